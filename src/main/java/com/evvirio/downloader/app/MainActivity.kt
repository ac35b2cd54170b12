package com.evvirio.downloader.app

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.evvirio.downloader.app.constants.Constants
import com.evvirio.downloader.app.databinding.ActivityMainBinding
import com.evvirio.downloader.app.databinding.ContentMainBinding
import com.evvirio.downloader.app.browser.download.DownloadHelper
import com.evvirio.downloader.app.fragments.CompletedFragment
import com.evvirio.downloader.app.fragments.DownloadingFragment
import com.evvirio.downloader.app.fragments.MainFragment
import com.evvirio.downloader.app.fragments.ProfileFragment
import com.evvirio.downloader.app.session.ApexPrefrence
import com.evvirio.downloader.app.theme.CONSTANT
import com.evvirio.downloader.app.theme.SharedModel
import com.evvirio.downloader.app.utils.AppState
import com.evvirio.downloader.app.utils.MyApplication
import com.evvirio.downloader.app.utils.utils

/**
 * The main shell: a bottom navigation (browse, downloading, completed, profile) that swaps the tab
 * fragments into content_main's main_container.
 */
class MainActivity : BaseActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var contentMain: ContentMainBinding

    /** The link handed by another app, for the browse tab. */
    var url: String? = null
    private var shownTab = -1

    interface OnIndexChange {
        fun onIndexChange(page: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        contentMain = ContentMainBinding.bind(binding.root.findViewById(R.id.main_container))
        restoreTheme()
        binding.homeBottomView.setNavigationChangeListener { _, position -> showTab(position) }
        // The Downloading tab shows how many downloads are running.
        DownloadHelper.getInstance(this).badge.observe(this) { binding.homeBottomView.setBadgeValue(1, it) }
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        if (intent.getBooleanExtra("isAdShow", false)) {
            MyApplication.instance?.showInterstitial(this)
        }
        intent.getStringExtra("url")?.let {
            url = it
            // A browse tab that already exists opens the link in a new tab.
            browseTab()?.let { browse ->
                browse.newTab(it)
                url = null
            }
        }
        binding.homeBottomView.setCurrentActiveItem(intent.getIntExtra(Constants.INITIAL_FRAGMENT, 0))
        if (intent.hasExtra(Constants.INITIAL_FRAGMENT_CHILD)) {
            val child = intent.getIntExtra(Constants.INITIAL_FRAGMENT_CHILD, 0)
            // The completed tab registers its listener once its view exists.
            binding.root.post { onIndexChange1?.onIndexChange(child) }
        }
    }

    private fun showTab(position: Int) {
        if (position == shownTab) return
        shownTab = position
        // The browse tab is only hidden, so that its pages stay open while another tab shows.
        val browse = browseTab()
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.filter { it.id == contentMain.mainContainer.id && it != browse }
            .forEach { transaction.remove(it) }
        browse?.let { if (position == 0) transaction.show(it) else transaction.hide(it) }
        if (position != 0 || browse == null) transaction.add(contentMain.mainContainer.id, tabFragment(position) ?: return)
        transaction.commit()
    }

    private fun browseTab() = supportFragmentManager.fragments.firstOrNull { it is MainFragment } as MainFragment?

    /** The fragment of each bottom item; the browse tab takes the link handed by another app. */
    private fun tabFragment(position: Int): Fragment? = when (position) {
        0 -> MainFragment().apply { arguments = bundleOf("url" to url).also { url = null } }
        1 -> DownloadingFragment()
        2 -> CompletedFragment()
        3 -> ProfileFragment()
        else -> null
    }

    /** The saved theme, light where none is saved, for every screen that observes SharedModel. */
    private fun restoreTheme() {
        val prefrence = ApexPrefrence(this)
        val map = HashMap<String, String>()
        map["text_color"] = prefrence.getThemeText().takeUnless { it.isNullOrEmpty() }
            ?: CONSTANT.lightTextColor
        map["background_color"] = prefrence.getThemeBackground().takeUnless { it.isNullOrEmpty() }
            ?: CONSTANT.lightBackgroundColor
        map["gray_color"] = prefrence.getThemeGray().takeUnless { it.isNullOrEmpty() }
            ?: CONSTANT.lightGrayColor
        SharedModel.getInstance(this).setThemeColor(map)
        binding.mainActivityBack.setBackgroundColor(Color.parseColor(map["background_color"]))
    }

    override fun onResume() {
        super.onResume()
        // A page chosen in the history or "my list" opens in the browse tab.
        if (AppState.historyUrl.isNotEmpty()) binding.homeBottomView.setCurrentActiveItem(0)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The completed lists leave their selection mode on this.
        utils.onBackClick.value = true
        if (browseTab()?.takeIf { it.isVisible }?.goBack() == true) return
        super.onBackPressed()
    }

    companion object {
        private var onIndexChange1: OnIndexChange? = null

        fun setOnIndexChange1(listener: OnIndexChange) {
            onIndexChange1 = listener
        }
    }
}
