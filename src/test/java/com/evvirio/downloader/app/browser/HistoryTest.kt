/*
 * Checks the history screen by filling a fresh database with visits on chosen days, opening
 * HistoryActivity and reading its rows as header or URL texts. Rows are either day headers or page
 * rows, and positions in the tests count both. The database and the list answer on other threads,
 * so every check is polled with waitFor.
 */
package com.evvirio.downloader.app.browser

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.activities.AppSettingActivity
import com.evvirio.downloader.app.activities.HistoryActivity
import com.evvirio.downloader.app.database.models.History
import com.evvirio.downloader.app.freshDatabase
import com.evvirio.downloader.app.utils.AppState
import com.evvirio.downloader.app.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystem
import java.util.Calendar

/** The history screen: grouped by day, opened, deleted one by one, all at once, or from the settings. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    /**
     * Reset before any visit is inserted, so a test sees only its own rows.
     */
    private val db = freshDatabase()

    private fun visit(url: String, daysAgo: Int) = runBlocking {
        // Days are counted back from ShadowSystem's clock instead of the host's, so "Today" and
        // "Yesterday" follow the time Robolectric reports.
        val day = Calendar.getInstance().apply { timeInMillis = ShadowSystem.currentTimeMillis(); add(Calendar.DAY_OF_YEAR, -daysAgo) }
        // The id is 0, the title is the URL without its scheme, and the page is not a bookmark.
        db.insertVisitedPage(History(0, url, url.substringAfter("//"), null, false, day))
    }

    private fun texts(screen: HistoryActivity): List<String> {
        val list = screen.findViewById<RecyclerView>(R.id.history_recyclerview)
        // An exact 720 by 2560 measure gives the list room to lay out every row, so childCount
        // covers them all.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 2560)
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            (it.findViewById<TextView>(R.id.lbl_history_header) ?: it.findViewById(R.id.history_url)).text.toString()
        }
    }

    @Test
    fun pagesAreGroupedOpenedAndDeleted() {
        visit("https://old", 9)
        visit("https://yesterday", 1)
        visit("https://today", 0)
        val screen = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        // Three days give three headers and three page rows. The first header names the
        // nine-day-old day, so it is dropped before comparing.
        waitFor("listed") { texts(screen).size == 6 }
        val rows = texts(screen)
        assertEquals(listOf("https://old", "Yesterday", "https://yesterday", "Today", "https://today"), rows.drop(1))

        val list = screen.findViewById<RecyclerView>(R.id.history_recyclerview)
        // Position 3 is the row for yesterday's page (header, old, Yesterday, yesterday), and its
        // more button deletes that visit.
        list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.more_btn).performClick()
        waitFor("one deleted") { runBlocking { db.getAllVisitedPages(false) }.map { it.url } == listOf("https://old", "https://today") }
        waitFor("relisted") { texts(screen).size == 4 }
        // Four rows remain, so position 3 is now today's page; clicking it hands its URL to
        // AppState and closes the screen.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertEquals("https://today", AppState.historyUrl)
        assertTrue(screen.isFinishing)
        // AppState.historyUrl is a static, so it is emptied once checked.
        AppState.historyUrl = ""

        val again = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        waitFor("listed again") { texts(again).size == 4 }
        // The first click shows the select-all box; with it ticked, the second click deletes every
        // row.
        again.findViewById<View>(R.id.delete_history).performClick()
        again.findViewById<android.widget.CheckBox>(R.id.checkbox_all).isChecked = true
        again.findViewById<View>(R.id.delete_history).performClick()
        waitFor("all deleted") { runBlocking { db.getAllVisitedPages(false) }.isEmpty() }
        waitFor("empty shown") { again.findViewById<View>(R.id.empty_container).visibility == View.VISIBLE }
    }

    @Test
    fun clearingTheHistoryInTheSettingsEmptiesTheScreen() {
        visit("https://a", 0)
        // The settings screen's clear button empties the history table directly.
        Robolectric.buildActivity(AppSettingActivity::class.java).setup().get()
            .findViewById<View>(R.id.clear_history_button).performClick()
        waitFor("cleared") { runBlocking { db.getAllVisitedPages(false) }.isEmpty() }
        val screen = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        waitFor("empty shown") { screen.findViewById<View>(R.id.empty_container).visibility == View.VISIBLE }
    }
}
