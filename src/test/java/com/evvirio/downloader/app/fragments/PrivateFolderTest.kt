/*
 * Drives the PIN-guarded private folder reached from the Completed screen of MainActivity. With no
 * PIN stored, completed_more starts PinSettingActivity; with one stored through PinPreference, it
 * shows a PIN dialog instead. PINs are typed with Pinview.setValue and buttons pressed through
 * click, which idles the main looper so posted work, toasts and dialogs exist before asserting.
 * Further tests move a completed file into the hidden private subfolder, then open, rename and
 * delete it in PrivateFolderActivity, and reset a forgotten PIN through the stored email.
 */
package com.evvirio.downloader.app.fragments

import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.evvirio.downloader.app.MainActivity
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.activities.PinSettingActivity
import com.evvirio.downloader.app.activities.PrivateFolderActivity
import com.evvirio.downloader.app.adapter.CompletedDownloadAdapter
import com.evvirio.downloader.app.constants.Constants
import com.evvirio.downloader.app.database.helper.DatabaseHelperImpl
import com.evvirio.downloader.app.database.models.CompletedDownload
import com.evvirio.downloader.app.externalStorage
import com.evvirio.downloader.app.freshDatabase
import com.evvirio.downloader.app.player.PlayerActivity
import com.evvirio.downloader.app.session.PinPreference
import com.evvirio.downloader.app.waitFor
import com.goodiebag.pinview.Pinview
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The private folder behind a PIN. */
@RunWith(RobolectricTestRunner::class)
class PrivateFolderTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Replaced in setUp, so each test starts with no completed or private records of its own.
     */
    private lateinit var db: DatabaseHelperImpl

    @Before
    fun setUp() {
        externalStorage()
        db = freshDatabase()
    }

    /**
     * Opens fragment index 2 without a child extra, so the first child tab is shown.
     */
    private fun completed(): MainActivity = Robolectric.buildActivity(MainActivity::class.java,
        Intent(app, MainActivity::class.java).putExtra(Constants.INITIAL_FRAGMENT, 2)).setup().get()

    /**
     * single() requires the activity to hold exactly one fragment, the Completed screen.
     */
    private fun completedMore(activity: MainActivity) = activity.supportFragmentManager.fragments
        .single().requireView().findViewById<View>(R.id.completed_more).performClick()

    private fun click(view: View) {
        view.performClick()
        // Idling runs work that the click posted, such as showing a dialog or toast, before the
        // caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun laidOut(list: RecyclerView): RecyclerView = list.apply {
        // Without a layout pass no view holders are bound, and findViewHolderForAdapterPosition
        // would return null.
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        layout(0, 0, 720, 1280)
    }

    /**
     * Each call presses completed_more again and works in the newest dialog, so repeated calls are
     * separate tries.
     */
    private fun enterPin(activity: MainActivity, pin: String) {
        completedMore(activity)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<Pinview>(R.id.pinview_pass).setValue(pin)
        click(dialog.findViewById(R.id.btn_ok))
    }

    /**
     * Writes straight to PinPreference so a test starts with a PIN already set, skipping the
     * setting screen.
     */
    private fun setPin(pin: String, email: String) = PinPreference(app).run {
        setPin(pin)
        setUserPin(true)
        setEmail(email)
    }

    @Test
    fun settingAPinChecksTheConfirmationStoresTheEmailAndOpensTheFolder() {
        val activity = completed()
        completedMore(activity)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PinSettingActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(PinSettingActivity::class.java, next).setup().get()
        screen.findViewById<Pinview>(R.id.pinview_set).setValue("1234")
        click(screen.findViewById(R.id.btn_next))
        // A confirmation that differs from the first entry must be refused with the dont_match
        // toast, leaving the user logged out.
        screen.findViewById<Pinview>(R.id.pinview_confirm).setValue("9999")
        click(screen.findViewById(R.id.btn_confirm))
        assertEquals(app.getString(R.string.dont_match), ShadowToast.getTextOfLatestToast())
        assertFalse(PinPreference(app).isLoggedIn)

        screen.findViewById<Pinview>(R.id.pinview_confirm).setValue("1234")
        click(screen.findViewById(R.id.btn_confirm))
        // Only a matching confirmation brings up this dialog asking for an email.
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        // Depth-first search for the dialog's first EditText, which is looked up without an id.
        fun find(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(ask.window!!.decorView)!!.setText("me@example.org")
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals("1234", PinPreference(app).getPin())
        assertEquals("me@example.org", PinPreference(app).getEmail())
        click(screen.findViewById(R.id.btnOk))
        assertEquals(PrivateFolderActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun onlyTheRightPinOpensTheFolder() {
        setPin("1234", "me@example.org")
        val activity = completed()
        enterPin(activity, "0000")
        assertEquals(app.getString(R.string.inalidPass), ShadowToast.getTextOfLatestToast())
        // A wrong PIN starts no activity.
        assertNull(shadowOf(activity).nextStartedActivity)
        enterPin(activity, "1234")
        assertEquals(PrivateFolderActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aMovedFileLeavesTheCompletedListAndIsOpenedRenamedAndDeletedInTheFolder() {
        // A 100-byte file in the same folder the download screens list.
        val clip = File(app.externalMediaDirs[0], "Apex Downloader/clip.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(100)) }
        runBlocking {
            db.insertCompDownload(CompletedDownload(0, clip.absolutePath, "mp4", "clip", "12/18/2026", "100", false, null, true, "https://site"))
        }
        val activity = completed()
        // Selected with `is`, which is enough here because only the Videos tab is a
        // VideosFragment.
        val videos = activity.supportFragmentManager.fragments.single().childFragmentManager.fragments.single { it is VideosFragment } as VideosFragment
        waitFor("row") { videos.adapter.list.isNotEmpty() }
        // This item view is kept and clicked again later for its row menu.
        laidOut(videos.requireView().findViewById(R.id.videos_recyclerview)).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.more_btn).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.action_private))
        // Moving is expected to place the file in the ".privateDownloads" subfolder beside the
        // original.
        val moved = File(app.externalMediaDirs[0], "Apex Downloader/.privateDownloads/clip.mp4")
        // The row must leave the Videos list and the file its old place; both are polled since the
        // move is not awaited.
        waitFor("moved") { moved.exists() && !clip.exists() && videos.adapter.list.isEmpty() }
        // The record is expected to go from the completed table to the private one, not to exist
        // in both.
        waitFor("recorded") { runBlocking { db.getAllPrivate() }.size == 1 && runBlocking { db.getAllDownloads() }.isEmpty() }

        val folder = Robolectric.buildActivity(PrivateFolderActivity::class.java).setup().get()
        val list = folder.findViewById<RecyclerView>(R.id.private_recyclerview)
        waitFor("listed") { (list.adapter as CompletedDownloadAdapter).list.map { it.filePath } == listOf(moved.absolutePath) }
        val row = laidOut(list).findViewHolderForAdapterPosition(0)!!.itemView
        row.performClick()
        // Clicking a private row passes the moved file's path in the "path" extra.
        assertEquals(moved.absolutePath, shadowOf(folder).nextStartedActivity.getStringExtra("path"))

        row.findViewById<View>(R.id.more_btn).performClick()
        val rowMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(rowMenu).onMenuItemClickListener.onMenuItemClick(rowMenu.menu.findItem(R.id.action_rename))
        val rename = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        fun find(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(rename.window!!.decorView)!!.setText("secret")
        click(rename.getButton(DialogInterface.BUTTON_POSITIVE))
        // The extension is kept, so "secret" becomes "secret.mp4".
        val renamed = File(moved.parentFile, "secret.mp4")
        waitFor("renamed") { renamed.exists() && runBlocking { db.getAllPrivate() }.single().fileName == "secret" }

        row.findViewById<View>(R.id.more_btn).performClick()
        val last = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(last).onMenuItemClickListener.onMenuItemClick(last.menu.findItem(R.id.action_delete))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete))
        waitFor("deleted") { !renamed.exists() && runBlocking { db.getAllPrivate() }.isEmpty() }
        // Once the last private file is deleted, the empty-folder message is shown.
        assertEquals(View.VISIBLE, folder.findViewById<View>(R.id.private_folder_msg).visibility)
    }

    @Test
    fun aForgottenPinIsResetWithTheStoredEmail() {
        setPin("1234", "me@example.org")
        val activity = completed()
        // Three wrong entries in a row bring up the reset dialog.
        repeat(3) { enterPin(activity, "0000") }
        val reset: Dialog = ShadowDialog.getLatestDialog()
        reset.findViewById<EditText>(R.id.edt_enter_email).setText("other@example.org")
        click(reset.findViewById(R.id.btn_continue))
        // An email that does not match keeps the PIN-setting frame hidden.
        assertEquals(View.GONE, reset.findViewById<View>(R.id.frame_set_pin).visibility)
        // The same address with different letter case is expected to pass, so the comparison
        // ignores case.
        reset.findViewById<EditText>(R.id.edt_enter_email).setText("Me@Example.org")
        click(reset.findViewById(R.id.btn_continue))
        reset.findViewById<Pinview>(R.id.pinview_set).setValue("5678")
        click(reset.findViewById(R.id.btn_next))
        reset.findViewById<Pinview>(R.id.pinview_confirm).setValue("5678")
        click(reset.findViewById(R.id.btn_confirm))
        // The new PIN replaces the old one, which the next entry confirms by opening the folder.
        assertEquals("5678", PinPreference(app).getPin())

        enterPin(activity, "5678")
        assertEquals(PrivateFolderActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
