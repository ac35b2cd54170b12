/*
 * Shows a screen titled "completed" with three tabs (videos, audios, others) backed by a
 * ViewPager, and guards the private folder behind a PIN. Tabs and pager are kept in step in both
 * directions, and MainActivity can also switch the page through a callback. Colours arrive through
 * a shared LiveData observed from onAttach; they are kept in txtColor and bgColor for the PIN
 * dialog to reuse later. Localized strings are reloaded on every resume from the language stored
 * in Paper. The more button leads either to PIN entry or to PIN setup, and repeated wrong PINs
 * lead on to a reset by e-mail.
 */
package com.evvirio.downloader.app.fragments

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.evvirio.downloader.app.MainActivity
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.activities.PinSettingActivity
import com.evvirio.downloader.app.activities.PrivateFolderActivity
import com.evvirio.downloader.app.activities.SearchingActivity
import com.evvirio.downloader.app.adapter.CompletedTabsAdapter
import com.evvirio.downloader.app.databinding.FragmentCompletedBinding
import com.evvirio.downloader.app.databinding.LayoutCustomResetPinBinding
import com.evvirio.downloader.app.locale.LocaleHelper
import com.evvirio.downloader.app.session.PinPreference
import com.evvirio.downloader.app.theme.CONSTANT
import com.evvirio.downloader.app.theme.SharedModel
import com.evvirio.downloader.app.utils.CommonActions
import com.goodiebag.pinview.Pinview
import com.google.android.material.tabs.TabLayout
import io.paperdb.Paper

class CompletedFragment : Fragment(){

    private val TAG : String = CompletedFragment::class.java.simpleName

    private lateinit var adapter: CompletedTabsAdapter
    /**
     * Both stay null until the colour observer registered in onAttach delivers its first map.
     */
    var txtColor: String? = null
    var bgColor: String? = null

    private var _binding: FragmentCompletedBinding? = null

    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated and created again on each more-button click, just before
     * isLoggedIn is read.
     */
    private lateinit var apexPinPreference: PinPreference

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCompletedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        apexPinPreference = PinPreference(requireContext())

        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.videos)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.audios)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.others)))

        // With only three pages, a limit of 3 keeps every page retained whichever one is showing.
        binding.viewPager.offscreenPageLimit = 3

        // Created after the three tabs are added, so the adapter gets a count of 3. The pages are
        // this fragment's children.
        adapter = CompletedTabsAdapter(childFragmentManager, binding.tabLayout.tabCount)
        binding.viewPager.adapter = adapter

        // Pager swipes move the tab indicator, and the listener below moves the pager when a tab
        // is tapped, so the two stay in step both ways.
        binding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
               binding.viewPager.currentItem = tab?.position!!
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })

        binding.search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                startActivity(Intent(requireContext(), SearchingActivity::class.java))
            }
        })
        binding.premium.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                CommonActions.showShortMessage(getString(R.string.commingSoon))
            }
        })

        // Hands MainActivity a callback; when it calls onIndexChange, the pager scrolls to that
        // page with animation.
        MainActivity.setOnIndexChange1(object : MainActivity.OnIndexChange {

            override fun onIndexChange(page: Int) {
                // Any exception here, including one from reading binding, is logged rather than
                // thrown.
                try {
                    binding.viewPager.setCurrentItem(page, true)
                }
                catch (e : Exception) {
                    Log.e(TAG, "onIndexChange: ${e.message}", )
                }
            }

        })

        binding.completedMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                apexPinPreference = PinPreference(requireContext())
                // When isLoggedIn is true the stored PIN is asked for; otherwise
                // PinSettingActivity opens so a PIN can be set.
                if (apexPinPreference.isLoggedIn) {
                    val pin = apexPinPreference.getPin()
                    enterPinDialog(pin)

                }
                else {
                    startActivity(Intent(requireContext(), PinSettingActivity::class.java))
                }


            }
        })



    }

    /**
     * Builds a no-title dialog that is not cancelable and compares the entered value with pin when
     * OK is tapped. A match resets the invalid count and opens PrivateFolderActivity. A mismatch
     * shows a message and raises the count. The dialog is dismissed in both cases.
     */
    private fun enterPinDialog(pin: String?) {
        val pinDialog: Dialog = Dialog(requireContext())
        pinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        pinDialog.setContentView(R.layout.layout_custom_pin_enter)

        // The prompt text comes from resources localized to the stored "language" (default "en"),
        // while the error toast below uses the fragment's own resources.
        val resources = LocaleHelper.setLocale(requireContext(), Paper.book().read("language", "en")!!).resources

        val pinview = pinDialog.findViewById<Pinview>(R.id.pinview_pass)
        val txtEnterPin: TextView = pinDialog.findViewById(R.id.txtEnterPin)
        val layout: LinearLayout = pinDialog.findViewById(R.id.main_enter_password)
        val button = pinDialog.findViewById<Button>(R.id.btn_ok)
        txtEnterPin.text = resources.getString(R.string.enter_your_pin)
        txtEnterPin.setTextColor(Color.parseColor(txtColor))
        // The compare is case-sensitive. A bgColor matching neither constant, including null,
        // leaves the layout and button with their defaults.
        if (bgColor.equals(CONSTANT.darkBackGroundColor, false)) {
            layout.setBackgroundColor(Color.parseColor("#1a1a1a"))
            button.setBackgroundColor(Color.parseColor("#666666"))
            button.setTextColor(Color.parseColor(txtColor))
        } else if (bgColor.equals(CONSTANT.lightBackgroundColor, false))
        {
            button.setTextColor(Color.parseColor(txtColor))
            layout.setBackgroundResource(R.drawable.grey_grediant)
            button.setBackgroundColor(Color.parseColor("#D1D1D1"))
        }


        // Holds the last value reported by the listener; tapping OK before anything is entered
        // compares the initial empty value with pin.
        var enterPin = ""
        pinview.setPinViewEventListener(object : Pinview.PinViewEventListener {
            override fun onDataEntered(pinview: Pinview?, b: Boolean) {
                if (pinview != null) {
                    enterPin = pinview.value
                }
            }
        })

        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (enterPin == pin) {
                    apexPinPreference.setInvalidCount(0)
                    val intent = Intent(requireActivity(), PrivateFolderActivity::class.java)
                    startActivity(intent)


                } else {
                    CommonActions.showShortMessage(this@CompletedFragment.resources.getString(R.string.inalidPass))
                    // After three wrong PINs in a row the PIN can be reset with the stored e-mail.
                    apexPinPreference.setInvalidCount(apexPinPreference.getInvalidCount() + 1)
                    // The count is not reset when the reset dialog opens. Starting from 2, a wrong
                    // PIN makes it 3 and opens the dialog, a further one makes it 4 and opens it
                    // again, and so on until a correct PIN or a finished reset sets it to 0.
                    if (apexPinPreference.getInvalidCount() >= 3) resetPinDialog()
                }

                // Runs after either branch, so a wrong PIN also closes this dialog and the more
                // button must be tapped again.
                pinDialog.dismiss()

            }

        })

        // A transparent window lets the layout's own background and corners show; the width is set
        // to match the parent once the dialog is shown.
        pinDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        pinDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        pinDialog.setCancelable(false)
        pinDialog.show()
        pinDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

    }

    /** E-mail, then a new PIN twice: the PIN is replaced when the e-mail is the stored one. */
    private fun resetPinDialog() {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val reset = LayoutCustomResetPinBinding.inflate(layoutInflater)
        dialog.setContentView(reset.root)
        // Only the e-mail step is visible at first. Each step hides its frame and shows the next:
        // e-mail, then set PIN, then confirm.
        reset.frameSetPin.visibility = View.GONE
        reset.frameConfirmPin.visibility = View.GONE
        // Closing leaves both the stored PIN and the invalid count unchanged.
        reset.imgClose.setOnClickListener { dialog.dismiss() }
        reset.btnContinue.setOnClickListener {
            val email = reset.edtEnterEmail.text.toString().trim()
            // Input is trimmed and compared ignoring case; blank input is turned away before the
            // compare.
            if (email.isNotEmpty() && email.equals(apexPinPreference.getEmail(), ignoreCase = true)) {
                reset.frameEnterEmail.visibility = View.GONE
                reset.frameSetPin.visibility = View.VISIBLE
            } else {
                CommonActions.showShortMessage(getString(R.string.email_not_match))
            }
        }
        reset.btnNext.setOnClickListener {
            // Only emptiness is checked here; any non-empty value moves on to confirmation.
            if (reset.pinviewSet.value.isEmpty()) {
                CommonActions.showShortMessage(getString(R.string.lock_msg))
            } else {
                reset.frameSetPin.visibility = View.GONE
                reset.frameConfirmPin.visibility = View.VISIBLE
            }
        }
        reset.btnConfirm.setOnClickListener {
            // On a mismatch the dialog stays open so the confirm value can be entered again. On a
            // match the count goes back to 0, so the next wrong entry counts from 1.
            if (reset.pinviewConfirm.value == reset.pinviewSet.value) {
                apexPinPreference.setPin(reset.pinviewConfirm.value)
                apexPinPreference.setInvalidCount(0)
                CommonActions.showShortMessage(getString(R.string.pin_reset))
                dialog.dismiss()
            } else {
                CommonActions.showShortMessage(getString(R.string.dont_match))
            }
        }
        dialog.show()
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Texts are reapplied on every resume, so a language chosen elsewhere shows on return. Tab
     * indices 0–2 follow the order the tabs were added in onViewCreated.
     */
    override fun onResume() {
        super.onResume()

        val resources = LocaleHelper.setLocale(requireContext(), Paper.book().read("language", "en")!!).resources

        binding.txtComplete.text = resources.getString(R.string.completed)
        binding.tabLayout.getTabAt(0)?.text = resources.getString(R.string.videos)
        binding.tabLayout.getTabAt(1)?.text = resources.getString(R.string.audios)
        binding.tabLayout.getTabAt(2)?.text = resources.getString(R.string.others)

        Log.d(TAG, "onResume: ")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The observer is tied to the fragment's own lifecycle rather than the view's. Each map it
        // receives supplies the "text_color" and "background_color" entries.
        SharedModel.getInstance(context).COLOR.observe(this, object : Observer<HashMap<String,String>> {
            override fun onChanged(map: HashMap<String, String>) {
                txtColor = map.get("text_color")
                bgColor = map.get("background_color")
                binding.completedFragmentBack.setBackgroundColor(
                    Color.parseColor(
                        bgColor
                    )
                )
                // The toolbar drawable is switched only for the two known background constants;
                // any other value keeps the current toolbar background.
                if (bgColor.equals(CONSTANT.darkBackGroundColor, false)) {
                    binding.toolbar.background = ContextCompat.getDrawable(requireActivity(), R.drawable.main_screen_view_dark)

                }
                else if (bgColor.equals(CONSTANT.lightBackgroundColor, false)) {
                    binding.toolbar.background = ContextCompat.getDrawable(requireActivity(), R.drawable.main_screen_view)
                }


                Log.e(TAG, "onAttach: videoFragment::  ${map}")
            }
        })
    }
    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart: ")
    }
}
