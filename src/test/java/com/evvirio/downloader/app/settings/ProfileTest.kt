/*
 * Walks the Profile tab from guest through sign-in, then the profile form's field checks and save,
 * then sign-out. FirebaseAuth, UserSession and the user record under FireConstants.userRef are
 * checked to agree at each stage. The @Before step signs out so the test starts as a guest.
 */
package com.evvirio.downloader.app.settings

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.evvirio.downloader.app.MainActivity
import com.evvirio.downloader.app.Profile
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.constants.Constants
import com.evvirio.downloader.app.constants.model.User
import com.evvirio.downloader.app.session.UserSession
import com.evvirio.downloader.app.utils.FireConstants
import com.evvirio.downloader.app.waitFor
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Profile tab: sign in, the profile form, sign out. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun signedOut() = FirebaseAuth.getInstance().signOut()

    @Test
    fun signInShowsTheUserWhoseProfileIsCheckedSavedAndSignedOut() {
        // INITIAL_FRAGMENT 3 opens the Profile tab.
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra(Constants.INITIAL_FRAGMENT, 3)).setup().get()
        assertEquals(app.getString(R.string.guest), main.findViewById<TextView>(R.id.user_name).text.toString())
        // While signed out, button_login opens the sign-in dialog; once signed in, the same button
        // starts the Profile screen instead.
        main.findViewById<View>(R.id.button_login).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.google_btn).performClick()
        waitFor("signed in") { main.findViewById<TextView>(R.id.user_name).text.toString() == "Google user" }
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // The session saves the same uid as FirebaseAuth's current user.
        assertEquals(uid, UserSession(app).getUser()!!.uid)

        main.findViewById<View>(R.id.button_login).performClick()
        val edit = shadowOf(main).nextStartedActivity
        assertEquals(Profile::class.java.name, edit.component!!.className)
        val profile = Robolectric.buildActivity(Profile::class.java, edit).setup().get()
        assertEquals("Google user", profile.findViewById<EditText>(R.id.name).text.toString())
        fun save() = profile.findViewById<View>(R.id.update_profile).performClick()
        // Save checks fields in a fixed order: gender, then region, then birthday. Each missing
        // field shows its own toast and stops the save, so filling them one at a time moves to the
        // next message.
        save()
        assertEquals(app.getString(R.string.profileGender), ShadowToast.getTextOfLatestToast())
        profile.findViewById<TextView>(R.id.gender).text = "Female"
        save()
        assertEquals(app.getString(R.string.profileRegion), ShadowToast.getTextOfLatestToast())
        profile.findViewById<EditText>(R.id.region).setText("North")
        // Address is filled together with region, so no step here shows a separate message for it.
        profile.findViewById<EditText>(R.id.address).setText("1 Road")
        save()
        assertEquals(app.getString(R.string.profileDOB), ShadowToast.getTextOfLatestToast())
        profile.findViewById<EditText>(R.id.birthday).setText("01/02/90")
        save()
        // The success toast comes after an asynchronous write, so the test waits for it.
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.updated) }
        assertEquals("North", UserSession(app).getUser()!!.region)
        // Both the local session copy and the remote user record hold the new region.
        assertEquals("North", (FireConstants.userRef.child(uid).getValue() as User).region)

        profile.findViewById<View>(R.id.logout_button).performClick()
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(app.getString(R.string.log_out), ShadowToast.getTextOfLatestToast())
        // Signing out clears every entry in the session preferences.
        assertTrue(UserSession(app).pref.all.isEmpty())
    }
}
