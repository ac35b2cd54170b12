/*
 * Help and feedback screen that sets the blue status bar, inflates its layout and sends the back
 * arrow to onBackPressed. Each onStart observes the shared colour map to recolour the page
 * background, status bar and toolbar.
 */
package com.evvirio.downloader.app

import android.graphics.Color
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.evvirio.downloader.app.databinding.ActivityHelpAndFeedbackBinding
import com.evvirio.downloader.app.theme.CONSTANT
import com.evvirio.downloader.app.theme.SharedModel
import com.evvirio.downloader.app.utils.CommonActions

class HelpAndFeedback : BaseActivity(){
    private var binding:ActivityHelpAndFeedbackBinding?=null

    private val TAG = HelpAndFeedback::class.java.simpleName
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonActions.setStatusBarBlue(this)
        binding=ActivityHelpAndFeedbackBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        binding?.backArrow?.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        SharedModel.getInstance(this).COLOR.observe(this, androidx.lifecycle.Observer {
            val text_color: String? = it["text_color"]
            val background_color: String? = it["background_color"]
            // The page background always follows background_color; only the two known theme values
            // below also change the status bar and toolbar, and the light theme uses a fixed blue
            // status bar instead of the background colour.
            binding?.helpAndFeedbackBack?.setBackgroundColor(Color.parseColor(background_color))
            if (background_color == CONSTANT.darkBackGroundColor) {
                window.statusBarColor = Color.parseColor(background_color)
                binding?.toolbar?.background = ContextCompat.getDrawable(this, R.drawable.main_screen_view_dark)


            } else if (background_color == CONSTANT.lightBackgroundColor) {
                window.statusBarColor = Color.parseColor("#1B00A5")
                binding?.toolbar?.background = ContextCompat.getDrawable(this, R.drawable.main_screen_view)

            }
        })
    }
}
