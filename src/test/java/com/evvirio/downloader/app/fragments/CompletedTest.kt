/*
 * Drives the Completed screen of MainActivity under Robolectric. Each test writes real files under
 * the first external media dir and matching records into a fresh database. It then launches
 * MainActivity on fragment index 2 with a chosen child tab and polls until the tab adapters hold
 * the rows. Rows are measured and laid out at a fixed size so view holders exist to click. Row
 * menus are driven through the latest PopupMenu's listener and dialogs through the latest shown
 * dialog. Started intents are read from the shadow activity, and some are then built as real
 * activities to exercise the player and image viewer.
 */
package com.evvirio.downloader.app.fragments

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.evvirio.downloader.app.FullScreenImageVideo
import com.evvirio.downloader.app.MainActivity
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.activities.HistoryActivity
import com.evvirio.downloader.app.activities.SearchingActivity
import com.evvirio.downloader.app.constants.Constants
import com.evvirio.downloader.app.database.helper.DatabaseHelperImpl
import com.evvirio.downloader.app.database.models.CompletedDownload
import com.evvirio.downloader.app.externalStorage
import com.evvirio.downloader.app.freshDatabase
import com.evvirio.downloader.app.player.PlayerActivity
import com.evvirio.downloader.app.player.dtpv.DoubleTapPlayerView
import com.evvirio.downloader.app.waitFor
import com.github.chrisbanes.photoview.PhotoView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The Completed tab: its three lists and what a row does. */
@RunWith(RobolectricTestRunner::class)
class CompletedTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Replaced in setUp for every test, so the list contents below are only the files each test
     * writes.
     */
    private lateinit var db: DatabaseHelperImpl

    @Before
    fun setUp() {
        externalStorage()
        db = freshDatabase()
    }

    /**
     * The default 2048 zero bytes are what make the size column read "2.00 KB". The record's type
     * is the file extension and its name is the file name without it, so "holiday clip.mp4"
     * becomes "holiday clip". completeDate defaults to the current time, so rows written in one
     * test may tie.
     */
    private fun download(name: String, at: Long = System.currentTimeMillis(), bytes: ByteArray = ByteArray(2048)): File {
        val file = File(app.externalMediaDirs[0], "Apex Downloader/$name").apply { parentFile!!.mkdirs(); writeBytes(bytes) }
        runBlocking {
            db.insertCompDownload(CompletedDownload(0, file.absolutePath, file.extension, file.nameWithoutExtension,
                "12/18/2026", file.length().toString(), false, null, true, "https://site/$name").apply { completeDate = at })
        }
        return file
    }

    /**
     * setup() runs the activity through to resumed, so its fragments exist on return; the child
     * extra picks the page of the Completed pager.
     */
    private fun openCompleted(child: Int = 0): MainActivity = Robolectric.buildActivity(MainActivity::class.java,
        Intent(app, MainActivity::class.java).putExtra(Constants.INITIAL_FRAGMENT, 2)
            .putExtra(Constants.INITIAL_FRAGMENT_CHILD, child)).setup().get()

    /**
     * single() fails unless exactly one CompletedFragment is attached.
     */
    private fun completed(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<CompletedFragment>().single()

    /**
     * Matches the exact class rather than using `is`, because T is bounded by OthersFragment and
     * Videos and Audio tabs are passed as T too. An `is OthersFragment` test could match all three
     * tabs, and single would then fail.
     */
    private inline fun <reified T : OthersFragment> tab(activity: MainActivity): T =
        completed(activity).childFragmentManager.fragments.single { it::class == T::class } as T

    /**
     * Reads the adapter's list, not the views, so it works before any layout.
     */
    private fun names(tab: OthersFragment) = tab.adapter.list.map { it.fileName }

    private fun row(tab: OthersFragment, position: Int): View {
        val list = tab.requireView().findViewById<RecyclerView>(R.id.videos_recyclerview)
        // Without a measure and layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null. 720 by 1280 leaves room for every
        // row these tests create.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun rowMenu(tab: OthersFragment, position: Int, action: Int) {
        // The popup is never really shown; the shadow's listener is called with the chosen item,
        // as a tap on it would do.
        row(tab, position).findViewById<View>(R.id.more_btn).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(action))
    }

    private fun editTextOf(dialog: android.app.Dialog): EditText {
        // Depth-first search of the dialog's view tree for the first EditText, since the rename
        // field is looked up without an id.
        fun find(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(dialog.window!!.decorView)!!
    }

    @Test
    fun eachKindIsListedInItsTabNewestFirstAndTheChildTabIsChosen() {
        download("clip.mp4", 1000)
        download("song.mp3", 3000)
        download("paper.pdf", 2000)
        // Times 4000 and 1000 put "later" before "clip" among the videos, while the mp3 and pdf go
        // to their own tabs.
        download("later.mp4", 4000)
        val activity = openCompleted(child = 1)
        waitFor("lists") { names(tab<VideosFragment>(activity)) == listOf("later", "clip") }
        waitFor("audio") { names(tab<AudioFragment>(activity)) == listOf("song") }
        waitFor("others") { names(tab<OthersFragment>(activity)) == listOf("paper") }
        // Child 1 from openCompleted is expected to select page 1 of the pager.
        assertEquals(1, completed(activity).requireView().findViewById<ViewPager>(R.id.view_pager).currentItem)
        val first = row(tab<VideosFragment>(activity), 0)
        assertEquals("later", first.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("12/18/2026", first.findViewById<TextView>(R.id.mDate).text.toString())
        // 2048 bytes divided by 1024 gives 2, shown with two decimals.
        assertEquals("2.00 KB", first.findViewById<TextView>(R.id.file_size).text.toString())
    }

    @Test
    fun aVideoPlaysDoubleTapsSeekAndTheFileCanBeDeletedFromThePlayer() {
        val clip = download("clip.mp4")
        download("song.mp3")
        val activity = openCompleted()
        waitFor("rows") { names(tab<VideosFragment>(activity)).isNotEmpty() && names(tab<AudioFragment>(activity)).isNotEmpty() }
        // An audio row also starts PlayerActivity.
        row(tab<AudioFragment>(activity), 0).performClick()
        assertEquals(PlayerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        row(tab<VideosFragment>(activity), 0).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // The file path is carried in the "path" extra, which is what lets the player be built
        // from this intent below.
        assertEquals(clip.absolutePath, intent.getStringExtra("path"))

        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        val view = player.findViewById<DoubleTapPlayerView>(R.id.video_view)
        // A 1000 by 600 layout gives touch coordinates meaning: x = 900 falls near the right edge
        // and x = 100 near the left.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 600)
        // Two down and up pairs at the same point, with the second down 70 ms after the first up,
        // form one double tap.
        fun doubleTap(x: Float) {
            val t = SystemClock.uptimeMillis()
            for ((dt, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 120L to MotionEvent.ACTION_DOWN, 170L to MotionEvent.ACTION_UP)) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, x, 300f, 0))
            }
        }
        doubleTap(900f)
        doubleTap(900f)
        // Two right-side double taps from 0 are expected to reach 20000 ms, i.e. 10000 ms forward
        // each.
        assertEquals(20000, view.player!!.currentPosition)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.youtube_overlay).visibility)
        doubleTap(100f)
        // One left-side double tap from 20000 is expected to go back to 10000.
        assertEquals(10000, view.player!!.currentPosition)

        // Deleting from the player is confirmed through an appcompat AlertDialog. The looper is
        // idled so posted work runs; the file must be gone at once, while the database row is
        // polled for.
        view.findViewById<View>(R.id.delete).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(clip.exists())
        waitFor("row deleted") { runBlocking { db.getAllDownloads() }.none { it.filePath == clip.absolutePath } }
        assertTrue(player.isFinishing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anImageOpensZoomableAndAStatusIsSharedAsContent() {
        // An 8 by 8 bitmap compressed at quality 90 supplies the file's bytes.
        val jpeg = java.io.ByteArrayOutputStream().also {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        val picture = download("photo.jpg", bytes = jpeg)
        val activity = openCompleted(child = 2)
        // A jpg is expected under the Others tab, not Videos or Audio.
        waitFor("row") { names(tab<OthersFragment>(activity)) == listOf("photo") }
        row(tab<OthersFragment>(activity), 0).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FullScreenImageVideo::class.java.name, intent.component!!.className)
        val viewer = Robolectric.buildActivity(FullScreenImageVideo::class.java, intent).setup().get()
        assertNotNull(viewer.findViewById<PhotoView>(R.id.image_view).drawable)

        // A second viewer is opened with only the "file_path" extra, and its share button is
        // checked.
        val status = Robolectric.buildActivity(FullScreenImageVideo::class.java,
            Intent(app, FullScreenImageVideo::class.java).putExtra("file_path", picture.absolutePath)).setup().get()
        status.findViewById<View>(R.id.share).performClick()
        // The started intent is a wrapper; the share intent itself sits in its EXTRA_INTENT.
        val sent = shadowOf(status).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content", sent.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.scheme)
    }

    @Test
    fun anotherFileOpensInAnotherAppWithItsTypeOrSaysNoneCan() {
        download("paper.pdf")
        download("notes.xyz")
        val activity = openCompleted(child = 2)
        val others = tab<OthersFragment>(activity)
        waitFor("rows") { names(others).size == 2 }
        // Looked up by name because both rows may carry the same completeDate, so their order is
        // not fixed.
        row(others, names(others).indexOf("paper")).performClick()
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        // The file is passed through the app's FileProvider authority, so the receiving app gets a
        // content URI rather than a file path.
        assertEquals("com.evvirio.downloader.app.fileprovider", view.data!!.authority)

        // From here startActivity fails when no activity resolves the intent. Nothing handles the
        // ".xyz" file, so the app is expected to catch this and show the app_not_found toast.
        shadowOf(app).checkActivities(true)
        row(others, names(others).indexOf("notes")).performClick()
        assertEquals(app.getString(R.string.app_not_found), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun renameChangesTheFileTheRowAndTheRecord() {
        val clip = download("clip.mp4")
        val activity = openCompleted()
        val videos = tab<VideosFragment>(activity)
        waitFor("row") { names(videos).isNotEmpty() }
        rowMenu(videos, 0, R.id.action_rename)
        // The rename dialog is the framework AlertDialog, while the confirmations in the player
        // and for a selection are the appcompat one; each cast must match its dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        editTextOf(dialog).setText("holiday")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val renamed = File(clip.parentFile, "holiday.mp4")
        // The extension is kept, so "holiday" becomes "holiday.mp4".
        assertTrue(renamed.exists() && !clip.exists())
        // The adapter list is checked without waiting, so the row is expected to change as soon as
        // the looper has run.
        assertEquals(listOf("holiday"), names(videos))
        waitFor("record") { runBlocking { db.getAllDownloads() }.single().filePath == renamed.absolutePath }
    }

    @Test
    fun oneFileOrASelectionIsDeleted() {
        val clip = download("clip.mp4")
        download("b.mp4")
        download("c.mp4")
        val activity = openCompleted()
        val videos = tab<VideosFragment>(activity)
        waitFor("rows") { names(videos).size == 3 }
        rowMenu(videos, names(videos).indexOf("clip"), R.id.action_delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete).performClick()
        // The file is gone as soon as the dialog's delete is clicked, while the record is removed
        // later and polled for.
        assertFalse(clip.exists())
        waitFor("one gone") { runBlocking { db.getAllDownloads() }.size == 2 }

        val bar = videos.requireView()
        // The first press on delete_item comes before any row is ticked, and row checkboxes are
        // clicked afterwards.
        bar.findViewById<View>(R.id.delete_item).performClick()
        // A ticked row is still ticked when it is bound again, as after scrolling back to it.
        row(videos, 0).findViewById<CheckBox>(R.id.checkbox).performClick()
        // Rebinding row 0 must keep its tick, so the checked state has to be held outside the
        // view.
        videos.adapter.notifyItemChanged(0)
        assertTrue(row(videos, 0).findViewById<CheckBox>(R.id.checkbox).isChecked)
        bar.findViewById<CheckBox>(R.id.checkbox_all).isChecked = true
        // With checkbox_all set, the delete is confirmed through the appcompat dialog, and every
        // record is expected to go.
        bar.findViewById<View>(R.id.delete_item).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        waitFor("all gone") { runBlocking { db.getAllDownloads() }.isEmpty() }
    }

    @Test
    fun aStarredFileIsInTheFavouritesUntilUnstarred() {
        download("clip.mp4")
        val activity = openCompleted()
        val videos = tab<VideosFragment>(activity)
        waitFor("row") { names(videos).isNotEmpty() }
        rowMenu(videos, 0, R.id.action_favourite)
        // "My list" shows the starred files after the starred pages.
        val myList = Robolectric.buildActivity(HistoryActivity::class.java,
            Intent(app, HistoryActivity::class.java).putExtra(HistoryActivity.IS_BOOKMARK, true)).setup().get()
        val list = myList.findViewById<RecyclerView>(R.id.history_recyclerview)
        // Index 1 of the ConcatAdapter is the files adapter that follows the pages.
        val files = (list.adapter as ConcatAdapter).adapters[1] as com.evvirio.downloader.app.adapter.CompletedDownloadAdapter
        waitFor("starred") { files.list.map { it.fileName } == listOf("clip") }

        // The same menu item again clears the star.
        rowMenu(videos, 0, R.id.action_favourite)
        waitFor("unstarred") { runBlocking { db.getFavoriteDownloads() }.isEmpty() }
    }

    @Test
    fun searchFindsFilesByPartOfTheirNameAndOpensOne() {
        download("holiday clip.mp4")
        download("song.mp3")
        val search = Robolectric.buildActivity(SearchingActivity::class.java).setup().get()
        search.findViewById<EditText>(R.id.searchView).setText("clip")
        val results = search.findViewById<RecyclerView>(R.id.recycerview_search)
        // Only "holiday clip.mp4" contains "clip", so a single result is expected.
        waitFor("results") { results.adapter?.itemCount == 1 }
        results.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        results.layout(0, 0, 720, 1280)
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(PlayerActivity::class.java.name, shadowOf(search).nextStartedActivity.component!!.className)
    }
}
