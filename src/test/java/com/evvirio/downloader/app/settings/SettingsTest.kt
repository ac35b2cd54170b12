/*
 * Covers the app settings switches, the language and theme selectors, the search engine list, the
 * app info links and the status saver. setUp prepares external storage and writes "en" to Paper's
 * "language" key, so each test starts in English. list() lays out a RecyclerView so view holders
 * exist for findViewHolderForAdapterPosition.
 */
package com.evvirio.downloader.app.settings

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.evvirio.downloader.app.FullScreenImageVideo
import com.evvirio.downloader.app.MainActivity
import com.evvirio.downloader.app.PrivacyPolicy
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.SearchEngines
import com.evvirio.downloader.app.activities.AppInfoActivity
import com.evvirio.downloader.app.activities.AppSettingActivity
import com.evvirio.downloader.app.activities.ThemeSelectActivity
import com.evvirio.downloader.app.activities.WhatsAppStatusSaver
import com.evvirio.downloader.app.database.models.History
import com.evvirio.downloader.app.externalStorage
import com.evvirio.downloader.app.freshDatabase
import com.evvirio.downloader.app.locale.LanguageSelectorActivity
import com.evvirio.downloader.app.session.ApexPrefrence
import com.evvirio.downloader.app.theme.SharedModel
import com.evvirio.downloader.app.waitFor
import com.suke.widget.SwitchButton
import io.paperdb.Paper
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
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Calendar

/** App settings, language, theme, search engine, app info and the WhatsApp statuses. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        externalStorage()
        Paper.book().write("language", "en")
    }

    /**
     * Without measure and layout the list binds no holders and findViewHolderForAdapterPosition
     * returns null.
     */
    private fun list(activity: android.app.Activity, id: Int) = activity.findViewById<RecyclerView>(id).apply {
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        layout(0, 0, 720, 1280)
    }

    @Test
    fun eachSwitchIsWhatItsReaderSeesAndClearHistoryEmptiesIt() {
        val db = freshDatabase()
        // One visited page is stored so that clearing history has something to remove.
        runBlocking { db.insertVisitedPage(History(0, "https://a", "a", null, false, Calendar.getInstance())) }
        val screen = Robolectric.buildActivity(AppSettingActivity::class.java).setup().get()
        fun flip(id: Int) = screen.findViewById<SwitchButton>(id).toggle(false)
        flip(R.id.download_onwifi_switch)
        flip(R.id.download_ringtone_switch)
        flip(R.id.download_vibration_switch)
        flip(R.id.block_ad_switch)
        val prefs = ApexPrefrence(app)
        // Each preference reads false after a single flip, so each switch starts on and writes to
        // its own key.
        assertEquals(false, prefs.isDownloadOnWifi)
        assertEquals(false, prefs.isRingToneEnabled())
        assertEquals(false, prefs.isVibrateEnabled())
        assertEquals(false, prefs.isAdBlock)
        screen.findViewById<View>(R.id.clear_history_button).performClick()
        waitFor("history cleared") { runBlocking { db.getAllVisitedPages(false) }.isEmpty() }
    }

    @Test
    fun anotherLanguageRelaunchesTheMainScreenInItWhileTheSameOneJustGoesBack() {
        // With the language unchanged, going back only finishes the screen and starts nothing.
        val same = Robolectric.buildActivity(LanguageSelectorActivity::class.java).setup().get()
        same.onBackPressed()
        assertTrue(same.isFinishing)
        assertNull(shadowOf(same).nextStartedActivity)

        val screen = Robolectric.buildActivity(LanguageSelectorActivity::class.java).setup().get()
        // The item at position 2 stores "es" in Paper at once, before back is pressed.
        list(screen, R.id.search_engine_recyclerview).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("es", Paper.book().read<String>("language"))
        screen.onBackPressed()
        val relaunch = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, relaunch.component!!.className)
        // The relaunch clears the task, so no screen in the old language stays on the back stack.
        assertTrue(relaunch.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val main = Robolectric.buildActivity(MainActivity::class.java, relaunch).setup().get()
        // The new MainActivity's configuration uses the stored language.
        assertEquals("es", main.resources.configuration.locales[0].language)
    }

    @Test
    fun theChosenThemeRecoloursTheScreensAndSurvivesARestart() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val theme = Robolectric.buildActivity(ThemeSelectActivity::class.java).setup().get()
        theme.findViewById<View>(R.id.nightButton).performClick()
        // Night writes "#000000" as background_color into the shared model and repaints the theme
        // screen black.
        assertEquals("#000000", SharedModel.getInstance(main).COLOR.value!!["background_color"])
        val back = theme.findViewById<View>(R.id.theme_select_back).background as ColorDrawable
        assertEquals(Color.BLACK, back.color)
        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A MainActivity built afterwards is black too, so the choice outlives the activity that
        // made it.
        assertEquals(Color.BLACK, (restarted.findViewById<View>(R.id.main_activity_back).background as ColorDrawable).color)
        theme.findViewById<View>(R.id.lightButton).performClick()
        // Light stores "#FFFFFF" as the theme background in preferences.
        assertEquals("#FFFFFF", ApexPrefrence(app).getThemeBackground())
    }

    @Test
    fun theChosenSearchEngineIsShownInTheSettings() {
        val engines = Robolectric.buildActivity(SearchEngines::class.java).setup().get()
        list(engines, R.id.search_engine_recyclerview).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Picking position 2 stores index 2 and closes the list; the settings screen then shows
        // that engine's name.
        assertEquals(2, ApexPrefrence(app).searchEngine)
        assertTrue(engines.isFinishing)
        val settings = Robolectric.buildActivity(AppSettingActivity::class.java).setup().get()
        assertEquals("Bing", settings.findViewById<TextView>(R.id.selected_search_enging).text.toString())
    }

    @Test
    fun appInfoOpensThePolicyPageTheLocalHelpAndShowsTheVersion() {
        val info = Robolectric.buildActivity(AppInfoActivity::class.java).setup().get()
        assertEquals("Version 3.1", info.findViewById<TextView>(R.id.txt_version).text.toString())
        info.findViewById<View>(R.id.privacy_policy_url).performClick()
        // Both links open PrivacyPolicy. The policy link loads a remote page and the user
        // agreement button loads a local asset file.
        val policy = Robolectric.buildActivity(PrivacyPolicy::class.java, shadowOf(info).nextStartedActivity).setup().get()
        assertEquals("https://policy-site.example/home", shadowOf(policy.findViewById<WebView>(R.id.m_webview)).lastLoadedUrl)
        info.findViewById<View>(R.id.user_agreement_button).performClick()
        val help = Robolectric.buildActivity(PrivacyPolicy::class.java, shadowOf(info).nextStartedActivity).setup().get()
        assertEquals("file:///android_asset/privacy_apex.html", shadowOf(help.findViewById<WebView>(R.id.m_webview)).lastLoadedUrl)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun statusesAreListedOpenedAndSavedAndAnEmptyFolderShowsHowItWorks() {
        val empty = Robolectric.buildActivity(WhatsAppStatusSaver::class.java).setup().get()
        // With no statuses folder, the empty layout with the how-it-works content is shown.
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.layout_empty_status).visibility)

        val folder = File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").apply { mkdirs() }
        val jpeg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        File(folder, "a.jpg").writeBytes(jpeg)
        File(folder, "b.jpg").writeBytes(jpeg)
        // A 100-byte file with the .mp4 extension is enough to be listed as a video.
        File(folder, "c.mp4").writeBytes(ByteArray(100))
        val screen = Robolectric.buildActivity(WhatsAppStatusSaver::class.java).setup().get()
        val grid = list(screen, R.id.status_recyclerview)
        assertEquals(3, grid.adapter!!.itemCount)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.layout_empty_status).visibility)
        // The image item is the one whose play icon is hidden.
        val image = (0 until 3).map { grid.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<View>(R.id.play_icon).visibility == View.GONE }
        image.performClick()
        val open = shadowOf(screen).nextStartedActivity
        assertEquals(FullScreenImageVideo::class.java.name, open.component!!.className)
        // The viewer is opened without is_zoom_only, and its download button is then used to save
        // the image.
        assertFalse(open.hasExtra("is_zoom_only"))
        val viewer = Robolectric.buildActivity(FullScreenImageVideo::class.java, open).setup().get()
        viewer.findViewById<View>(R.id.download).performClick()
        // Saving copies the image into the status subfolder of the app's folder: exactly one file,
        // byte-for-byte the source.
        val saved = File(app.externalMediaDirs[0], "Apex Downloader/WhatsApp Status").listFiles()!!
        assertEquals(1, saved.size)
        assertTrue(saved[0].readBytes().contentEquals(jpeg))
    }
}
