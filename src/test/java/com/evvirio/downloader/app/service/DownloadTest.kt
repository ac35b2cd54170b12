/*
 * Drives the download service, the HLS helper and the Downloading tab against a LocalServer, then
 * checks the results in Pump's task list, database rows, files on disk, notifications and toasts.
 * A typical test builds a DownloaderService and sends it an intent carrying a DownloadingData. It
 * waits for the matching Pump task to reach a status, then builds MainActivity on the Downloading
 * tab and lays out its list to find the row by file name. setUp must run first: it prepares
 * external storage, swaps in a fresh database and clears both helper singletons so no queue
 * carries over. tearDown deletes every Pump task still listed and closes the server.
 */
package com.evvirio.downloader.app.service

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.evvirio.downloader.app.DownloadSetting
import com.evvirio.downloader.app.LocalServer
import com.evvirio.downloader.app.MainActivity
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.browser.M3U8VideoDetails
import com.evvirio.downloader.app.browser.download.DownloadHelper
import com.evvirio.downloader.app.browser.download.DownloadingData
import com.evvirio.downloader.app.browser.helpers.M3U8DownloadHelper
import com.evvirio.downloader.app.constants.Constants
import com.evvirio.downloader.app.database.helper.DatabaseHelperImpl
import com.evvirio.downloader.app.externalStorage
import com.evvirio.downloader.app.fragments.DownloadingFragment
import com.evvirio.downloader.app.fragments.VideosFragment
import com.evvirio.downloader.app.freshDatabase
import com.evvirio.downloader.app.waitFor
import com.evvirio.downloader.app.walkthrough.IntroActivity
import com.gauravk.bubblenavigation.BubbleNavigationLinearView
import com.huxq17.download.Pump
import com.huxq17.download.core.DownloadInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Downloads through DownloaderService (Pump) and M3U8DownloadHelper, and the Downloading tab. */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    /**
     * A getter, so each use fetches the application context of the test now running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var db: DatabaseHelperImpl
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, which tearDown
     * closes.
     */
    private val server = LocalServer()

    @Before
    fun setUp() {
        externalStorage()
        db = freshDatabase()
        // Setting the static INSTANCE field to null makes the next getInstance build a new helper,
        // bound to this test's database, instead of reusing one from an earlier test.
        for (singleton in listOf(M3U8DownloadHelper::class.java, DownloadHelper::class.java)) {
            singleton.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        }
    }

    @After
    fun tearDown() {
        // Pump's list is shared across the process, so a slow task left over from one test would
        // otherwise match task() lookups in the next.
        Pump.getDownloadingList().forEach { Pump.deleteById(it.id) }
        server.close()
    }

    /**
     * Builds a DownloadingData whose link points at the local server; title and type go into the
     * saved file's name, and type defaults to ".mp4".
     */
    private fun data(path: String, title: String, type: String = ".mp4") =
        DownloadingData(0, server.url(path), "720", "thumb", title, "https://site/page", type, null)

    private fun service() = Robolectric.buildService(DownloaderService::class.java).create()

    private fun intent(data: DownloadingData) =
        Intent(app, DownloaderService::class.java).putExtra(DownloaderService.KEY_DATA, data)

    /**
     * Matches by the start of the file name rather than the title, because the saved name drops
     * spaces and "#": the title "My clip #1" is looked up as "Myclip1". Returns null once the task
     * is deleted.
     */
    private fun task(title: String) = Pump.getDownloadingList().firstOrNull { File(it.filePath).name.startsWith(title) }

    /**
     * INITIAL_FRAGMENT 1 opens the Downloading tab; setup() takes the activity through create,
     * start and resume so the list is attached.
     */
    private fun downloadingTab(): MainActivity = Robolectric.buildActivity(MainActivity::class.java,
        Intent(app, MainActivity::class.java).putExtra(Constants.INITIAL_FRAGMENT, 1)).setup().get()

    private fun rowOf(activity: MainActivity, name: String): View? {
        val list = activity.findViewById<RecyclerView>(R.id.downloading_recyclerview)
        // A RecyclerView creates child views only after measure and layout, so the list is laid
        // out at a fixed 720 by 1280 before its children are read. Only rows that fit are bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        // Returns null when no bound row's name starts with the given text, which the tests use to
        // see that a row has gone.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.name).text.startsWith(name) }
    }

    private fun status(row: View?) = row?.findViewById<TextView>(R.id.file_staus)?.text?.toString()

    /**
     * Every notification posted so far; the tests tell progress from completion notifications by
     * the layout of their content view.
     */
    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun aDirectLinkIsDownloadedShownNotifiedAndRecorded() {
        // The slow body keeps the task running while the tab and the progress notification are
        // checked.
        val body = server.file("/clip.mp4", 400_000, slowly = true)
        var rowsWhenReloaded = -1
        // The hook records how many rows the database holds at the moment VideosFragment is told
        // to reload. A value of 1 shows the row is written before that call.
        VideosFragment.onDownloadComplete = { rowsWhenReloaded = runBlocking { db.getAllDownloads() }.size }
        service().withIntent(intent(data("/clip.mp4", "My clip #1"))).startCommand(0, 1)
        waitFor("submitted") { task("Myclip1")?.status == DownloadInfo.Status.RUNNING }
        val activity = downloadingTab()
        waitFor("shown") { status(rowOf(activity, "Myclip1")) == app.getString(R.string.downloading) }
        // single() also asserts that exactly one progress notification exists. Its content intent
        // is kept and replayed at the end of the test.
        val progress = notifications().single { it.contentView?.layoutId == R.layout.layout_downloading_notification }
        val tapped = shadowOf(progress.contentIntent).savedIntent
        assertEquals(1, tapped.getIntExtra(Constants.INITIAL_FRAGMENT, 0))

        waitFor("recorded") { runBlocking { db.getAllDownloads() }.isNotEmpty() }
        val file = File(runBlocking { db.getAllDownloads() }.single().filePath!!)
        // The file sits directly in the app's folder under the first external media directory, not
        // in a subfolder.
        assertEquals(File(app.externalMediaDirs[0], "Apex Downloader"), file.parentFile)
        // The name is the stripped title, then one or more digits, then "_" and the type.
        assertTrue(file.name.matches(Regex("Myclip1\\d+_\\.mp4")))
        assertArrayEquals(body, file.readBytes())
        assertEquals(1, runBlocking { db.getAllDD() }.size)
        waitFor("reloaded") { rowsWhenReloaded == 1 }
        // A finished download leaves the Downloading list.
        waitFor("row gone") { rowOf(activity, "Myclip1") == null }
        val done = notifications().single { it.contentView?.layoutId == R.layout.layout_downloaded_notification }
        val open = shadowOf(done.contentIntent).savedIntent
        // The completion notification opens tab 2 with child page 0, unlike the progress one,
        // which opens tab 1.
        assertEquals(2, open.getIntExtra(Constants.INITIAL_FRAGMENT, 0))
        assertEquals(0, open.getIntExtra(Constants.INITIAL_FRAGMENT_CHILD, -1))

        // Replaying the saved progress intent must select bottom-bar item 1 and show
        // DownloadingFragment as the only fragment.
        val main = Robolectric.buildActivity(MainActivity::class.java, tapped).setup().get()
        assertEquals(1, main.findViewById<BubbleNavigationLinearView>(R.id.home_bottom_view).currentActiveItemPosition)
        assertTrue(main.supportFragmentManager.fragments.single() is DownloadingFragment)
    }

    @Test
    fun theEmptyTabOffersTheWalkthroughAndTheSettings() {
        val activity = downloadingTab()
        // With no downloads, the empty layout is visible and its two buttons lead to the
        // walkthrough and the download settings.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_lll).visibility)
        activity.findViewById<View>(R.id.how_download_btn).performClick()
        val intro = shadowOf(activity).nextStartedActivity
        assertEquals(IntroActivity::class.java.name, intro.component!!.className)
        assertTrue(intro.getBooleanExtra(IntroActivity.ISFROMHOME, false))
        activity.findViewById<View>(R.id.settings).performClick()
        assertEquals(DownloadSetting::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun twoDownloadsAtOnceKeepTheirOwnTaskAndFile() {
        val first = server.file("/a.mp3", 200_000, slowly = true)
        val second = server.file("/b.mp3", 150_000, slowly = true)
        // One service instance gets two start commands with start ids 1 and 2, as if the user
        // started both back to back.
        service().withIntent(intent(data("/a.mp3", "first", ".mp3"))).startCommand(0, 1)
            .withIntent(intent(data("/b.mp3", "second", ".mp3"))).startCommand(0, 2)
        waitFor("both running") { task("first")?.status == DownloadInfo.Status.RUNNING && task("second")?.status == DownloadInfo.Status.RUNNING }
        // Each download has its own Pump task.
        assertTrue(task("first")!!.id != task("second")!!.id)
        // The task tag ends with the source link, so each task can be traced back to its own URL.
        assertTrue(task("first")!!.tag.endsWith(server.url("/a.mp3")) && task("second")!!.tag.endsWith(server.url("/b.mp3")))
        waitFor("both recorded") { runBlocking { db.getAllDownloads() }.size == 2 }
        // Keyed by fileName, which holds the title ("first", "second"), so each file is checked
        // against its own body and a swap would fail.
        val files = runBlocking { db.getAllDownloads() }.associate { it.fileName to File(it.filePath!!).readBytes() }
        assertArrayEquals(first, files["first"])
        assertArrayEquals(second, files["second"])
    }

    @Test
    fun oneOrAllDownloadsPauseAndContinueWhereTheyStopped() {
        downloadingTab()
        val body = server.file("/long.mp4", 600_000, slowly = true)
        service().withIntent(intent(data("/long.mp4", "long"))).startCommand(0, 1)
        waitFor("running") { task("long")?.status == DownloadInfo.Status.RUNNING }
        val activity = downloadingTab()
        // Waiting past 50,000 bytes makes the pause land mid-file, so the resume has to continue
        // from an offset.
        waitFor("some bytes") { task("long")!!.completedSize > 50_000 && rowOf(activity, "long") != null }
        rowOf(activity, "long")!!.findViewById<View>(R.id.btn_play_pause).performClick()
        waitFor("paused") { status(rowOf(activity, "long")) == app.getString(R.string.paused) }
        // The file length is unchanged after 200 ms, which shows no bytes are written while
        // paused.
        val stopped = File(task("long")!!.filePath).length()
        Thread.sleep(200)
        assertEquals(stopped, File(task("long")!!.filePath).length())

        rowOf(activity, "long")!!.findViewById<View>(R.id.btn_play_pause).performClick()
        waitFor("running again") { task("long")?.status == DownloadInfo.Status.RUNNING }
        // The header button pauses all downloads; pressing it again resumes them, and the download
        // then finishes.
        activity.findViewById<View>(R.id.downloadsStartPauseButton).performClick()
        waitFor("all paused") { task("long")?.status == DownloadInfo.Status.PAUSED }
        activity.findViewById<View>(R.id.downloadsStartPauseButton).performClick()
        waitFor("recorded") { runBlocking { db.getAllDownloads() }.isNotEmpty() }
        assertArrayEquals(body, File(runBlocking { db.getAllDownloads() }.single().filePath!!).readBytes())
        // The server logs each Range header. A request for /long.mp4 that starts past byte 0 shows
        // the resume continued where it stopped instead of starting over.
        assertTrue(server.ranges.any { it.startsWith("/long.mp4 bytes=") && !it.startsWith("/long.mp4 bytes=0-") })
    }

    @Test
    fun aCancelledDownloadLeavesNoRowNotificationOrFile() {
        downloadingTab()
        server.file("/gone.mp4", 600_000, slowly = true)
        service().withIntent(intent(data("/gone.mp4", "gone"))).startCommand(0, 1)
        waitFor("running") { task("gone")?.status == DownloadInfo.Status.RUNNING }
        val file = File(task("gone")!!.filePath)
        val activity = downloadingTab()
        waitFor("row") { rowOf(activity, "gone") != null }
        // The more button opens a DialogFragment inside the child fragment manager of the one
        // top-level fragment.
        rowOf(activity, "gone")!!.findViewById<View>(R.id.more_btn).performClick()
        waitFor("asked") { activity.supportFragmentManager.fragments.single().childFragmentManager.fragments.any { it is DialogFragment } }
        val dialog = activity.supportFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        dialog.dialog!!.findViewById<View>(R.id.btn_delete).performClick()
        // All three must hold together: the row, the Pump task and the partial file are gone.
        waitFor("gone") { rowOf(activity, "gone") == null && task("gone") == null && !file.exists() }
        // The short sleep lets any pending progress update arrive before the test checks that no
        // progress notification is left.
        Thread.sleep(100)
        waitFor("no progress notification") { notifications().none { it.contentView?.layoutId == R.layout.layout_downloading_notification } }
    }

    @Test
    fun aBadLinkOrAFailedDownloadSaysWhy() {
        // A link that cannot be parsed as one is rejected with the url_not_valid toast.
        service().withIntent(intent(DownloadingData(0, "not a link", "", null, "bad", null, ".mp4", null))).startCommand(0, 1)
        waitFor("bad link") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.url_not_valid) }
        // The server has no /missing.mp4, so the download fails and the errorMsg3 toast is shown.
        service().withIntent(intent(data("/missing.mp4", "missing"))).startCommand(0, 1)
        waitFor("failed") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.errorMsg3) }
        // Neither case writes a download row.
        assertTrue(runBlocking { db.getAllDownloads() }.isEmpty())
    }

    @Test
    fun anHlsStreamIsJoinedIntoOneFileAndTheQueueMovesOnOrIsCancelled() {
        // Three 50,000-byte segments are served at normal speed; the slow one is used later for
        // the cancel case.
        val parts = (0..2).map { server.file("/s$it.ts", 50_000) }
        server.file("/slow0.ts", 300_000, slowly = true)
        // Each stream has one 1280 by 720 resolution listing its segment links; downloadFrom is
        // what later appears as the row's pageLink.
        fun stream(title: String, segments: List<String>) = M3U8VideoDetails(title, null, 0,
            listOf(M3U8VideoDetails.VideoResolutionAndTsFile(1280, 720, segments.map { server.url(it) })))
            .apply { downloadFrom = "https://site/$title" }
        val helper = M3U8DownloadHelper.getInstance(app)
        helper.newDownload(stream("first", listOf("/s0.ts", "/s1.ts", "/s2.ts")))
        // The second stream is queued while the first may still be running; the helper works
        // through its queue.
        helper.newDownload(stream("second", listOf("/s2.ts", "/s0.ts")))
        waitFor("both recorded") { runBlocking { db.getAllDownloads() }.size == 2 }
        val rows = runBlocking { db.getAllDownloads() }.associateBy { it.fileName }
        // The output is the segments joined in playlist order: first is s0+s1+s2.
        assertArrayEquals(parts[0] + parts[1] + parts[2], File(rows["first"]!!.filePath!!).readBytes())
        // Second reuses s2 then s0, so the bytes show the order follows the list and not the file
        // names.
        assertArrayEquals(parts[2] + parts[0], File(rows["second"]!!.filePath!!).readBytes())
        assertEquals("https://site/first", rows["first"]!!.pageLink)
        assertTrue(notifications().count { it.contentView?.layoutId == R.layout.layout_downloaded_notification } == 2)
        // After both finish, the helper's queue is empty.
        assertTrue(helper.m3u8VideoDetailsList.isEmpty())

        // The slow first segment keeps the third stream downloading long enough to cancel it from
        // its row.
        helper.newDownload(stream("third", listOf("/slow0.ts", "/s1.ts")))
        waitFor("third running") { helper.isDownloading() }
        val activity = downloadingTab()
        waitFor("row") { rowOf(activity, "third") != null }
        rowOf(activity, "third")!!.findViewById<View>(R.id.more_btn).performClick()
        waitFor("asked") { activity.supportFragmentManager.fragments.single().childFragmentManager.fragments.any { it is DialogFragment } }
        activity.supportFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .single().dialog!!.findViewById<View>(R.id.btn_delete).performClick()
        // Cancelling stops the helper, empties its queue and removes the row.
        waitFor("cancelled") { !helper.isDownloading() && helper.m3u8VideoDetailsList.isEmpty() && rowOf(activity, "third") == null }
        Thread.sleep(300)
        // After a pause the database still holds only the two earlier rows, so the cancelled
        // stream was never recorded.
        assertEquals(2, runBlocking { db.getAllDownloads() }.size)
    }

    @Test
    fun wifiOnlyPausesOnAMeteredNetworkAndResumesOnWifi() {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Network changes are only seen once the app has registered a callback, so the test waits
        // for one before going on.
        waitFor("watching") { connectivity.networkCallbacks.isNotEmpty() }
        downloadingTab()
        server.file("/wifi.mp4", 600_000, slowly = true)
        service().withIntent(intent(data("/wifi.mp4", "wifi"))).startCommand(0, 1)
        waitFor("running") { task("wifi")?.status == DownloadInfo.Status.RUNNING }
        // Builds capabilities with one transport and the given capabilities, sets them on the
        // active network and passes them to every registered callback.
        fun network(transport: Int, vararg capabilities: Int) {
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addTransportType(transport)
            capabilities.forEach { shadowOf(caps).addCapability(it) }
            val network = app.getSystemService(ConnectivityManager::class.java).activeNetwork!!
            connectivity.setNetworkCapabilities(network, caps)
            connectivity.networkCallbacks.forEach { it.onCapabilitiesChanged(network, caps) }
        }
        // Cellular without NET_CAPABILITY_NOT_METERED counts as metered, so the running task is
        // expected to pause.
        network(NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.NET_CAPABILITY_INTERNET)
        waitFor("paused") { task("wifi")?.status == DownloadInfo.Status.PAUSED }
        // An unmetered Wi-Fi network resumes the task, which then runs to completion.
        network(NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        waitFor("resumed and done") { runBlocking { db.getAllDownloads() }.isNotEmpty() }
        assertFalse(Pump.getDownloadingList().any { it.status == DownloadInfo.Status.PAUSED })
    }
}
