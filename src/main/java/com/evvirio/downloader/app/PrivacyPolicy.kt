/*
 * Shows either a policy page or a bundled help page in a WebView and keeps its colors in step with
 * the app-wide theme. onCreate inflates the layout, enables JavaScript and, where the WebView
 * supports forced dark, observes the shared color map to switch it on or off. It then picks the
 * page from the "is_policy" extra. onStart observes the same map to paint the page background,
 * status bar and toolbar. Both observers compare the "background_color" entry with the dark and
 * light constants, and any other value changes neither dark mode nor the bars.
 */
package com.evvirio.downloader.app

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.evvirio.downloader.app.databinding.ActivityPrivacyPolicyBinding
import com.evvirio.downloader.app.session.ApexPrefrence
import com.evvirio.downloader.app.theme.CONSTANT
import com.evvirio.downloader.app.theme.SharedModel
import com.evvirio.downloader.app.utils.CommonActions

class PrivacyPolicy:BaseActivity() {

    private var binding:ActivityPrivacyPolicyBinding?=null
    private var apexPrefrence: ApexPrefrence?=null
    private val TAG = PrivacyPolicy::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonActions.setStatusBarBlue(this)
        binding = ActivityPrivacyPolicyBinding.inflate(getLayoutInflater())
        setContentView(binding?.getRoot())
        // JavaScript is enabled before either page loads below, so both pages run with it.
        binding?.mWebview?.getSettings()?.setJavaScriptEnabled(true)

        // Web content follows the app's dark/light theme
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)){
            // This observer is bound to the activity lifecycle and only sets forced dark; the
            // other theme colors are applied in onStart.
            SharedModel.getInstance(this).COLOR.observe(this,{
                val background_color = it["background_color"].toString()
                if (background_color == CONSTANT.darkBackGroundColor){
                    WebSettingsCompat.setForceDark(binding!!.mWebview.settings,WebSettingsCompat.FORCE_DARK_ON)
                }else if (background_color == CONSTANT.lightBackgroundColor){
                    WebSettingsCompat.setForceDark(binding!!.mWebview.settings,WebSettingsCompat.FORCE_DARK_OFF)
                }
            })
        }else{
            Log.d(TAG, "onCreate: dark mode not supported..")
        }

        val extras = intent.extras
        // Missing extras and an absent or false flag both fall through to the bundled asset, since
        // getBoolean returns false for an absent key.
        if (extras != null && extras.getBoolean("is_policy")){
            binding?.mWebview?.loadUrl("https://policy-site.example/home")
        }else{
            // Only the asset branch retitles the toolbar; the policy page keeps the title set by
            // the layout.
            binding?.toolbarTitle?.text = getString(R.string.helpAndFeedback)
            binding?.mWebview?.loadUrl("file:///android_asset/privacy_apex.html")
        }

        binding?.backArrow?.setOnClickListener{
            onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        SharedModel.getInstance(this).COLOR.observe(this, {
            val background_color = it["background_color"].toString()

            // The value must be a color string that Color.parseColor accepts, such as "#RRGGBB". A
            // missing key becomes the text "null" through toString, and parseColor throws on it.
            binding?.privacyPolicyBack?.setBackgroundColor(Color.parseColor(background_color))

            if (background_color.equals(CONSTANT.darkBackGroundColor)){
                window.setStatusBarColor(Color.parseColor(background_color))
                binding?.toolbar?.background = ContextCompat.getDrawable(this,R.drawable.main_screen_view_dark)
            }else if (background_color.equals(CONSTANT.lightBackgroundColor)){
                // In light mode the status bar gets a fixed color rather than the page background.
                window.setStatusBarColor(Color.parseColor("#1B00A5"))
                binding?.toolbar?.background = ContextCompat.getDrawable(this,R.drawable.main_screen_view)
            }
        })
    }
}
