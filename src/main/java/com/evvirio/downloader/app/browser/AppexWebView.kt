package com.evvirio.downloader.app.browser

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evvirio.downloader.app.browser.helpers.DownloadVideoData
import com.evvirio.downloader.app.database.helper.DatabaseViewModel
import com.evvirio.downloader.app.database.models.History
import com.evvirio.downloader.app.session.ApexPrefrence
import java.io.ByteArrayInputStream
import java.util.Calendar

/**
 * A browser tab's page, built in code. Its clients report the page's progress, title and icon to
 * the host, record each visited page in the history (not in incognito), keep ad hosts out while
 * ad blocking is on, hand full-screen video and long presses to the host, and search the page and
 * each resource it loads for a video to download (ParseUrls).
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class AppexWebView(context: Context, private val viewModel: DatabaseViewModel, private val browserManager: BrowserManager) :
    WebView(context) {

    /** What the page tells the tab that shows it. */
    interface Host {
        fun onPageStarted(webView: AppexWebView, url: String)
        fun onProgress(webView: AppexWebView, progress: Int)
        fun onTitle(webView: AppexWebView, title: String?)
        fun onIcon(webView: AppexWebView, icon: Bitmap?)
        fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback)
        fun onHideCustomView()
        fun onLongPress(webView: AppexWebView, type: Int, extra: String)
        fun onVideoFound(webView: AppexWebView, video: DownloadVideoData?, stream: M3U8VideoDetails?)
    }

    /** The video search of the page shown, started with the page and fed with its resources. */
    private inner class PageParser(pageUrl: String) : ParseUrls(context, pageUrl, pageUrl, null, pageTitle, false) {
        override fun onVideoFound(video: DownloadVideoData?) = found(video, null)
        override fun onFinishedInspectingURL(finishedAll: Boolean) {}
        override fun onStartInspectingURL() {}
    }

    @Volatile private var parser: PageParser? = null
    @Volatile private var pageUrl = ""
    @Volatile private var pageTitle = ""

    /** Found on the parser's threads; the host hears of it on the main thread. */
    private fun found(video: DownloadVideoData?, stream: M3U8VideoDetails?) {
        if (video != null || stream != null) post { host?.onVideoFound(this, video, stream) }
    }

    var host: Host? = null
    private val prefrence = ApexPrefrence(context)
    private val mobileAgent: String

    var desktopMode = false
        set(value) {
            field = value
            settings.userAgentString = if (value) DESKTOP_AGENT else mobileAgent
            settings.useWideViewPort = value
            settings.loadWithOverviewMode = value
            reload()
        }

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        mobileAgent = settings.userAgentString ?: ""
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                pageUrl = url
                // Until the page names itself, its files are named after its site.
                pageTitle = android.net.Uri.parse(url).host ?: "video"
                parser = PageParser(url).also { it.start() }
                host?.onPageStarted(this@AppexWebView, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                if (!prefrence.incognito && url.startsWith("http")) {
                    viewModel.addVisitedPage(History(0, url, view.title ?: url, null, false, Calendar.getInstance()))
                }
            }

            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                if (prefrence.isAdBlock && browserManager.checkUrlIfAds(request.url.toString())) {
                    return WebResourceResponse("text/plain", "utf-8", ByteArrayInputStream(ByteArray(0)))
                }
                val page = parser
                val resource = request.url.toString()
                if (page != null && page.haveToSearchForVideo && resource.startsWith("http") && resource != pageUrl) {
                    page.parseVideoFromInsideUrl(resource, pageUrl, pageTitle, ::found)
                }
                return null
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                host?.onProgress(this@AppexWebView, newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                if (!title.isNullOrEmpty()) pageTitle = title
                host?.onTitle(this@AppexWebView, title)
            }

            override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
                host?.onIcon(this@AppexWebView, icon)
            }

            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                host?.onShowCustomView(view, callback)
            }

            override fun onHideCustomView() {
                host?.onHideCustomView()
            }
        }
        setOnLongClickListener {
            val result = hitTestResult
            val extra = result.extra
            if (extra != null && result.type != HitTestResult.UNKNOWN_TYPE) {
                host?.onLongPress(this, result.type, extra)
                true
            } else false
        }
    }

    companion object {
        const val DESKTOP_AGENT =
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
    }
}
