/*
 * Shows who is signed in on this tab and sends its buttons to other screens. The view binding
 * exists only between onCreateView and onDestroyView. onResume refreshes the name, button label
 * and picture from the sign-in state. A successful sign-in from the dialog stores the user locally
 * and remotely, then refreshes the same views. The login button serves two roles: it opens the
 * profile screen for a signed-in user and the sign-in dialog otherwise.
 */
package com.evvirio.downloader.app.fragments

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.evvirio.downloader.app.Profile
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.activities.AppInfoActivity
import com.evvirio.downloader.app.activities.AppSettingActivity
import com.evvirio.downloader.app.activities.HistoryActivity
import com.evvirio.downloader.app.adapter.MainBannerAdapter
import com.evvirio.downloader.app.constants.model.User
import com.evvirio.downloader.app.databinding.FragmentProfileBinding
import com.evvirio.downloader.app.databinding.LayoutLoginDialogBinding
import com.evvirio.downloader.app.session.UserSession
import com.evvirio.downloader.app.utils.CommonActions
import com.evvirio.downloader.app.utils.FireConstants
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider

/**
 * MainActivity's Profile tab: the signed-in user, sign-in, the banners and the ways to the
 * user's lists.
 */
class ProfileFragment : Fragment() {
    /**
     * Non-null only while the view exists: it is set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws if read after onDestroyView, so any callback that can outlive the view must check
     * _binding first, as signIn does.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bannerPager.adapter = MainBannerAdapter(requireContext(), CommonActions.getBanners())
        binding.buttonLogin.setOnClickListener {
            // The check runs at click time, so a sign-out made elsewhere turns this same button
            // back into the sign-in path.
            if (FirebaseAuth.getInstance().currentUser != null) startActivity(Intent(requireContext(), Profile::class.java))
            else loginDialog()
        }
        binding.appSetting.setOnClickListener { startActivity(Intent(requireContext(), AppSettingActivity::class.java)) }
        binding.appInformation.setOnClickListener { startActivity(Intent(requireContext(), AppInfoActivity::class.java)) }
        binding.historyButton.setOnClickListener { startActivity(Intent(requireContext(), HistoryActivity::class.java)) }
        binding.myListButton.setOnClickListener {
            // Opens the same screen as historyButton, differing only in IS_BOOKMARK set to true.
            startActivity(Intent(requireContext(), HistoryActivity::class.java).putExtra(HistoryActivity.IS_BOOKMARK, true))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the tab, so the shown name, label and picture follow sign-in
        // state changed on other screens.
        showUser()
    }

    /** The session's user while one is signed in. */
    private fun showUser() {
        // A user stored in the session is ignored unless FirebaseAuth also has a current user, so
        // a signed-out state always shows the guest.
        val user = if (FirebaseAuth.getInstance().currentUser != null) UserSession(requireContext()).getUser() else null
        binding.userName.text = user?.name ?: getString(R.string.guest)
        binding.buttonLogin.setText(if (user != null) R.string.edit_profile else R.string.login)
        // With no user, user?.image is null, isNullOrEmpty is true, and the placeholder branch
        // runs.
        if (!user?.image.isNullOrEmpty()) {
            Glide.with(this).load(user?.image).placeholder(R.mipmap.user_placeholder).into(binding.userImage)
        } else {
            binding.userImage.setImageResource(R.mipmap.user_placeholder)
        }
    }

    private fun loginDialog() {
        // A new dialog is built on each click and dismissed only after a successful sign-in.
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val login = LayoutLoginDialogBinding.inflate(layoutInflater)
        dialog.setContentView(login.root)
        login.googleBtn.setOnClickListener { signIn(GoogleAuthProvider.getCredential(null, null), dialog) }
        login.facebookBtn.setOnClickListener { signIn(FacebookAuthProvider.getCredential(""), dialog) }
        dialog.show()
    }

    /** Signs in, keeps the user in the session and the remote profile, and shows them. */
    private fun signIn(credential: AuthCredential, dialog: Dialog) {
        // The listener fires later, possibly after the view has been destroyed.
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener { task ->
            val account = task.result?.user
            // Nothing is stored unless the task succeeded and yielded a user.
            if (task.isSuccessful && account != null) {
                val user = User(account.uid, account.displayName, account.email, account.photoUrl?.toString())
                UserSession(requireContext()).setUser(user)
                // The remote record is keyed by uid, so each later sign-in overwrites the same
                // entry.
                FireConstants.userRef.child(account.uid).setValue(user)
                dialog.dismiss()
                // Skips the refresh when the view is gone; onResume shows the stored user on
                // return.
                if (_binding != null) showUser()
            } else {
                CommonActions.showShortMessage(getString(R.string.anonymous_error))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after they are destroyed.
        _binding = null
    }
}
