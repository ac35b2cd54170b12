/*
 * Checks the download-location screen and the storage bar of the download settings screen.
 * DownlaodLocation asks for storage permission through Dexter. answer() plays the system's reply
 * into Dexter's own activity. After that reply the screen either creates the folders and shows the
 * path, or shows a toast and closes.
 */
package com.evvirio.downloader.app.settings

import android.Manifest
import android.app.Application
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.evvirio.downloader.app.DownlaodLocation
import com.evvirio.downloader.app.DownloadSetting
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.externalStorage
import com.evvirio.downloader.app.session.ApexPrefrence
import com.karumi.dexter.DexterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Where downloads go, and the storage they use. */
@RunWith(RobolectricTestRunner::class)
class DownloadSettingsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The two permissions are requested together; their order matches the two results passed back
     * in answer().
     */
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @Before
    fun setUp() {
        externalStorage()
    }

    /** The system's answer to the permission request, through Dexter's activity. */
    private fun answer(screen: DownlaodLocation, granted: Boolean) {
        // Dexter starts an activity of its own. Building it from the screen's next started intent
        // lets the test reply to that exact request.
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // The grant is recorded before the result arrives, so a later permission check agrees with
        // the reply.
        if (granted) shadowOf(app).grantPermissions(*storage)
        // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
        val result = if (granted) 0 else -1
        dexter.onRequestPermissionsResult(shadowOf(dexter).lastRequestedPermission.requestCode, storage, intArrayOf(result, result))
        // Idling the main looper runs the callbacks the reply posted, so the screen has reacted
        // before the assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun touch(view: View) {
        // A down and an up at the same point inside the view go through the touch pipeline, as a
        // real tap does.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        }
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun theFolderFollowsThePublicAndPrivateChoice() {
        val screen = Robolectric.buildActivity(DownlaodLocation::class.java).setup().get()
        answer(screen, granted = true)
        val public = File(app.externalMediaDirs[0], "Apex Downloader")
        // Granting creates the public folder with a hidden private subfolder inside it.
        assertTrue(File(public, ".privateDownloads").isDirectory)
        assertEquals(public.absolutePath, screen.findViewById<TextView>(R.id.choose_location).text.toString())

        // Back and forth, as a finger taps: only a view that takes clicks answers.
        repeat(2) {
            touch(screen.findViewById(R.id.private_container))
            // The private choice stores the subfolder's path in the same publicDownloadLocation
            // preference that holds the public path.
            assertEquals(File(public, ".privateDownloads").absolutePath, ApexPrefrence(app).publicDownloadLocation)
            touch(screen.findViewById(R.id.public_container))
            assertEquals(public.absolutePath, ApexPrefrence(app).publicDownloadLocation)
        }
        // After the last tap on public, the private flag reads false.
        assertEquals(false, ApexPrefrence(app).isPrivateDownload())
        screen.findViewById<View>(R.id.choose_location).performClick()
        // Tapping the shown path opens no dialog.
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog())
    }

    @Test
    fun withoutStoragePermissionTheScreenSaysSoAndCloses() {
        val screen = Robolectric.buildActivity(DownlaodLocation::class.java).setup().get()
        answer(screen, granted = false)
        assertEquals(app.getString(R.string.storagePermission), ShadowToast.getTextOfLatestToast())
        // A denied request also finishes the screen.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theStorageBarShowsTotalAndUsedSpace() {
        // 1000 blocks of 4 KiB, 300 of them free for the app.
        ShadowStatFs.registerStats(app.filesDir, 1000, 400, 300)
        val screen = Robolectric.buildActivity(DownloadSetting::class.java).setup().get()
        val bar = screen.findViewById<ProgressBar>(R.id.progressBar)
        // Max is 1000 blocks of 4 KiB in KiB, so 4000. Progress counts the 300 available blocks as
        // unused, not the 400 free ones: (1000 - 300) x 4 = 2800.
        assertEquals(4000, bar.max)
        assertEquals(2800, bar.progress)
        // 4000 KiB / 1024 = 3.906, shown as "3.91 MB"; 2800 / 1024 = 2.734, shown as "2.73 MB".
        assertEquals("3.91 MB Total", screen.findViewById<TextView>(R.id.free_space).text.toString())
        assertEquals("2.73 MB Used", screen.findViewById<TextView>(R.id.used_space).text.toString())
    }
}
