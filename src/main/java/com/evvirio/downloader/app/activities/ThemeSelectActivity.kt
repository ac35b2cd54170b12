/*
 * Lets the user choose light colors, night colors or colors that follow the system, and repaints
 * this screen from the shared color map. Each click handler stores the "system_default" flag in
 * the default shared preferences. It then builds a color map, hands it to SharedModel and saves
 * the same colors through ApexPrefrence. The observer added in onStart reads a map back, paints
 * the background and texts, picks the status bar color and toolbar drawable, and checks the
 * matching button. The click handlers keep the three buttons exclusive by unchecking the other
 * two.
 */
package com.evvirio.downloader.app.activities

import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import com.evvirio.downloader.app.BaseActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.databinding.ActivityThemeSelectBinding
import com.evvirio.downloader.app.session.ApexPrefrence
import com.evvirio.downloader.app.theme.CONSTANT
import com.evvirio.downloader.app.theme.SharedModel
import com.evvirio.downloader.app.utils.CommonActions
import java.util.HashMap

class ThemeSelectActivity : BaseActivity() {
    private lateinit var binding: ActivityThemeSelectBinding
    lateinit var apexPrefrence: ApexPrefrence
    /**
     * Holds only the night bits of uiMode, read once in onCreate, so it compares directly with the
     * UI_MODE_NIGHT_* values.
     */
    private var currentNightMode: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        CommonActions.setStatusBarBlue(this@ThemeSelectActivity)

        binding = ActivityThemeSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        currentNightMode = this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

        binding.backArrow.setOnClickListener { finish() }
        apexPrefrence = ApexPrefrence(this@ThemeSelectActivity)

        binding.systemDefault.setOnClickListener {
            binding.lightButton.isChecked = false
            binding.nightButton.isChecked = false
            binding.systemDefault.isChecked = true

            // Saved before the theme is applied so that isCheckedSystem already reads the new flag
            // when the observer runs. apply() updates the in-memory value at once and writes to
            // disk later.
            saveValue(true, "system_default")

            // Follow the system's current night mode
            when (currentNightMode) {
                // When the night mode is neither NO nor YES (for example UI_MODE_NIGHT_UNDEFINED),
                // no branch runs. Only the flag is saved and the colors stay as they are.
                Configuration.UI_MODE_NIGHT_NO -> {
                    setLightTheme()
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    setNightTheme()
                }
            }
        }
        binding.lightButton.setOnClickListener {
            binding.nightButton.isChecked = false
            binding.systemDefault.isChecked = false

            // Clearing the flag means that, for light or dark colors, the observer's background
            // checks pick this button rather than the system-default one.
            saveValue(false, "system_default")

            binding.lightButton.isChecked = true
            setLightTheme()
        }

        binding.nightButton.setOnClickListener {
            binding.lightButton.isChecked = false
            binding.systemDefault.isChecked = false

            saveValue(false, "system_default")

            binding.nightButton.isChecked = true
            setNightTheme()
        }
    }

    override fun onBackPressed() {
        finish()
        // Passing zero for both animations drops the exit transition.
        overridePendingTransition(0, 0)
    }

    override fun onStart() {
        super.onStart()

        // map is asserted non-null. Color.parseColor fails if "text_color" or "background_color"
        // is missing or is not a valid color string.
        SharedModel.getInstance(this@ThemeSelectActivity).COLOR
            .observe(this, Observer<HashMap<String, String>?> { map ->
                var textColor: String? = map!!.get("text_color")
                var backgroundColor: String? = map.get("background_color")

                binding.themeSelectBack.setBackgroundColor(Color.parseColor(backgroundColor))

                binding.nightButton.setTextColor(Color.parseColor(textColor))
                binding.lightButton.setTextColor(Color.parseColor(textColor))
                binding.systemDefault.setTextColor(Color.parseColor(textColor))


                // The status bar and toolbar change only when the background equals one of the two
                // CONSTANT colors. Any other value leaves them untouched.
                if (backgroundColor.equals(CONSTANT.darkBackGroundColor)) {
                    window.setStatusBarColor(Color.parseColor(backgroundColor))
                    binding.toolbar.setBackground(
                        ContextCompat.getDrawable(
                            this@ThemeSelectActivity,
                            R.drawable.main_screen_view_dark
                        )
                    )
                } else if (backgroundColor.equals(CONSTANT.lightBackgroundColor)) {
                    // The light theme uses a fixed status bar color instead of the light
                    // background.
                    window.setStatusBarColor(Color.parseColor("#1B00A5"))
                    binding.toolbar.setBackground(
                        ContextCompat.getDrawable(
                            this@ThemeSelectActivity,
                            R.drawable.main_screen_view
                        )
                    )
                }

                // The system flag wins over the colors. When it is set, the default button is
                // checked even though the map holds light or dark values. Other buttons are not
                // unchecked here.
                if (isCheckedSystem()) {
                    binding.systemDefault.isChecked = true
                } else if (backgroundColor!! == CONSTANT.darkBackGroundColor ) {
                    binding.nightButton.isChecked = true
                }
                else if (backgroundColor == CONSTANT.lightBackgroundColor){
                    binding.lightButton.isChecked = true
                }

            })
    }

    /**
     * Writes to the default shared preferences, the same store isCheckedSystem reads.
     */
    fun saveValue(checkBox: Boolean, key: String) {
        val saveCheck: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(this@ThemeSelectActivity)
        val check = saveCheck.edit()
        check.putBoolean(key, checkBox)
        check.apply()
    }

    private fun isCheckedSystem(): Boolean {
        val sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(this@ThemeSelectActivity)
        // A missing key reads as false, so the system-default button is not checked until the flag
        // has been saved as true.
        return sharedPreferences.getBoolean("system_default", false)
    }

    /**
     * Sends the dark map to SharedModel and also saves the same colors and night flag through
     * ApexPrefrence. The map keys must match the ones the observer reads, and the observer does
     * not use "gray_color".
     */
    fun setNightTheme() {
        var map = HashMap<String, String>()

        map.put("text_color", CONSTANT.darkTextColor)
        map.put("background_color", CONSTANT.darkBackGroundColor)
        map.put("gray_color", CONSTANT.darkGrayColor)

        SharedModel.getInstance(this).setThemeColor(map)
        apexPrefrence.setThemeText(CONSTANT.darkTextColor)
        apexPrefrence.setThemeBackground(CONSTANT.darkBackGroundColor)
        apexPrefrence.setThemeGray(CONSTANT.darkGrayColor)
        apexPrefrence.setIsNight(true)
    }

    /**
     * Does the same as setNightTheme with the light constants, and sets the night flag to false.
     */
    fun  setLightTheme(){
        var map = HashMap<String, String>()

        map.put("text_color", CONSTANT.lightTextColor)
        map.put("background_color", CONSTANT.lightBackgroundColor)
        map.put("gray_color", CONSTANT.lightGrayColor)

        SharedModel.getInstance(this).setThemeColor(map)
        apexPrefrence.setThemeText(CONSTANT.lightTextColor)
        apexPrefrence.setThemeBackground(CONSTANT.lightBackgroundColor)
        apexPrefrence.setThemeGray(CONSTANT.lightGrayColor)
        apexPrefrence.setIsNight(false)
    }
}
