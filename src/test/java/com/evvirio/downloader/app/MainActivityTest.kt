/*
 * Each test builds MainActivity through start, which targets the given intent at MainActivity and
 * runs it to resumed. The tests then read the bottom bar's active position, the pager of the
 * single attached fragment, the shared colour map and the back flag.
 */
package com.evvirio.downloader.app

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.evvirio.downloader.app.constants.Constants
import com.evvirio.downloader.app.session.ApexPrefrence
import com.evvirio.downloader.app.theme.SharedModel
import com.evvirio.downloader.app.utils.utils
import com.gauravk.bubblenavigation.BubbleNavigationLinearView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main shell: bottom navigation, the extras it reads, the theme it restores, Back. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setClass points the intent at MainActivity whatever extras it carries.
     */
    private fun start(intent: Intent = Intent()) = Robolectric.buildActivity(
        MainActivity::class.java,
        intent.setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
    ).setup()

    private fun activeItem(activity: MainActivity) = activity
        .findViewById<BubbleNavigationLinearView>(R.id.home_bottom_view).currentActiveItemPosition

    @Test
    fun extrasChooseTheTabAndTheCompletedChildAndTheLinkIsKept() {
        val controller = start(Intent().putExtra("url", "https://example.org/a")
            .putExtra(Constants.INITIAL_FRAGMENT, 2).putExtra(Constants.INITIAL_FRAGMENT_CHILD, 1))
        // Idling runs the work posted during setup, so the tab and child selection take effect
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, activeItem(controller.get()))
        // single() also fails unless exactly one fragment is attached.
        val completed = controller.get().supportFragmentManager.fragments.single()
        assertEquals(1, completed.requireView().findViewById<ViewPager>(R.id.view_pager).currentItem)
        assertEquals("https://example.org/a", controller.get().url)

        // newIntent delivers a second intent to the running activity, and tab 1 must then be
        // active without recreating it.
        controller.newIntent(Intent().putExtra(Constants.INITIAL_FRAGMENT, 1))
        assertEquals(1, activeItem(controller.get()))
    }

    @Test
    fun theSavedThemeIsRestoredAndLightIsTheDefault() {
        // With no stored theme values, the background colour is white.
        val light = start().get()
        assertEquals("#FFFFFF", SharedModel.getInstance(light).COLOR.value!!["background_color"])
        val prefrence = ApexPrefrence(ApplicationProvider.getApplicationContext())
        // Stores a dark theme before the second start, which must read it back as a black
        // background.
        prefrence.setThemeText("#FFFFFF")
        prefrence.setThemeBackground("#000000")
        prefrence.setThemeGray("#E8423F3F")
        val dark = start().get()
        assertEquals("#000000", SharedModel.getInstance(dark).COLOR.value!!["background_color"])
    }

    @Test
    fun backLeavesTheListsSelectionModeAndTheApp() {
        val activity = start().get()
        // Back must both post true to onBackClick and finish the activity.
        activity.onBackPressed()
        assertEquals(true, utils.onBackClick.value)
        assertTrue(activity.isFinishing)
    }
}
