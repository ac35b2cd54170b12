package com.evvirio.downloader.app.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.evvirio.downloader.app.BaseActivity
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.databinding.ActivityPinSettingBinding
import com.evvirio.downloader.app.session.PinPreference
import com.evvirio.downloader.app.theme.CONSTANT
import com.evvirio.downloader.app.theme.SharedModel
import com.evvirio.downloader.app.utils.CommonActions

/**
 * Two-step PIN setup: enter a PIN, confirm it, then open the private folder.
 */
class PinSettingActivity : BaseActivity() {

    /**
     * Both start empty, and stay so if their pin view never fires an event.
     */
    private var firstPin: String = ""
    private var secondPin: String = ""

    private lateinit var binding: ActivityPinSettingBinding
    private lateinit var apexPinPreference: PinPreference

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonActions.setStatusBarBlue(this)
        binding = ActivityPinSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        apexPinPreference = PinPreference(this)
        setFirstSetting()


        binding.backArrow.setOnClickListener {
            onBackPressed()
        }


        // Records the value on every event, whether or not fromUser is set.
        binding.pinviewSet.setPinViewEventListener { pinview, fromUser ->
            pinview?.let {
                firstPin = pinview.value
            }

        }

        binding.pinviewConfirm.setPinViewEventListener { pinview, fromUser ->
            pinview?.let {
                secondPin = pinview.value
            }

        }


        binding.btnNext.setOnClickListener {
            // Only emptiness is checked here; no length rule is applied.
            if (firstPin.isEmpty()) {
                Toast.makeText(this, getString(R.string.lock_msg), Toast.LENGTH_SHORT).show()
            } else {
                binding.layoutRemember.visibility = View.GONE
                binding.frameSetPin.visibility = View.GONE
                binding.frameConfirmPin.visibility = View.VISIBLE
            }

        }

        binding.btnConfirm.setOnClickListener {

            // The confirm frame shows only after a non-empty firstPin, so an empty secondPin never
            // passes this check.
            if (firstPin == secondPin) {
                // Stored only once both entries match; the flag is set after the PIN itself.
                apexPinPreference.setPin(secondPin)
                apexPinPreference.setUserPin(true)
                askEmail()
                binding.layoutRemember.visibility = View.VISIBLE
                binding.frameSetPin.visibility = View.GONE
                binding.frameConfirmPin.visibility = View.GONE
            }
            else {
                Toast.makeText(
                    this,
                    resources.getString(R.string.dont_match),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        binding.btnOk.setOnClickListener {
            startActivity(Intent(this, PrivateFolderActivity::class.java))
            // Finishing removes this screen, so going back from the folder does not return here.
            finish()

        }
    }

    /** The e-mail that a forgotten PIN is reset with. */
    private fun askEmail() {
        val email = EditText(this)
        email.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        email.hint = getString(R.string.enter_email)
        AlertDialog.Builder(this)
            .setMessage(R.string.email_for_reset)
            .setView(email)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ -> apexPinPreference.setEmail(email.text.toString().trim()) }
            .show()
    }

    /**
     * Initial state: only the set-PIN frame is visible.
     */
    private fun setFirstSetting(){
        binding.layoutRemember.visibility = View.GONE
        binding.frameSetPin.visibility = View.VISIBLE
        binding.frameConfirmPin.visibility = View.GONE
    }

    @SuppressLint("RtlHardcoded")
    override fun onStart() {
        super.onStart()
        // Each colour key must hold a string Color.parseColor accepts, or it throws.
        SharedModel.getInstance(this).COLOR.observe(this, Observer { hashMap ->
            val textColorCode = hashMap["text_color"]
            val backgroundCode = hashMap["background_color"]
            val grayColorCode = hashMap["gray_color"]
            binding.pinSetupBack.setBackgroundColor(Color.parseColor(backgroundCode))
            binding.txtDownloadEmpty.setTextColor(Color.parseColor(textColorCode))
            binding.txtSetPin?.setTextColor(Color.parseColor(textColorCode))
            binding.txtConfirmPin?.setTextColor(Color.parseColor(textColorCode))
            // Exact, case-sensitive match; any other background keeps the current toolbar, button
            // and card styling.
            if (backgroundCode.equals(CONSTANT.darkBackGroundColor, ignoreCase = false)) {
                window.statusBarColor = Color.parseColor(backgroundCode)
                binding.toolbar.background =
                    ContextCompat.getDrawable(this, R.drawable.main_screen_view_dark)
                binding.btnNext.background = (ContextCompat.getDrawable(this, R.drawable.bg_button_dark))
                binding.btnConfirm.background = (ContextCompat.getDrawable(this, R.drawable.bg_button_dark))
                binding.cardSetPin?.setCardBackgroundColor(Color.parseColor("#333333"))
                binding.cardConfirmPin?.setCardBackgroundColor(Color.parseColor("#333333"))
                binding.btnOk.background = (ContextCompat.getDrawable(this, R.drawable.primary_button_bg_dark))

            }
            else if (backgroundCode.equals(CONSTANT.lightBackgroundColor, ignoreCase = false)){
                window.statusBarColor = Color.parseColor("#1B00A5")
                binding.toolbar.background =
                    ContextCompat.getDrawable(this, R.drawable.main_screen_view)
                binding.btnNext.background = (ContextCompat.getDrawable(this, R.drawable.bg_button_pink))
                binding.btnConfirm.background = (ContextCompat.getDrawable(this, R.drawable.bg_button_pink))
                binding.btnOk.background = (ContextCompat.getDrawable(this, R.drawable.primary_button_bg))
                binding.cardSetPin?.setCardBackgroundColor(Color.parseColor("#FFFFFF"))
                binding.cardConfirmPin?.setCardBackgroundColor(Color.parseColor("#FFFFFF"))
            }

        })
    }
}
