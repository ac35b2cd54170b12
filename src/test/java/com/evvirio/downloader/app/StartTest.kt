/*
 * Drives SplashActivity and IntroActivity in Robolectric and checks the intents each one starts.
 * idle advances the main looper's clock so delayed work runs. notFirstLaunch clears the first-time
 * flag, so the splash takes the later-launch path and waits for an ad.
 */
package com.evvirio.downloader.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.evvirio.downloader.app.session.ApexPrefrence
import com.evvirio.downloader.app.session.IntroSession
import com.evvirio.downloader.app.walkthrough.IntroActivity
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start: splash, intro and the hand-over to the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Converts seconds to milliseconds: 5.5 advances the clock by 5500 ms and runs everything due
     * by then.
     */
    private fun idle(seconds: Double) =
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((seconds * 1000).toLong()))

    private fun notFirstLaunch() = IntroSession(app).setFirstTime(false)

    @Test
    fun firstLaunchWritesDefaultsAndWalksTheIntroToTheMainScreen() {
        // On a first launch, setup alone must write the defaults checked below and start the
        // intro, with no idling.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("en", Paper.book().read<String>("language"))
        val prefrence = ApexPrefrence(app)
        assertFalse(prefrence.isAdBlock)
        assertEquals(true, prefrence.isDownloadOnWifi)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(IntroActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        val intro = Robolectric.buildActivity(IntroActivity::class.java, next).setup().get()
        val pager = intro.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)
        // There are five pages, so four Next taps move from index 0 to 4, the last page.
        assertEquals(5, pager.adapter!!.count)
        repeat(4) { intro.findViewById<View>(R.id.btn_next).performClick() }
        assertEquals(4, pager.currentItem)
        // On the last page Enter shows and Next becomes invisible.
        assertEquals(View.VISIBLE, intro.findViewById<View>(R.id.btn_enter).visibility)
        assertEquals(View.INVISIBLE, intro.findViewById<View>(R.id.btn_next).visibility)

        intro.findViewById<View>(R.id.btn_enter).performClick()
        // Enter must clear the first-time flag as well as open the main screen.
        assertEquals(false, IntroSession(app).isFirstTime())
        assertEquals(MainActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
    }

    @Test
    fun skipClearsTheFirstTimeFlagAndOpensTheMainScreen() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        intro.findViewById<View>(R.id.intro_skip).performClick()
        assertEquals(false, IntroSession(app).isFirstTime())
        assertEquals(MainActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
    }

    @Test
    fun laterLaunchWaitsSixSecondsForAnAdThenOpensTheMainScreenWithout() {
        notFirstLaunch()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // At 5.5 s nothing has started. By 6.5 s the wait is over and the main screen starts with
        // isAdShow false. The default true makes a missing extra fail the test.
        idle(5.5)
        assertNull(shadowOf(splash).nextStartedActivity)
        idle(1.0)
        assertEquals("Ad Skipped", splash.findViewById<TextView>(R.id.loadingText).text.toString())
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertFalse(next.getBooleanExtra("isAdShow", true))
    }

    @Test
    fun aSplashDestroyedWhileWaitingStartsNothing() {
        notFirstLaunch()
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Destroying the splash during the wait must cancel the pending start: at 8 s, past the
        // wait, nothing has started.
        controller.pause().stop().destroy()
        idle(8.0)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun aLinkFromAnotherAppReachesTheMainScreenAsUrl() {
        notFirstLaunch()
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/video"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, view).setup().get()
        // 7 s covers the ad wait. The VIEW intent's data must reach MainActivity as the url extra.
        idle(7.0)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("https://example.org/video", next.getStringExtra("url"))
    }
}
