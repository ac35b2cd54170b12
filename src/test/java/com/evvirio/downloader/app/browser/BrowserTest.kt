/*
 * Drives MainActivity's browse tab under Robolectric by typing into the address field, clicking
 * views by id and checking the shadow WebView's last loaded URL, the dialogs and the started
 * activities. Each test instance builds a fresh Room database and then a started MainActivity from
 * its field initialisers, in that order. Dialogs are reached only through ShadowDialog's latest
 * dialog, so a tap that opens one must come before dialog() is read. RecyclerViews are measured
 * and laid out by hand before any view holder is looked up, since findViewHolderForAdapterPosition
 * returns null for rows that were never laid out. One test starts a local WebHost on ports 80 and
 * 443 so the app's network calls reach files in a temp folder.
 */
package com.evvirio.downloader.app.browser

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.evvirio.downloader.app.HelpAndFeedback
import com.evvirio.downloader.app.MainActivity
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.SearchEngines
import com.evvirio.downloader.app.activities.HistoryActivity
import com.evvirio.downloader.app.activities.WhatsAppStatusSaver
import com.evvirio.downloader.app.freshDatabase
import com.evvirio.downloader.app.resourceRequest
import com.evvirio.downloader.app.service.DownloaderService
import com.evvirio.downloader.app.session.ApexPrefrence
import com.evvirio.downloader.app.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import webhost.WebHost
import java.io.File
import java.nio.file.Files

/** The browse tab: address bar and search, tabs, the browser bar and menus, bookmarks, news. */
@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    /**
     * The application context, used here for system services and ApexPrefrence.
     */
    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit makes a new instance for each test, so the database is reset before the activity below
     * can open it.
     */
    private val db = freshDatabase()
    /**
     * setup() takes the activity through create, start and resume; the controller is kept so a
     * test can pause and resume it later.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val main = controller.get()

    /**
     * The current tab's page is the frame's first child; it is looked up again on every call
     * because switching or closing tabs puts another WebView there.
     */
    private fun page() = main.findViewById<FrameLayout>(R.id.frame).getChildAt(0) as AppexWebView
    /**
     * The tab count as the app bar shows it, compared as text.
     */
    private fun tabCount() = main.findViewById<TextView>(R.id.tab_count_appbar).text.toString()
    /**
     * Only the most recently shown dialog; an earlier one can't be reached through this.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()
    /**
     * The !! makes a missing root, such as a dialog that never opened, fail at once.
     */
    private fun tap(view: View?, id: Int) = view!!.findViewById<View>(id).performClick()

    /**
     * Sending IME_ACTION_GO acts like the keyboard's Go key, so the field's own editor-action
     * listener decides between an address and a search.
     */
    private fun type(text: String) {
        val field = main.findViewById<EditText>(R.id.input_url)
        field.setText(text)
        field.onEditorAction(EditorInfo.IME_ACTION_GO)
    }

    /** A page the tab was given, loaded as the host would: its client hears of the load. */
    private fun load(url: String) {
        // Home comes first so the address field is on screen; onPageFinished is then called by
        // hand, because the shadow WebView loads nothing and never calls its client.
        tap(main.window.decorView, R.id.menu_home)
        type(url)
        shadowOf(page()).webViewClient.onPageFinished(page(), url)
    }

    @Test
    fun addressBarOpensAddressesAndSearchesWithTheChosenEngine() {
        type("site.example/page")
        assertEquals("https://site.example/page", shadowOf(page()).lastLoadedUrl)
        assertEquals("https://site.example/page", main.findViewById<TextView>(R.id.text_url).text.toString())
        tap(main.window.decorView, R.id.menu_home)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.mainScrollView).visibility)
        type("cats & dogs")
        assertEquals("https://www.google.com/search?q=cats+%26+dogs", shadowOf(page()).lastLoadedUrl)

        val engines = Robolectric.buildActivity(SearchEngines::class.java).setup().get()
        val list = engines.findViewById<RecyclerView>(R.id.search_engine_recyclerview)
        // Without measure and layout the list has no view holders, and the lookup below would
        // return null.
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        tap(main.window.decorView, R.id.menu_home)
        type("cats")
        assertEquals("https://duckduckgo.com/?q=cats", shadowOf(page()).lastLoadedUrl)

        // The edit-URL screen offers a copied link.
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(android.content.ClipData.newPlainText("link", "https://site.example/copied"))
        // Tapping the shown URL opens the edit dialog, which offers the clipboard's link as a
        // card; tapping that card loads it.
        tap(main.window.decorView, R.id.text_url)
        tap(dialog().window!!.decorView, R.id.card_clipboard_text)
        assertEquals("https://site.example/copied", shadowOf(page()).lastLoadedUrl)
    }

    @Test
    fun theAddressRuleKeepsSchemesAndSearchesWords() {
        // The input is trimmed and a given scheme is kept. Engine 2 gives the search URL below,
        // and an unknown number such as 99 falls back to the same engine as the first test's
        // default search.
        assertEquals("http://site.example/a?b=c", BrowserUnit.queryOrUrl(" http://site.example/a?b=c ", 1))
        assertEquals("https://www.bing.com/search?q=site.example+news", BrowserUnit.queryOrUrl("site.example news", 2))
        assertEquals("https://www.google.com/search?q=hello", BrowserUnit.queryOrUrl("hello", 99))
        val filter = AdBlocker()
        // The filter matches a listed host and its subdomains, but not a host that merely ends in
        // the same letters, and it passes about:blank.
        assertTrue(filter.checkThroughFilters("https://ad.g.doubleclick.net/x.js"))
        assertFalse(filter.checkThroughFilters("https://notdoubleclick.net/x.js"))
        assertFalse(filter.checkThroughFilters("about:blank"))
    }

    @Test
    fun tabsOpenSwitchAndCloseButNeverTheLast() {
        // The tabs dialog's add button opens a new tab, so two rounds after the first page give a
        // count of 3.
        type("https://site.example/1")
        val first = page()
        for (n in 2..3) {
            tap(main.window.decorView, R.id.tabs_browser)
            tap(dialog().window!!.decorView, R.id.add_new_con)
            type("https://site.example/$n")
        }
        assertEquals("3", tabCount())
        // Another bottom tab and back: the pages stay open.
        tap(main.window.decorView, R.id.item_downloading)
        tap(main.window.decorView, R.id.item_browse)
        assertEquals("3", tabCount())
        assertEquals("https://site.example/3", shadowOf(page()).lastLoadedUrl)
        tap(main.window.decorView, R.id.tabs_browser)
        // The tabs list is in opening order: position 1 is the second page, and clicking position
        // 0 brings back the first page's own WebView.
        val list = dialog().findViewById<RecyclerView>(R.id.tabs_list)
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        assertEquals("https://site.example/2", list.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<TextView>(R.id.site_url).text.toString())
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(first, page())

        tap(main.window.decorView, R.id.tabs_browser)
        val tabs = dialog().findViewById<RecyclerView>(R.id.tabs_list)
        tabs.measure(0, 0)
        tabs.layout(0, 0, 720, 1280)
        // Closing the row at position 2 drops the count to 2; delete-all then leaves a single
        // fresh tab on the home screen.
        tabs.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.close).performClick()
        assertEquals("2", tabCount())
        tap(dialog().window!!.decorView, R.id.delete_all_con)
        // The home screen shows its own counter, R.id.tab_count, rather than the app bar's.
        assertEquals("1", main.findViewById<TextView>(R.id.tab_count).text.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.mainScrollView).visibility)
        tap(main.window.decorView, R.id.tabs)
        val last = dialog().findViewById<RecyclerView>(R.id.tabs_list)
        last.measure(0, 0)
        last.layout(0, 0, 720, 1280)
        // The last remaining tab can't be closed: the list still holds one row.
        last.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.close).performClick()
        assertEquals(1, last.adapter!!.itemCount)
    }

    @Test
    fun browserBarAndMenuMoveCopyShareFindAndSwitchToDesktop() {
        type("https://site.example/1")
        type("https://site.example/2")
        val webView = page()
        // With canGoBack set, both the menu's back entry and the back key call goBack; each adds
        // one to goBackInvocations.
        shadowOf(webView).setCanGoBack(true)
        tap(main.window.decorView, R.id.overflow_browser)
        tap(dialog().window!!.decorView, R.id.menu_previous)
        assertEquals(1, shadowOf(webView).goBackInvocations)
        tap(main.window.decorView, R.id.refresh)
        assertEquals(1, shadowOf(webView).reloadInvocations)
        // Because the page can go back, the back key stays in the page and doesn't finish the
        // activity.
        main.onBackPressed()
        assertEquals(2, shadowOf(webView).goBackInvocations)
        assertFalse(main.isFinishing)

        tap(main.window.decorView, R.id.overflow_browser)
        tap(dialog().window!!.decorView, R.id.menu_copy_url)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(webView.url, clipboard.primaryClip!!.getItemAt(0).text.toString())

        tap(main.window.decorView, R.id.overflow_browser)
        tap(dialog().window!!.decorView, R.id.menu_share_app)
        // The share goes out wrapped in a chooser, so the real share intent sits in EXTRA_INTENT.
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(app.packageName))

        tap(main.window.decorView, R.id.overflow_browser)
        tap(dialog().window!!.decorView, R.id.view_desktop)
        assertEquals(AppexWebView.DESKTOP_AGENT, webView.settings.userAgentString)
        tap(main.window.decorView, R.id.overflow_browser)
        // The desktop entry toggles: a second tap sets a user agent other than DESKTOP_AGENT
        // again.
        tap(dialog().window!!.decorView, R.id.view_desktop)
        assertFalse(webView.settings.userAgentString == AppexWebView.DESKTOP_AGENT)

        tap(main.window.decorView, R.id.overflow_browser)
        tap(dialog().window!!.decorView, R.id.menu_find_in_page)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.appbar_find).visibility)
        // Search and next only have to run without failing; closing the find bar hides it and
        // clears its box.
        main.findViewById<EditText>(R.id.findBox).setText("video")
        tap(main.window.decorView, R.id.find_search)
        tap(main.window.decorView, R.id.find_next)
        tap(main.window.decorView, R.id.find_close)
        assertEquals(View.GONE, main.findViewById<View>(R.id.appbar_find).visibility)
        assertEquals("", main.findViewById<EditText>(R.id.findBox).text.toString())
    }

    @Test
    fun visitsAreRecordedOutsideIncognitoAndStarredPagesOpenFromMyList() {
        load("https://site.example/seen")
        // onPageFinished, called by load, stores the visit outside incognito; the database answers
        // off the main thread, hence the polling.
        waitFor("recorded") { runBlocking { db.getAllVisitedPages(false) }.map { it.url } == listOf("https://site.example/seen") }
        tap(main.window.decorView, R.id.overflow_browser)
        // The switch is toggled directly; its change listener writes the preference, which is
        // polled until it reads true.
        dialog().findViewById<com.suke.widget.SwitchButton>(R.id.menu_incognito_switch).toggle()
        waitFor("incognito") { ApexPrefrence(app).incognito }
        load("https://site.example/private")

        load("https://site.example/liked")
        tap(main.window.decorView, R.id.star)
        waitFor("starred") { runBlocking { db.getAllVisitedPages(false) }.any { it.isBookMark && it.url == "https://site.example/liked" } }
        // Two rows remain: the first visit and the starred page; the page loaded in incognito left
        // none.
        assertEquals(2, runBlocking { db.getAllVisitedPages(false) }.size)

        tap(main.window.decorView, R.id.overflow_browser)
        tap(dialog().window!!.decorView, R.id.menu_my_list)
        val opened = shadowOf(main).nextStartedActivity
        // My list opens HistoryActivity in bookmark mode through the IS_BOOKMARK extra.
        assertTrue(opened.getBooleanExtra(HistoryActivity.IS_BOOKMARK, false))
        val myList = Robolectric.buildActivity(HistoryActivity::class.java, opened).setup().get()
        val list = myList.findViewById<RecyclerView>(R.id.history_recyclerview)
        waitFor("listed") {
            list.measure(0, 0)
            list.layout(0, 0, 720, 1280)
            list.adapter!!.itemCount > 0
        }
        // The starred page is the last row, under its day's header.
        list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView.performClick()
        // Clicking a row hands its URL back and closes the list; pausing and resuming MainActivity
        // makes it load that URL, as the assertion shows.
        tap(main.window.decorView, R.id.menu_home)
        controller.pause().resume()
        assertEquals("https://site.example/liked", shadowOf(page()).lastLoadedUrl)
    }

    @Test
    fun aLinkFromAnotherAppAndALongPressedLinkOpenInTabs() {
        // A link passed in the "url" extra is loaded into the first tab when the activity starts.
        val intent = Intent(app, MainActivity::class.java).putExtra("url", "https://site.example/shared")
        val shared = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val webView = shared.findViewById<FrameLayout>(R.id.frame).getChildAt(0) as AppexWebView
        assertEquals("https://site.example/shared", shadowOf(webView).lastLoadedUrl)

        // The shadow's hit test result stands for what a long press on a link reports; the
        // long-click listener then shows the link dialog.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://site.example/next"))
        shadowOf(webView).onLongClickListener.onLongClick(webView)
        tap(dialog().window!!.decorView, R.id.open_new_tab)
        assertEquals("2", shared.findViewById<TextView>(R.id.tab_count_appbar).text.toString())

        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://site.example/clip.mp4"))
        shadowOf(webView).onLongClickListener.onLongClick(webView)
        tap(dialog().window!!.decorView, R.id.download_layout)
        // Downloading a long-pressed link starts DownloaderService instead of opening a screen.
        val download = shadowOf(shared).nextStartedService
        assertEquals(DownloaderService::class.java.name, download.component!!.className)
    }

    @Test
    fun theWhatsAppShortcutAndTheHowToDialogOpenTheirScreens() {
        val sites = main.findViewById<RecyclerView>(R.id.icons_listview)
        sites.measure(0, 0)
        sites.layout(0, 0, 720, 1280)
        // The last icon in the home screen's site list opens WhatsAppStatusSaver.
        sites.findViewHolderForAdapterPosition(sites.adapter!!.itemCount - 1)!!.itemView.performClick()
        assertEquals(WhatsAppStatusSaver::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        tap(main.window.decorView, R.id.overflow)
        tap(dialog().window!!.decorView, R.id.menu_howto_download)
        tap(dialog().window!!.decorView, R.id.contact_us)
        assertEquals(HelpAndFeedback::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        tap(main.window.decorView, R.id.overflow)
        tap(dialog().window!!.decorView, R.id.menu_howto_download)
        tap(dialog().window!!.decorView, R.id.btn_ok)
        // The how-to dialog's OK button starts a screen with "isfromhome" set to true.
        assertTrue(shadowOf(main).nextStartedActivity.getBooleanExtra("isfromhome", false))
    }

    @Test
    fun newsComesFromTheNewsServiceAndNoNetworkShowsTheNoInternetPage() {
        val folder = Files.createTempDirectory("web").toFile()
        val news = File(folder, "news.json")
        // Only the articles with language "en" are listed, so the list holds two rows and row 1 is
        // "Second".
        news.writeText("""{"articles": [
            {"title": "First", "description": "one", "url": "https://site.example/first", "language": "en"},
            {"title": "Premier", "description": "un", "url": "https://site.example/fr", "language": "fr"},
            {"title": "Second", "description": "two", "url": "https://site.example/second", "language": "en"}]}""")
        // use closes the host at the end of the block; a second MainActivity is built inside it so
        // it fetches the news while the host answers.
        WebHost(folder, news).start(80, 443, File(WebHost.KEYSTORE)).use {
            val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val list = home.findViewById<RecyclerView>(R.id.rvGoogleNews)
            // The news arrives on another thread, so the count is polled while the main looper
            // runs.
            waitFor("news listed") { list.adapter!!.itemCount == 2 }
            list.measure(0, 0)
            list.layout(0, 0, 720, 1280)
            assertEquals("Second", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.newsTitle).text.toString())
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            val webView = home.findViewById<FrameLayout>(R.id.frame).getChildAt(0) as AppexWebView
            assertEquals("https://site.example/second", shadowOf(webView).lastLoadedUrl)
        }

        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The current network is kept so it can be put back after the offline check.
        val network = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        // With no active network, loading an address shows the no-internet page instead.
        type("https://site.example/offline")
        assertNotNull(main.findViewById<View>(R.id.no_internet_container))
        connectivity.setActiveNetworkInfo(network)
        // Once the network is back, the refresh button removes that page and loads the same
        // address again.
        tap(main.window.decorView, R.id.refresh_layout)
        assertNull(main.findViewById<View>(R.id.no_internet_container))
        assertEquals("https://site.example/offline", shadowOf(page()).lastLoadedUrl)
    }

    @Test
    fun adHostsAreNotLoadedWhileAdBlockingIsOn() {
        type("https://site.example/")
        val client = shadowOf(page()).webViewClient
        ApexPrefrence(app).setIsAdBlock(false)
        // shouldInterceptRequest returning null lets the WebView fetch the resource; with ad
        // blocking off, an ad host goes through.
        assertNull(client.shouldInterceptRequest(page(), resourceRequest("https://ad.doubleclick.net/ad.js")))
        ApexPrefrence(app).setIsAdBlock(true)
        // With ad blocking on, an ad host gets an empty response (zero bytes available) and an
        // ordinary host still gets null.
        assertEquals(0, client.shouldInterceptRequest(page(), resourceRequest("https://ad.doubleclick.net/ad.js"))!!.data.available())
        assertNull(client.shouldInterceptRequest(page(), resourceRequest("https://site.example/app.js")))
        // A stored filter that can't be read is made anew.
        java.io.File(app.filesDir, "ad_filters.dat").writeText("not a filter")
        // A filter file that can't be read is rebuilt, so the ad host is still recognised.
        assertTrue(BrowserManager(app).checkUrlIfAds("https://ad.doubleclick.net/ad.js"))
    }
}
