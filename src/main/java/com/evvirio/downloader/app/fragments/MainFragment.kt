/*
 * Runs the browser screen as a list of Tab objects plus a current index. A tab without an
 * AppexWebView shows the home page, and a tab with one has that view placed in frame by
 * showCurrent. Text from the address bar, the edit screen, voice, shortcuts, news, history and
 * long presses all goes through open, which creates the current tab's view the first time it is
 * needed. The fragment is each view's Host, so page, progress, icon, full-screen, long-press and
 * found-video events come back here and are matched to a tab by the view's identity. A found video
 * or stream is kept on its tab and reached through the download button, whose dialog hands work to
 * DownloaderService or M3U8DownloadHelper.
 */
package com.evvirio.downloader.app.fragments

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvirio.downloader.app.HelpAndFeedback
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.activities.HistoryActivity
import com.evvirio.downloader.app.activities.WhatsAppStatusSaver
import com.evvirio.downloader.app.adapter.MainBannerAdapter
import com.evvirio.downloader.app.adapter.TabsAdapter
import com.evvirio.downloader.app.browser.AppexWebView
import com.evvirio.downloader.app.browser.BrowserManager
import com.evvirio.downloader.app.browser.BrowserUnit
import com.evvirio.downloader.app.browser.M3U8VideoDetails
import com.evvirio.downloader.app.browser.download.DownloadingData
import com.evvirio.downloader.app.browser.helpers.DownloadVideoData
import com.evvirio.downloader.app.browser.helpers.M3U8DownloadHelper
import com.evvirio.downloader.app.database.helper.DatabaseBuilder
import com.evvirio.downloader.app.database.helper.DatabaseHelperImpl
import com.evvirio.downloader.app.database.helper.DatabaseViewModel
import com.evvirio.downloader.app.database.helper.ViewModelFactory
import com.evvirio.downloader.app.database.models.History
import com.bumptech.glide.Glide
import com.evvirio.downloader.app.databinding.FragmentMainBinding
import com.evvirio.downloader.app.databinding.ItemFileTypeBinding
import com.evvirio.downloader.app.databinding.LayoutDownloadFilesInfoBinding
import com.evvirio.downloader.app.databinding.LayoutWebsiteNotSupportedBinding
import com.evvirio.downloader.app.databinding.LayoutCustomLongpressDialogBinding
import com.evvirio.downloader.app.databinding.LayoutCustomOverflowBrowserBinding
import com.evvirio.downloader.app.databinding.LayoutCustomOverflowMainpageBinding
import com.evvirio.downloader.app.databinding.LayoutEditUrlBinding
import com.evvirio.downloader.app.databinding.LayoutEveryLinkLongpressDialogBinding
import com.evvirio.downloader.app.databinding.LayoutHowDonwloadDialogBinding
import com.evvirio.downloader.app.databinding.LayoutNoInternetBinding
import com.evvirio.downloader.app.databinding.MainIconLayoutBinding
import com.evvirio.downloader.app.databinding.PopupWindowTabsBinding
import com.evvirio.downloader.app.databinding.PopupWindowTabsDarkBinding
import com.evvirio.downloader.app.homepagenews.GoogleNews
import com.evvirio.downloader.app.homepagenews.GoogleNewsAdapter
import com.evvirio.downloader.app.homepagenews.NewsClient
import com.evvirio.downloader.app.service.DownloaderService
import com.evvirio.downloader.app.session.ApexPrefrence
import com.evvirio.downloader.app.theme.CONSTANT
import com.evvirio.downloader.app.theme.SharedModel
import com.evvirio.downloader.app.utils.AppState
import com.evvirio.downloader.app.utils.CommonActions
import com.evvirio.downloader.app.utils.NetworkHelper
import com.evvirio.downloader.app.walkthrough.IntroActivity
import com.suke.widget.SwitchButton
import io.paperdb.Paper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Calendar

/**
 * MainActivity's Browse tab: the home page (address bar, site shortcuts, banners, news) and a
 * browser with tabs, each tab an AppexWebView shown in frame.
 */
class MainFragment : Fragment(), AppexWebView.Host {

    /** A browser tab: its page, none while it shows the home page, the page's icon and its video. */
    class Tab(var webView: AppexWebView?, var icon: Bitmap? = null) {
        /**
         * Cleared when a new page starts or the tab is closed, and replaced by each onVideoFound
         * for this tab. The download button shows while either field is set.
         */
        var video: DownloadVideoData? = null
        var stream: M3U8VideoDetails? = null
    }

    private var _binding: FragmentMainBinding? = null
    private val binding get() = _binding!!
    private lateinit var viewModel: DatabaseViewModel
    private lateinit var prefrence: ApexPrefrence
    private lateinit var browserManager: BrowserManager
    private lateinit var newsAdapter: GoogleNewsAdapter
    /**
     * Every tab's view is destroyed and the list emptied in onDestroyView, so tabs do not outlive
     * the fragment's view.
     */
    private val tabs = ArrayList<Tab>()
    private var current = 0
    private var bookmarks: List<History> = emptyList()
    /**
     * newsPage counts pages already loaded. newsTotal is the server's total, starting at
     * Int.MAX_VALUE so the first request is allowed. newsLoading stops a second request while one
     * is in flight.
     */
    private var newsPage = 0
    private var newsTotal = Int.MAX_VALUE
    private var newsLoading = false
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var voiceTarget: EditText? = null
    /**
     * Assumes current is a valid index into tabs; it throws if tabs is empty.
     */
    private val currentTab get() = tabs[current]
    /**
     * The Retrofit callbacks in loadNews post their view changes through this main-thread handler.
     */
    private val main = Handler(Looper.getMainLooper())

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires it
     * to happen before the fragment is created.
     */
    private val voice = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val words = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
        if (result.resultCode == Activity.RESULT_OK && words != null) {
            voiceTarget?.setText(words)
            // The spoken words are both shown in the remembered field and opened at once, without
            // waiting for Go.
            open(words)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        prefrence = ApexPrefrence(context)
        browserManager = BrowserManager(context)
        // The view model is scoped to this fragment, so the history LiveData lives as long as the
        // fragment.
        viewModel = ViewModelProvider(this, ViewModelFactory(DatabaseHelperImpl(DatabaseBuilder.getInstance(context))))
            .get(DatabaseViewModel::class.java)
        viewModel.fetchHistory(false).observe(viewLifecycleOwner) { resource ->
            bookmarks = resource.data.orEmpty().filter { it.isBookMark }
            showStar()
        }
        // The first tab starts with no view, so the home page shows.
        tabs.add(Tab(null))

        binding.inputUrl.setOnEditorActionListener { field, action, _ ->
            if (action == EditorInfo.IME_ACTION_GO && field.text.isNotBlank()) open(field.text.toString())
            true
        }
        binding.voiceInput.setOnClickListener { listen(binding.inputUrl) }
        binding.tabs.setOnClickListener { showTabs() }
        binding.tabsBrowser.setOnClickListener { showTabs() }
        binding.overflow.setOnClickListener { mainPageMenu() }
        binding.overflowBrowser.setOnClickListener { browserMenu() }
        binding.textUrl.setOnClickListener { editUrl() }
        binding.refresh.setOnClickListener { currentTab.webView?.reload() }
        binding.menuHome.setOnClickListener { closePage(currentTab); showCurrent() }
        binding.star.setOnClickListener { toggleBookmark() }
        binding.findSearch.setOnClickListener { find() }
        binding.findBox.setOnEditorActionListener { _, _, _ -> find(); true }
        binding.findNext.setOnClickListener { currentTab.webView?.findNext(true) }
        binding.findClose.setOnClickListener { closeFind() }
        binding.fabDownload.setOnClickListener { downloadDialog(currentTab) }

        binding.bannerPager.adapter = MainBannerAdapter(context, CommonActions.getBanners())
        binding.iconsListview.layoutManager = GridLayoutManager(context, 4)
        binding.iconsListview.adapter = SitesAdapter()
        newsAdapter = GoogleNewsAdapter(context, ArrayList())
        newsAdapter.onItemClick = { article, _ -> article.url?.let { open(it) } }
        binding.rvGoogleNews.layoutManager = LinearLayoutManager(context)
        binding.rvGoogleNews.adapter = newsAdapter
        binding.mainScrollView.setOnScrollChangeListener { scroll, _, _, _, _ ->
            if (!scroll.canScrollVertically(1)) loadNews()
        }
        loadNews()
        // The home page and its bars follow the theme colours, as the other screens do.
        SharedModel.getInstance(context).COLOR.observe(viewLifecycleOwner) {
            // Each theme key must hold a colour string that Color.parseColor accepts, or it
            // throws.
            val background = it["background_color"]
            binding.fragmentMainBack.setBackgroundColor(Color.parseColor(background))
            binding.mview.setTextColor(Color.parseColor(it["text_color"]))
            // The dark bar drawable is used only when the background equals the dark theme's exact
            // colour string.
            val bar = if (background == CONSTANT.darkBackGroundColor) R.drawable.main_screen_view_dark else R.drawable.main_screen_view
            binding.toolbar.setBackgroundResource(bar)
            binding.toolbarBrowser.setBackgroundResource(bar)
            newsAdapter.themeChanged()
        }

        arguments?.getString("url")?.let {
            // The argument is removed before opening, because the arguments bundle survives view
            // re-creation and would otherwise open the link again.
            arguments?.remove("url")
            open(it)
        }
        // When no link was passed this draws the home page; open has already drawn the tab
        // otherwise.
        showCurrent()
    }

    override fun onResume() {
        super.onResume()
        // A link chosen on another screen is handed over through AppState and cleared after
        // opening, so it opens only once.
        if (AppState.historyUrl.isNotEmpty()) {
            open(AppState.historyUrl)
            AppState.historyUrl = ""
        }
        // The hint is set on every resume, so a search engine changed elsewhere shows when the
        // user returns.
        binding.inputUrl.hint = getString(R.string.search_with, BrowserUnit.searchEngine(prefrence.searchEngine).name)
        viewModel.fetchHistory(false)
    }

    override fun onDestroyView() {
        // WebViews hold native resources, so each one is destroyed here. All tabs are lost when
        // the view is re-created.
        tabs.forEach { it.webView?.destroy() }
        tabs.clear()
        super.onDestroyView()
        _binding = null
    }

    /** Opens a web address, or searches the words with the chosen engine, in the current tab. */
    fun open(text: String) {
        val url = BrowserUnit.queryOrUrl(text, prefrence.searchEngine)
        // A tab's view is created only when it first opens something.
        val webView = currentTab.webView ?: newWebView().also { currentTab.webView = it }
        // The tab is shown first, so that without a network the no-internet page can take its
        // place in frame.
        showCurrent()
        if (!NetworkHelper.isNetworkAvailable(requireContext())) {
            noInternet(url)
            return
        }
        webView.loadUrl(url)
        // The bar shows the built address right away; onPageStarted then replaces it with the
        // address the view actually starts.
        binding.textUrl.text = url
    }

    /** A new tab, shown at once; with a link, the link opens in it. */
    fun newTab(url: String? = null) {
        tabs.add(Tab(null))
        // The new tab goes last and becomes current.
        current = tabs.size - 1
        if (url != null) open(url) else showCurrent()
    }

    /**
     * Setting host routes every callback of the new view to this fragment.
     */
    private fun newWebView() = AppexWebView(requireContext(), viewModel, browserManager).also { it.host = this }

    /** Shows the current tab: its page, or the home page while it has none. */
    private fun showCurrent() {
        val webView = currentTab.webView
        // Whatever frame held before (another tab's view or the no-internet page) is detached, not
        // destroyed.
        binding.frame.removeAllViews()
        binding.toolbar.visibility = if (webView == null) View.VISIBLE else View.GONE
        binding.mainScrollView.visibility = if (webView == null) View.VISIBLE else View.GONE
        binding.appbarBrowser.visibility = if (webView == null) View.GONE else View.VISIBLE
        binding.parentFrame.visibility = if (webView == null) View.GONE else View.VISIBLE
        if (webView != null) {
            (webView.parent as? ViewGroup)?.removeView(webView)
            binding.frame.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            binding.textUrl.text = webView.url
        }
        binding.tabCount.text = tabs.size.toString()
        binding.tabCountAppbar.text = tabs.size.toString()
        // Clears the find bar and the matches of the tab now current every time the screen is
        // redrawn.
        closeFind()
        showStar()
        showFab()
    }

    private fun showFab() {
        // Both conditions are needed, because video and stream stay on a tab until its next page
        // starts or the tab is closed.
        val found = currentTab.webView != null && (currentTab.video != null || currentTab.stream != null)
        binding.fabDownload.visibility = if (found) View.VISIBLE else View.GONE
    }

    private fun closePage(tab: Tab) {
        // Returns the tab to its home-page state; the view is detached before destroy, so frame
        // never keeps a destroyed view.
        tab.video = null
        tab.stream = null
        tab.webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        tab.webView = null
        tab.icon = null
    }

    /** The page without a network: the no-internet page, whose Refresh tries again. */
    private fun noInternet(url: String) {
        // Inflated with frame as parent for its layout parameters but not attached; the tab keeps
        // its view, which is only detached.
        val page = LayoutNoInternetBinding.inflate(layoutInflater, binding.frame, false)
        binding.frame.removeAllViews()
        binding.frame.addView(page.root)
        binding.textUrl.text = url
        // Refresh calls open again, which checks the network again before loading.
        page.refreshLayout.setOnClickListener { open(url) }
    }

    /** Back within the tab: full-screen video, the find bar, the page's history, the home page. */
    fun goBack(): Boolean {
        val webView = currentTab.webView
        // Steps back one layer at a time: full-screen video, then the find bar, then the page's
        // history, then the home page. It returns false only when the tab already shows the home
        // page, so the caller can handle back itself.
        when {
            binding.fullScreenVideo.visibility == View.VISIBLE -> onHideCustomView()
            binding.appbarFind.visibility == View.VISIBLE -> closeFind()
            webView?.canGoBack() == true -> webView.goBack()
            webView != null -> { closePage(currentTab); showCurrent() }
            else -> return false
        }
        return true
    }

    private fun showTabs() {
        val dialog = Dialog(requireContext(), android.R.style.Theme_Material_Light_Dialog_NoActionBar)
        val night = prefrence.getIsNight()
        // TabsAdapter is given the tabs list itself, not a copy.
        val adapter = TabsAdapter(requireContext(), tabs)
        adapter.setThemeColor(
            if (night) CONSTANT.darkTextColor else CONSTANT.lightTextColor,
            if (night) CONSTANT.darkBackGroundColor else CONSTANT.lightBackgroundColor
        )
        adapter.selected_position = current
        adapter.onTabClick = { _, position ->
            current = position
            showCurrent()
            dialog.dismiss()
        }
        adapter.onCloseClick = { tab, position ->
            closePage(tab)
            adapter.removeTab(tab)
            if (current >= position && current > 0) current--
            adapter.selected_position = current
            showCurrent()
        }
        // The night and day layouts have the same ids, so wrapping either in TabsViews lets the
        // code below serve both.
        val views = if (night) PopupWindowTabsDarkBinding.inflate(layoutInflater).let {
            TabsViews(it.root, it.tabsList, it.addNewCon, it.deleteAllCon, it.backBt, it.dialogDismissCon)
        } else PopupWindowTabsBinding.inflate(layoutInflater).let {
            TabsViews(it.root, it.tabsList, it.addNewCon, it.deleteAllCon, it.backBt, it.dialogDismissCon)
        }
        views.list.layoutManager = LinearLayoutManager(requireContext())
        views.list.adapter = adapter
        views.newTab.setOnClickListener {
            newTab()
            dialog.dismiss()
        }
        views.closeAll.setOnClickListener {
            // Every page is destroyed and a single fresh home-page tab takes their place.
            tabs.forEach { closePage(it) }
            tabs.clear()
            tabs.add(Tab(null))
            current = 0
            showCurrent()
            dialog.dismiss()
        }
        views.back.setOnClickListener { dialog.dismiss() }
        views.dismiss.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(views.root)
        dialog.show()
    }

    /**
     * Holds the views of whichever tabs layout was inflated.
     */
    private class TabsViews(val root: View, val list: RecyclerView, val newTab: View, val closeAll: View, val back: View, val dismiss: View)

    private fun mainPageMenu() {
        val menu = LayoutCustomOverflowMainpageBinding.inflate(layoutInflater)
        val dialog = menuDialog(menu.root)
        menu.menuLeft.setOnClickListener { dialog.dismiss() }
        menu.menuRight.setOnClickListener {
            dialog.dismiss()
            currentTab.webView?.let { if (it.canGoForward()) it.goForward() }
        }
        commonMenu(dialog, menu.menuHistory, menu.menuMyList, menu.menuHowtoDownload, menu.menuShareApp, menu.menueExit,
            menu.menuIncognitoSwitch)
    }

    private fun browserMenu() {
        val menu = LayoutCustomOverflowBrowserBinding.inflate(layoutInflater)
        val dialog = menuDialog(menu.root)
        val webView = currentTab.webView ?: return
        // Back and forward act only when the page has somewhere to go; the menu is dismissed
        // either way.
        menu.menuPrevious.setOnClickListener {
            if (webView.canGoBack()) webView.goBack()
            dialog.dismiss()
        }
        menu.menuNext.setOnClickListener {
            if (webView.canGoForward()) webView.goForward()
            dialog.dismiss()
        }
        menu.menuCopyUrl.setOnClickListener {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("url", webView.url))
            Toast.makeText(requireContext(), R.string.link_copied, Toast.LENGTH_SHORT).show()
            dialog.dismiss()
        }
        menu.menuFindInPage.setOnClickListener {
            dialog.dismiss()
            binding.appbarFind.visibility = View.VISIBLE
            binding.findBox.requestFocus()
        }
        // The label names the mode a tap switches to, not the current one.
        menu.browserView.setText(if (webView.desktopMode) R.string.mobile_site else R.string.desktop_site)
        menu.viewDesktop.setOnClickListener {
            // desktopMode's setter swaps the user agent and viewport settings and reloads the
            // page.
            webView.desktopMode = !webView.desktopMode
            dialog.dismiss()
        }
        // Read from the local bookmarks copy, so it reflects a toggle made moments earlier.
        menu.txtAddBookmarks.setText(if (bookmarkOf(webView.url) != null) R.string.remove_bookmark else R.string.add_bookmark)
        menu.txtAddBookmarks.setOnClickListener {
            toggleBookmark()
            dialog.dismiss()
        }
        commonMenu(dialog, menu.menuHistory, menu.menuMyList, menu.menuHowtoDownload, menu.menuShareApp, menu.menueExit,
            menu.menuIncognitoSwitch)
    }

    /**
     * The dialog is already showing when returned; callers attach their click handlers afterwards.
     */
    private fun menuDialog(root: View) = Dialog(requireContext()).apply {
        setContentView(root)
        show()
    }

    private fun commonMenu(dialog: Dialog, history: View, myList: View, howTo: View, share: View, exit: View, incognito: SwitchButton) {
        // AppexWebView reads this setting through its own ApexPrefrence when each page finishes,
        // to decide whether to record it in history.
        incognito.isChecked = prefrence.incognito
        incognito.setOnCheckedChangeListener { _, on -> prefrence.setIncognito(on) }
        history.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(requireContext(), HistoryActivity::class.java))
        }
        myList.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(requireContext(), HistoryActivity::class.java).putExtra(HistoryActivity.IS_BOOKMARK, true))
        }
        howTo.setOnClickListener {
            dialog.dismiss()
            howToDownload()
        }
        share.setOnClickListener {
            dialog.dismiss()
            // The store link is built from this app's package name.
            val link = "https://play.google.com/store/apps/details?id=" + requireContext().packageName
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text, link)), getString(R.string.share_app)))
        }
        exit.setOnClickListener {
            dialog.dismiss()
            // finishAffinity closes this activity and the ones below it in the same task.
            requireActivity().finishAffinity()
        }
    }

    /** How to download: the walkthrough, or help from the team. */
    private fun howToDownload() {
        val help = LayoutHowDonwloadDialogBinding.inflate(layoutInflater)
        val dialog = menuDialog(help.root)
        help.btnOk.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(requireContext(), IntroActivity::class.java).putExtra("isfromhome", true))
        }
        help.contactUs.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(requireContext(), HelpAndFeedback::class.java))
        }
    }

    /** The edit-URL screen: the address, a copied link to open, voice, the site shortcuts. */
    private fun editUrl() {
        val edit = LayoutEditUrlBinding.inflate(layoutInflater)
        val dialog = Dialog(requireContext(), android.R.style.Theme_Material_Light_NoActionBar)
        dialog.setContentView(edit.root)
        // The current address is prefilled and selected, so typing replaces it at once.
        edit.inputEditUrl.setText(currentTab.webView?.url)
        edit.inputEditUrl.selectAll()
        // Blank text is ignored, and the dialog closes before the page opens.
        val go = { text: String ->
            if (text.isNotBlank()) {
                dialog.dismiss()
                open(text)
            }
        }
        edit.inputEditUrl.setOnEditorActionListener { field, _, _ -> go(field.text.toString()); true }
        edit.searchButtonEditUrl.setOnClickListener { go(edit.inputEditUrl.text.toString()) }
        edit.backArrowEditurl.setOnClickListener { dialog.dismiss() }
        edit.icMic.setOnClickListener {
            dialog.dismiss()
            // The dialog closes first, so the spoken result goes to the main address bar and opens
            // through open.
            listen(binding.inputUrl)
        }
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the clipboard's first item, as text; the card appears only when
        // URLUtil.isNetworkUrl accepts it as an http or https link.
        val copied = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString()
        if (copied != null && URLUtil.isNetworkUrl(copied)) {
            edit.clipboardText.text = copied
            edit.cardClipboardText.setOnClickListener { go(copied) }
        } else {
            edit.cardClipboardText.visibility = View.GONE
        }
        edit.recycerviewWebsites.layoutManager = GridLayoutManager(requireContext(), 4)
        // The shortcut closes this dialog before opening its site.
        edit.recycerviewWebsites.adapter = SitesAdapter { dialog.dismiss() }
        dialog.show()
    }

    private fun listen(target: EditText) {
        // Remembered because the recognizer's answer arrives later, in the voice callback.
        voiceTarget = target
        try {
            voice.launch(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM))
        } catch (e: android.content.ActivityNotFoundException) {
            Toast.makeText(requireContext(), R.string.app_not_found, Toast.LENGTH_SHORT).show()
        }
    }

    private fun find() {
        val webView = currentTab.webView ?: return
        webView.setFindListener { active, matches, _ ->
            binding.wordCount.text = if (matches == 0) "0/0" else "${active + 1}/$matches"
        }
        // The search runs asynchronously; the listener above updates the count as results arrive.
        webView.findAllAsync(binding.findBox.text.toString())
    }

    private fun closeFind() {
        currentTab.webView?.clearMatches()
        binding.findBox.setText("")
        binding.wordCount.text = ""
        binding.appbarFind.visibility = View.GONE
    }

    /**
     * The addresses are compared as exact strings, so two spellings of the same address count as
     * different pages.
     */
    private fun bookmarkOf(url: String?) = bookmarks.firstOrNull { it.url == url }

    /** The star marks the page for "my list", or takes the mark away. */
    private fun toggleBookmark() {
        val webView = currentTab.webView ?: return
        val url = webView.url ?: return
        val bookmark = bookmarkOf(url)
        if (bookmark != null) {
            viewModel.deleteHistory(bookmark)
            // bookmarks changes at once, so the star and the menu label update without waiting for
            // the database; fetchHistory below then reloads from it.
            bookmarks = bookmarks - bookmark
        } else {
            val page = History(0, url, webView.title ?: url, null, true, Calendar.getInstance())
            viewModel.addVisitedPage(page)
            bookmarks = bookmarks + page
        }
        showStar()
        viewModel.fetchHistory(false)
    }

    private fun showStar() {
        // Returns when the view is gone, since toggles and data updates can arrive after
        // onDestroyView.
        if (_binding == null) return
        val marked = bookmarkOf(currentTab.webView?.url) != null
        binding.star.setImageResource(if (marked) R.drawable.ic_star_on else R.drawable.ic_star)
    }

    private fun loadNews() {
        // Stops while a request is in flight or once the adapter holds newsTotal rows. If the
        // adapter counts only articles and the total is 25, pages of 10, 10 and 5 reach 25, and no
        // fourth request is made.
        if (newsLoading || newsAdapter.itemCount >= newsTotal) return
        newsLoading = true
        binding.newsProgress.visibility = View.VISIBLE
        // The language code is read from Paper's "language" entry, with "en" as the default.
        val language = Paper.book().read<String>("language") ?: "en"
        // Pages are requested counting from 1, in NEWS_PAGE_SIZE articles each.
        NewsClient.newsService.getNews(language, newsPage + 1, NEWS_PAGE_SIZE, NewsClient.token)
            .enqueue(object : Callback<GoogleNews> {
                // Off Android (the host here) Retrofit answers on its own thread: the views change on the main one.
                override fun onResponse(call: Call<GoogleNews>, response: Response<GoogleNews>) = main.post {
                    // newsLoading is reset before the view check, so a later view can still load.
                    newsLoading = false
                    if (_binding == null) return@post
                    binding.newsProgress.visibility = View.GONE
                    // A missing body, such as an error response, leaves newsPage unchanged, so the
                    // next scroll asks for the same page again.
                    val news = response.body() ?: return@post
                    newsPage++
                    newsTotal = news.totalResults
                    newsAdapter.add(news.articles)
                }.let { }

                // post returns a Boolean, and the trailing let { } turns the expression into Unit,
                // which the override requires; a failure only hides the progress, and a later
                // scroll retries.
                override fun onFailure(call: Call<GoogleNews>, t: Throwable) = main.post {
                    newsLoading = false
                    if (_binding != null) binding.newsProgress.visibility = View.GONE
                }.let { }
            })
    }

    override fun onPageStarted(webView: AppexWebView, url: String) {
        // The tab is found by view identity. A new page drops the previous page's found video, so
        // the download button cannot offer a stale file.
        tabs.firstOrNull { it.webView == webView }?.let {
            it.video = null
            it.stream = null
        }
        // Background tabs update only their data; the bars change only for the tab on screen.
        if (webView == currentTab.webView) {
            showFab()
            binding.textUrl.text = url
            showStar()
        }
    }

    override fun onProgress(webView: AppexWebView, progress: Int) {
        if (webView == currentTab.webView) {
            binding.mainProgressBar.progress = progress
            // The bar hides once progress reaches 100.
            binding.mainProgressBar.visibility = if (progress < 100) View.VISIBLE else View.GONE
        }
    }

    override fun onTitle(webView: AppexWebView, title: String?) {
        // The bar shows the page's address, not the title it was given.
        if (webView == currentTab.webView) binding.textUrl.text = webView.url
    }

    override fun onIcon(webView: AppexWebView, icon: Bitmap?) {
        // The icon is kept on the tab for the tabs list.
        tabs.firstOrNull { it.webView == webView }?.icon = icon
    }

    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        // The callback is kept so onHideCustomView can tell the WebView that full-screen has
        // ended.
        customViewCallback = callback
        binding.fullScreenVideo.addView(view)
        binding.fullScreenVideo.visibility = View.VISIBLE
    }

    override fun onHideCustomView() {
        binding.fullScreenVideo.removeAllViews()
        binding.fullScreenVideo.visibility = View.GONE
        // Called after the full-screen view is removed, so the WebView can take its video back.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }

    /** A long-pressed link: open, open in a new tab, share; a picture or media file also downloads. */
    override fun onLongPress(webView: AppexWebView, type: Int, extra: String) {
        // Image hit types count as media, and so does a link whose path ends in a listed
        // extension. The query is dropped and case ignored, so "clip.MP4?x=1" gives "mp4"; a path
        // with no dot gives "", which is not in the set.
        val media = type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE ||
            extra.substringBefore('?').substringAfterLast('.', "").lowercase() in MEDIA
        val dialog = Dialog(requireContext())
        // Only the media dialog has a download row, and it saves the link along with the page it
        // came from.
        val views = if (media) LayoutCustomLongpressDialogBinding.inflate(layoutInflater).also {
            it.downloadLayout.setOnClickListener {
                dialog.dismiss()
                download(extra, webView.url)
            }
        }.let { LinkViews(it.root, it.url, it.openLinkLayout, it.openNewTab, it.shareLayout) }
        else LayoutEveryLinkLongpressDialogBinding.inflate(layoutInflater)
            .let { LinkViews(it.root, it.url, it.openLinkLayout, it.openNewTab, it.shareLayout) }
        views.url.text = extra
        views.open.setOnClickListener {
            dialog.dismiss()
            open(extra)
        }
        views.newTab.setOnClickListener {
            dialog.dismiss()
            newTab(extra)
        }
        views.share.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, extra), getString(R.string.share)))
        }
        dialog.setContentView(views.root)
        dialog.show()
    }

    /** The views the two long-press dialogs share. */
    private class LinkViews(val root: View, val url: TextView, val open: View, val newTab: View, val share: View)

    override fun onVideoFound(webView: AppexWebView, video: DownloadVideoData?, stream: M3U8VideoDetails?) {
        /**
         * Results are posted to the main thread and can arrive after their tab was closed; such
         * results are dropped here.
         */
        val tab = tabs.firstOrNull { it.webView == webView } ?: return
        /**
         * Each find replaces the previous one, so the last video found on the page is the one
         * offered.
         */
        tab.video = video
        tab.stream = stream
        if (tab == currentTab) showFab()
    }

    /**
     * What the page's video is and its qualities; download takes the chosen one. A site whose
     * videos are not downloaded says so instead.
     */
    private fun downloadDialog(tab: Tab) {
        val page = tab.webView?.url ?: return
        val dialog = Dialog(requireContext())
        // Blocked sites get only the notice, before anything about the video is shown.
        if (browserManager.isBlockedWebsite(page)) {
            val notice = LayoutWebsiteNotSupportedBinding.inflate(layoutInflater)
            notice.bodyText.setText(R.string.website_not_supported)
            notice.btnOk.setOnClickListener { dialog.dismiss() }
            dialog.setContentView(notice.root)
            dialog.show()
            return
        }
        val video = tab.video
        val stream = tab.stream
        val info = LayoutDownloadFilesInfoBinding.inflate(layoutInflater)
        info.fileName.text = video?.title ?: stream?.videoTitle
        // The extension loses its dot and is upper-cased, so ".mp4" shows as "MP4"; a stream with
        // no video shows "HLS".
        info.fileDuration.text = video?.extension?.removePrefix(".")?.uppercase() ?: "HLS"
        Glide.with(this).load(video?.videoImage ?: stream?.thumbUrl).placeholder(R.drawable.video_placeholder)
            .error(R.drawable.video_placeholder).into(info.itemThumb)
        // The icon appears only when the setting is exactly true, so a null value hides it.
        info.wifiIcon.visibility = if (prefrence.isDownloadOnWifi == true) View.VISIBLE else View.GONE
        // The rows follow the video's qualities in order, otherwise the stream's, otherwise none.
        // The download below uses the adapter's index into the same list.
        val qualities = video?.videoResolutions?.map { quality(it.height, it.width, it.size) }
            ?: stream?.videoResolutionAndTsFile.orEmpty().map { quality(it.height, it.width, null) }
        val adapter = QualityAdapter(qualities)
        info.qualityRecyclerview.layoutManager = LinearLayoutManager(requireContext())
        info.qualityRecyclerview.adapter = adapter
        info.downloadBtn.setOnClickListener {
            dialog.dismiss()
            if (video != null) {
                val chosen = video.videoResolutions[adapter.selected]
                // quality stores the chosen height as text, or null when the height is unknown.
                startDownload(DownloadingData(videoUrl = chosen.videoLink, quality = chosen.height?.toString(),
                    videoThumbnail = video.videoImage, title = video.title, actualLink = page, videoType = video.extension))
            } else if (stream != null) {
                // The chosen index and the source page are written onto the stream object before
                // it is handed over; the helper gets the application context rather than the
                // fragment.
                stream.selectedResolution = adapter.selected
                stream.downloadFrom = page
                M3U8DownloadHelper.getInstance(requireContext().applicationContext).newDownload(stream)
            }
            Toast.makeText(requireContext(), R.string.download_started, Toast.LENGTH_SHORT).show()
        }
        dialog.setContentView(info.root)
        dialog.show()
    }

    /**
     * Builds the label pair for a quality. Height 720 with width 1280 and no size gives ("720p",
     * "1280x720"). A known size replaces the frame text, and a null height gives the "original"
     * label with empty text.
     */
    private fun quality(height: Int?, width: Int?, size: String?) = Pair(
        if (height != null && height > 0) "${height}p" else getString(R.string.original),
        size ?: if (width != null && width > 0 && height != null) "${width}x$height" else ""
    )

    /** The qualities to choose from, one ticked. */
    private inner class QualityAdapter(val qualities: List<Pair<String, String>>) : RecyclerView.Adapter<QualityAdapter.Holder>() {
        // Index of the ticked quality; it starts at the first row.
        var selected = 0

        inner class Holder(val item: ItemFileTypeBinding) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemFileTypeBinding.inflate(layoutInflater, parent, false))

        override fun getItemCount() = qualities.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.item.textType.text = qualities[position].first
            holder.item.textSize.text = qualities[position].second
            holder.item.icTick.visibility = if (position == selected) View.VISIBLE else View.INVISIBLE
            holder.item.container.setOnClickListener {
                // The position is read at click time and every row is redrawn, so the tick moves
                // from the old row to the new one.
                selected = holder.adapterPosition
                notifyDataSetChanged()
            }
        }
    }

    /** A link's file, downloaded by DownloaderService under its own name. */
    private fun download(url: String, page: String?) {
        // The name comes from URLUtil.guessFileName. For a name "song.mp3" the title is "song" and
        // the type ".mp3"; a name without a dot keeps the whole name as title and gets ".bin" as
        // its type.
        val name = URLUtil.guessFileName(url, null, null)
        startDownload(DownloadingData(videoUrl = url, title = name.substringBeforeLast('.'), actualLink = page,
            videoType = "." + name.substringAfterLast('.', "bin"), videoThumbnail = url))
        Toast.makeText(requireContext(), R.string.download_started, Toast.LENGTH_SHORT).show()
    }

    private fun startDownload(data: DownloadingData) {
        // DownloadingData is Serializable, so it travels in the intent under KEY_DATA.
        requireContext().startService(Intent(requireContext(), DownloaderService::class.java)
            .putExtra(DownloaderService.KEY_DATA, data))
    }

    /** The home page's site shortcuts; WhatsApp opens the status saver. */
    private inner class SitesAdapter(val onOpen: () -> Unit = {}) : RecyclerView.Adapter<SitesAdapter.Holder>() {
        inner class Holder(val item: MainIconLayoutBinding) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(MainIconLayoutBinding.inflate(layoutInflater, parent, false))

        override fun getItemCount() = SITES.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val (site, color, icon) = SITES[position]
            // Each colour string must be one that Color.parseColor accepts.
            holder.item.cardIconBack.setCardBackgroundColor(Color.parseColor(color))
            holder.item.imageIcon.setImageResource(icon)
            holder.item.imageIcon.contentDescription = site
            holder.item.root.setOnClickListener {
                // onOpen runs first, so the edit dialog is dismissed before anything opens.
                onOpen()
                // The WHATSAPP entry is not an address, so it opens the status-saver screen
                // instead of a page.
                if (site == WHATSAPP) startActivity(Intent(requireContext(), WhatsAppStatusSaver::class.java))
                else open(site)
            }
        }
    }

    companion object {
        private const val NEWS_PAGE_SIZE = 10
        private const val WHATSAPP = "whatsapp"
        /**
         * Lower-case extensions without a dot; onLongPress lower-cases the link's extension before
         * looking it up.
         */
        private val MEDIA = setOf("mp4", "webm", "mkv", "3gp", "m4v", "mp3", "m4a", "aac", "wav", "jpg", "jpeg", "png", "gif", "webp")
        /**
         * Each entry is an address (or the WHATSAPP marker), a colour string for its card and its
         * icon; the order here is the order on screen.
         */
        private val SITES = listOf(
            Triple("https://m.facebook.com", "#3B5998", R.drawable.site_facebook),
            Triple("https://www.instagram.com", "#C13584", R.drawable.site_instagram),
            Triple("https://twitter.com", "#1DA1F2", R.drawable.site_twitter),
            Triple("https://vimeo.com", "#1AB7EA", R.drawable.site_vimeo),
            Triple("https://www.dailymotion.com", "#0066DC", R.drawable.site_dailymotion),
            Triple("https://www.tiktok.com", "#010101", R.drawable.site_tiktok),
            Triple("https://www.ted.com", "#E62B1E", R.drawable.site_ted),
            Triple(WHATSAPP, "#25D366", R.drawable.site_whatsapp)
        )
    }
}
