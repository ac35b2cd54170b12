/*
 * Checks the database layer against a fresh database in each test. Rows are written straight
 * through the helper, then read back through the helper's suspend calls, the view model's LiveData
 * results or, once, the DAO itself. View model writes are not awaited, so each one is followed by
 * polling the helper until the change shows, and only then are exact values asserted.
 */
package com.evvirio.downloader.app.database

import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import com.evvirio.downloader.app.browser.download.DownloadingData
import com.evvirio.downloader.app.freshDatabase
import com.evvirio.downloader.app.waitFor
import com.evvirio.downloader.app.database.helper.DatabaseBuilder
import com.evvirio.downloader.app.database.helper.DatabaseHelperImpl
import com.evvirio.downloader.app.database.helper.DatabaseViewModel
import com.evvirio.downloader.app.database.helper.Resource
import com.evvirio.downloader.app.database.helper.Status
import com.evvirio.downloader.app.database.models.CompletedDownload
import com.evvirio.downloader.app.database.models.History
import com.evvirio.downloader.app.database.models.PrivateFolder
import com.evvirio.downloader.app.utils.HistoryHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystem
import java.util.Calendar

/** The app's records on the real Room database, through the helper and view model it uses. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    /**
     * Both are rebuilt for every test, and the view model wraps this same helper, so rows written
     * through one are read through the other.
     */
    private lateinit var helper: DatabaseHelperImpl
    private lateinit var viewModel: DatabaseViewModel

    @Before
    fun setUp() {
        helper = freshDatabase()
        viewModel = DatabaseViewModel(helper)
    }

    private fun <T> await(data: LiveData<Resource<T>>): Resource<T> {
        // The check is false while the LiveData is unset, since a null value gives a null status,
        // and while the status is LOADING; the !! below is reached only once a finished Resource
        // is present.
        waitFor("an answer") { data.value?.status.let { it != null && it != Status.LOADING } }
        return data.value!!
    }

    private fun eventually(check: () -> Boolean) = waitFor(check = check)

    /**
     * The path and source are built from name and type, and the type keeps its case as given, so
     * "MP3" stays upper case. completeDate is set after construction because the ordering checks
     * key on it.
     */
    private fun download(name: String, type: String, at: Long) = CompletedDownload(
        0, "/d/$name.$type", type, name, "12/18/2026", "10", false, null, true, "https://site/$name"
    ).apply { completeDate = at }

    /**
     * A Resource with null data reads as an empty list, so an empty result compares equal to an
     * empty expectation.
     */
    private fun names(rows: List<CompletedDownload>?) = rows.orEmpty().map { it.fileName }

    @Test
    fun aFinishedDownloadIsRecordedAndReadBackNewestFirstByKind() = runBlocking {
        // Pending rows come back in insertion order, unlike completed rows below.
        helper.insertDD(DownloadingData(0, "https://cdn/v.mp4", "720", "thumb", "clip", "https://site/v", "mp4", "/d"))
        helper.insertDD(DownloadingData(0, "https://cdn/w.mp4", "480", "thumb", "other", "https://site/w", "mp4", "/d"))
        assertEquals(listOf("clip", "other"), helper.getAllDD().map { it.title })
        helper.insertCompDownload(download("clip", "mp4", 1000))
        helper.insertCompDownload(download("song", "MP3", 3000))
        helper.insertCompDownload(download("paper", "pdf", 2000))

        // completeDate values 3000, 2000 and 1000 give song, paper, clip, so the list is newest
        // first whatever the insertion order.
        assertEquals(listOf("song", "paper", "clip"), names(helper.getAllDownloads()))
        assertEquals(listOf("clip"), names(await(viewModel.getAllCompletedVideos()).data))
        // The DatabaseBuilder singleton's DAO must see the rows inserted through the helper to
        // return the same videos.
        assertEquals(listOf("clip"), names(DatabaseBuilder.getInstance(ApplicationProvider.getApplicationContext())
            .completedDownloadDAO().getVideoDownloads()))
        // The song was stored with type "MP3", so this checks that upper case still counts as
        // audio.
        assertEquals(listOf("song"), names(await(viewModel.getAllCompletedAudios()).data))
        assertEquals(listOf("paper"), names(await(viewModel.getOtherDownloads()).data))
    }

    @Test
    fun renameFavouriteMarkAndDeleteChangeOnlyTheirRow() = runBlocking {
        helper.insertCompDownload(download("a", "mp4", 1))
        helper.insertCompDownload(download("b", "mp4", 2))
        // Newest first puts b (completeDate 2) before a (completeDate 1), and the destructuring
        // relies on that order.
        val (b, a) = helper.getAllDownloads()

        viewModel.renameFile("renamed", "/d/renamed.mp4", a.id)
        eventually { runBlocking { helper.getAllDownloads() }.any { it.fileName == "renamed" } }
        viewModel.updateIsfavorite(true, b.id)
        eventually { runBlocking { helper.getFavoriteDownloads() }.isNotEmpty() }
        // Clearing the new mark on a is expected to make a, and only a, come back from
        // getOtherDownloads.
        viewModel.updateIsNew(false, a.id)
        eventually { runBlocking { helper.getOtherDownloads() }.isNotEmpty() }

        // Keyed by id, so each row is checked on its own whatever order the query returns.
        val rows = helper.getAllDownloads().associateBy { it.id }
        assertEquals("/d/renamed.mp4", rows[a.id]!!.filePath)
        assertEquals("b", rows[b.id]!!.fileName)
        assertEquals(listOf(b.id), helper.getFavoriteDownloads().map { it.id })
        assertEquals(listOf(a.id), helper.getOtherDownloads().map { it.id })

        viewModel.deleteFile(a.id)
        eventually { runBlocking { helper.getAllDownloads() }.size == 1 }
        assertEquals(listOf(b.id), helper.getAllDownloads().map { it.id })
    }

    @Test
    fun privateFolderRecordsAreListedRenamedAndDeleted() = runBlocking {
        helper.insertPrivateFolder(PrivateFolder(0, "/p/one.mp4", "mp4", "one"))
        helper.insertPrivateFolder(PrivateFolder(0, "/p/two.mp4", "mp4", "two"))
        // Private records come back in insertion order, so rows[0] is "one".
        val rows = await(viewModel.getAllPrivateFiles()).data!!
        assertEquals(listOf("one", "two"), rows.map { it.fileName })

        viewModel.renameFilePrivate("uno", "/p/uno.mp4", rows[0].id)
        eventually { runBlocking { helper.getAllPrivate() }.any { it.fileName == "uno" } }
        viewModel.deleteFilePrivate(rows[1].id)
        eventually { runBlocking { helper.getAllPrivate() }.size == 1 }
        assertEquals(listOf("/p/uno.mp4"), helper.getAllPrivate().map { it.filePath })
    }

    @Test
    fun historyIsKeptPerModeOldestFirstGroupedByDayAndDeleted() = runBlocking {
        // "Today" as the framework's DateUtils sees it: the host's clock.
        val now = Calendar.getInstance().apply { timeInMillis = ShadowSystem.currentTimeMillis() }
        // Each call clones now, so every offset counts back from the same instant instead of
        // stacking.
        fun daysAgo(days: Int) = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -days) }
        viewModel.addVisitedPage(History(0, "https://today", "Today's", null, false, daysAgo(0)))
        viewModel.addVisitedPage(History(0, "https://old", "Old", null, false, daysAgo(10)))
        viewModel.addVisitedPage(History(0, "https://yesterday", "Yesterday's", null, false, daysAgo(1)))
        viewModel.addVisitedPage(History(0, "https://secret", "Secret", null, false, daysAgo(0), isPrivate = true))
        // Three of the four pages are not private, so a count of three means every normal page is
        // stored.
        eventually { runBlocking { helper.getAllVisitedPages(false) }.size == 3 }

        val pages = await(viewModel.fetchHistory(false)).data!!
        assertEquals(listOf("https://old", "https://yesterday", "https://today"), pages.map { it.url })
        val rows = HistoryHelper().getDateWiseHistoryList(pages.toMutableList())
        // With one page per day, a separator comes before each page: separator, page, three times
        // over.
        assertEquals(listOf(true, false, true, false, true, false), rows.map { it.isSeparator })
        // The first separator, for ten days ago, is dropped, and its title is not checked.
        assertEquals(listOf("Yesterday", "Today"), rows.filter { it.isSeparator }.drop(1).map { it.dateTitle })
        assertEquals(listOf("https://secret"), await(viewModel.fetchHistory(true)).data!!.map { it.url })

        // pages[0] is the oldest page, and its id is passed as a string.
        viewModel.deleteFileHistory(pages[0].id.toString())
        eventually { runBlocking { helper.getAllVisitedPages(false) }.size == 2 }
        viewModel.deleteAllHistory(false)
        eventually { runBlocking { helper.getAllVisitedPages(false) }.isEmpty() }
        assertEquals(1, helper.getAllVisitedPages(true).size)
    }

    @Test
    fun searchFindsCompletedFilesByNamePattern() = runBlocking {
        helper.insertCompDownload(download("holiday clip", "mp4", 1))
        helper.insertCompDownload(download("song", "mp3", 2))
        helper.insertCompDownload(download("clipboard notes", "pdf", 3))
        // The "%" marks pass through as wildcards. The pdf "clipboard notes" also contains "clip"
        // yet is expected to be left out.
        assertEquals(listOf("holiday clip"), names(await(viewModel.getSearchItem("%clip%")).data))
        // A pattern that matches nothing gives a Resource whose message is "empty".
        assertEquals("empty", await(viewModel.getSearchItem("%none%")).message)
    }
}
