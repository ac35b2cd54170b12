/*
 * Wires each button of the about screen to an intent, a message or the Play Core update check, all
 * set up in onCreate. The only state is the view binding, and every action runs from a click
 * handler.
 */
package com.evvirio.downloader.app.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.evvirio.downloader.app.BaseActivity
import com.evvirio.downloader.app.BuildConfig
import com.evvirio.downloader.app.PrivacyPolicy
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.databinding.ActivityAppInfoBinding
import com.evvirio.downloader.app.utils.CommonActions
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/** About the app: rate, share, the policy, the user agreement and help, updates, the version. */
class AppInfoActivity : BaseActivity() {
    private lateinit var binding: ActivityAppInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // txtVersion is nullable in the binding, so when it is null the version line is simply not
        // set.
        binding.txtVersion?.text = getString(R.string.version, BuildConfig.VERSION_NAME)
        binding.backArrow.setOnClickListener { onBackPressed() }
        binding.rateAppButton.setOnClickListener {
            try {
                // The market: scheme needs an installed app that handles it. Without one,
                // startActivity throws ActivityNotFoundException, which is caught below and shown
                // as a short message.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                CommonActions.showShortMessage(getString(R.string.app_not_found))
            }
        }
        binding.shareAppButton.setOnClickListener {
            // The shared text carries the https store link rather than market:, so any app in the
            // chooser gets a plain web link.
            val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                getString(R.string.share_app_text, "https://play.google.com/store/apps/details?id=$packageName"))
            startActivity(Intent.createChooser(share, getString(R.string.share)))
        }
        binding.privacyPolicyUrl.setOnClickListener {
            // The only difference from the user agreement button below is the is_policy = true
            // extra; that button opens the same screen without it.
            startActivity(Intent(this, PrivacyPolicy::class.java).putExtra("is_policy", true))
        }
        binding.userAgreementButton.setOnClickListener { startActivity(Intent(this, PrivacyPolicy::class.java)) }
        binding.updateButton.setOnClickListener { checkUpdate() }
    }

    /** An immediate update when the store has one, as at start; otherwise says the app is current. */
    private fun checkUpdate() {
        val manager = AppUpdateManagerFactory.create(this)
        // appUpdateInfo is a task, and its listeners run once the store answers. Only an available
        // update that allows the IMMEDIATE type starts the flow. An update that allows only other
        // types, or no update at all, shows up_to_date.
        manager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                // The flow's result comes back to this activity under request code 101.
                manager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this, 101)
            } else {
                CommonActions.showShortMessage(getString(R.string.up_to_date))
            }
        }.addOnFailureListener { CommonActions.showShortMessage(getString(R.string.update_unavailable)) }
    }
}
