/*
 * Shows the language picker, saves the chosen language and restarts the app when leaving if the
 * language changed. onCreate reads the saved locale symbol from Paper into currentLocale, then
 * builds the adapter and marks the saved language's row as selected. A row click stores the
 * language name in ApexPrefrence and its symbol in Paper, then redraws the toolbar title in that
 * locale. onBackPressed compares Paper's value with currentLocale to choose between a plain back
 * and a restart of MainActivity. onStart applies the shared theme colours to the screen and the
 * adapter.
 */
package com.evvirio.downloader.app.locale

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvirio.downloader.app.BaseActivity
import com.evvirio.downloader.app.MainActivity
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.browser.BrowserUnit
import com.evvirio.downloader.app.databinding.ActivityLanguageSelectorBinding
import com.evvirio.downloader.app.session.ApexPrefrence
import com.evvirio.downloader.app.theme.CONSTANT
import com.evvirio.downloader.app.theme.SharedModel
import com.evvirio.downloader.app.utils.CommonActions
import io.paperdb.Paper

class LanguageSelectorActivity : BaseActivity() {
    private val binding by lazy {
        ActivityLanguageSelectorBinding.inflate(layoutInflater)
    }
    private lateinit var apexPrefrence: ApexPrefrence
    private lateinit var adapter: LanguagesAdapter
    private val TAG = LanguageSelectorActivity::class.java.simpleName
    /**
     * The locale symbol saved when the screen opened, kept so onBackPressed can tell whether it
     * changed.
     */
    private var currentLocale = ""
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            CommonActions.setStatusBarBlue(this)
            setContentView(binding.root)
            apexPrefrence = ApexPrefrence(this)
            currentLocale = Paper.book().read("language", "en")!!

            binding.searchEngineRecyclerview.layoutManager = LinearLayoutManager(this)
            binding.searchEngineRecyclerview.setHasFixedSize(true);

            adapter = LanguagesAdapter(this, BrowserUnit.localesList)
            // Both stores are written before updateView, because updateView reads the symbol back
            // from Paper.
            adapter.onItemClick = { item: Lang, position: Int ->
                apexPrefrence.setSelectedLanguage(item.name)
                Paper.book().write("language", item.symbol)
                updateView(Paper.book().read("language", "en")!!)

            }
            Log.d(TAG, "onCreate: ${apexPrefrence.selectedLanguage}")

            // The name match is case-sensitive. The adapter compares selected_position with the
            // row position, so the id is used here as the row index. If no name matches, the
            // position stays -1 and no box is checked.
            for (i in BrowserUnit.localesList) {
                if (apexPrefrence.selectedLanguage.equals(i.name, ignoreCase = false)) {
                    adapter.selected_position = i.id
                }
            }

            adapter.notifyDataSetChanged()

            binding.searchEngineRecyclerview.adapter = adapter
            binding.backArrow.setOnClickListener {
                onBackPressed()
            }

        }
        override fun onBackPressed() {
            // Paper's value changes on every row click, so choosing a language and then the
            // original one again counts as unchanged.
            if(currentLocale.equals(Paper.book().read("language", "en")!!)){
                super.onBackPressed()             // allows back navigation
            }else{
                val i = Intent(applicationContext, MainActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                // A new task in place of the old one, so no MainActivity keeps the old language.
                i.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(i)
                // Zero for both animations removes the transition, so the restart looks like an
                // in-place refresh.
                overridePendingTransition(0, 0)
                finish()
            }

        }

        private fun updateView(lang: String) {
            // Only the toolbar title is redrawn from the locale-wrapped context. The other text
            // keeps the old language until the activity is recreated.
            val context = LocaleHelper.setLocale(this, lang)
            val resources = context.resources
            binding.toolbarTitle.text = resources.getString(R.string.languages);


        }

        override fun onStart() {
            super.onStart()
            val sharedModel = SharedModel.getInstance(this)
            // The map must hold "text_color" and "background_color". A missing or badly formed
            // value throws in parseColor or the !! checks.
            sharedModel.COLOR.observe(this, Observer {
                if (it != null) {
                    val textColor = it.get("text_color")
                    val backgroundColor = it.get("background_color")
                    binding.languageSelectBak.setBackgroundColor(Color.parseColor(backgroundColor))
                    // Only the stored colour changes, with no notify call. Rows pick it up the
                    // next time they are bound.
                    adapter.setTheme(textColor!!)
                    // Any background other than the dark or light constant leaves the status bar
                    // and toolbar as they were.
                    if (backgroundColor!!.equals(CONSTANT.darkBackGroundColor, ignoreCase = false)) {
                        window.statusBarColor = Color.parseColor(backgroundColor)

                        binding.toolbar.background = ContextCompat.getDrawable(this, R.drawable.main_screen_view_dark)
                    } else if (backgroundColor.equals(CONSTANT.lightBackgroundColor, ignoreCase = false)) {
                        window.statusBarColor = Color.parseColor("#1B00A5")
                        binding.toolbar.background = ContextCompat.getDrawable(this, R.drawable.main_screen_view)
                    }
                }
            })
        }

        /**
         * The name is matched against the saved selected language, and the symbol is the locale
         * code written to Paper.
         */
        data class Lang(
            val id: Int,
            val name: String,
            val symbol: String,
            val country: String
        )
}
