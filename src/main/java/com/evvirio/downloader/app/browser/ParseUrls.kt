/*
 * Inspects web view addresses and the resource links loaded inside a page to find downloadable
 * video, audio, image, archive or APK files, and reports each find through callbacks. Page
 * addresses go through parseVideoFromWebViewUrl, which picks a site helper by host substring and
 * reports its result to onVideoFound. Resource links go through parseVideoFromInsideUrl, which
 * handles a set of known CDN patterns itself. Any other link falls to a background header probe
 * that classifies it by content type, sending HLS playlists to fetchRecordFromM3U8File. The
 * haveToSearchForVideo flag is shared by both paths: it is cleared while a page-level helper is
 * running and set back to true when that helper reports null.
 */
package com.evvirio.downloader.app.browser

import android.content.Context
import android.media.MediaMetadataRetriever
import android.util.Log
import com.evvirio.downloader.app.browser.download.ApiCaller
import com.evvirio.downloader.app.browser.helpers.AajTakHelper
import com.evvirio.downloader.app.browser.helpers.AcFunDownloader
import com.evvirio.downloader.app.browser.helpers.BiliBliHelper
import com.evvirio.downloader.app.browser.helpers.BillBoardHelper
import com.evvirio.downloader.app.browser.helpers.CNNHelper
import com.evvirio.downloader.app.browser.helpers.CbsNewsHelper
import com.evvirio.downloader.app.browser.helpers.CnetHelper
import com.evvirio.downloader.app.browser.helpers.DownloadVideoData
import com.evvirio.downloader.app.browser.helpers.FacebookVideoHelper
import com.evvirio.downloader.app.browser.helpers.FoxHelper
import com.evvirio.downloader.app.browser.helpers.GodTubeHelper
import com.evvirio.downloader.app.browser.helpers.IndiaTodayHelper
import com.evvirio.downloader.app.browser.helpers.InstagramVideoHelper
import com.evvirio.downloader.app.browser.helpers.LiveLeakHelper
import com.evvirio.downloader.app.browser.helpers.MetacafeDownloader
import com.evvirio.downloader.app.browser.helpers.MySpaceHelper
import com.evvirio.downloader.app.browser.helpers.NHLHelper
import com.evvirio.downloader.app.browser.helpers.NYTimesHelper
import com.evvirio.downloader.app.browser.helpers.NbcNewsHelper
import com.evvirio.downloader.app.browser.helpers.OkRuHelper
import com.evvirio.downloader.app.browser.helpers.SlikeDownloader
import com.evvirio.downloader.app.browser.helpers.SoundCloudHelper
import com.evvirio.downloader.app.browser.helpers.TechCrunchDownloader
import com.evvirio.downloader.app.browser.helpers.TimesOfIndiaHelper
import com.evvirio.downloader.app.browser.helpers.TwitterHelper
import com.evvirio.downloader.app.browser.helpers.VeohHelper
import com.evvirio.downloader.app.browser.helpers.ViddSeeHelper
import com.evvirio.downloader.app.browser.helpers.VideoResolution
import com.evvirio.downloader.app.browser.helpers.VimeoHelper
import java.net.URL
import java.net.URLDecoder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Subclasses supply the three callbacks and start the thread; run then parses either the stored
 * page address or, for inside links, only logs the url.
 */
abstract class ParseUrls(
        private var context: Context,
        webViewUrl: String,
        private var url: String?,
        private var page: String?,
        private var title: String?,
        private var isInside: Boolean) : Thread() {
    private var isMasterM3U8Get = false
    /**
     * True while no page-level helper is running or has found a video. It becomes false when a
     * helper starts and true again only when that helper reports null. The viddsee branch reads it
     * so that only one ViddSeeHelper runs at a time.
     */
    internal var haveToSearchForVideo = true
    /**
     * Collects every Instagram post image link seen across calls, in arrival order, so that the
     * next-to-last one can be reported.
     */
    private var instagramLink: MutableList<String> = ArrayList()
    private val TAG = "ParseUrls"

    private var webViewUrl: String? = webViewUrl
    private var numLinksInspected = 0

    /**
     * Receives each page-level helper's result, including null when the helper found nothing. It
     * runs on whatever thread the helper invokes its callback from.
     */
    abstract fun onVideoFound(video: DownloadVideoData?)

    abstract fun onFinishedInspectingURL(finishedAll: Boolean)

    abstract fun onStartInspectingURL()

    /**
     * When isInside is true nothing is parsed here; inside links reach parseVideoFromInsideUrl
     * through direct calls instead.
     */
    override fun run() {
        super.run()

        if (isInside) {
            Log.e(TAG, "run: url=> $url")
        } else {
            val webViewUrl = this.webViewUrl
            if (webViewUrl != null) {
                // The handler argument is null because page-level results are delivered through
                // onVideoFound, not through a handler.
                parseVideoFromWebViewUrl(webViewUrl, title, null)
            }
        }
    }

    /**
     * Host checks ignore case and are tried in order, so the first matching substring wins; a URL
     * that matches no branch leaves the flag unchanged and reports nothing. The handler parameter
     * is not read here, since every result goes to onVideoFound.
     */
    fun parseVideoFromWebViewUrl(url: String, webViewTitle: String?, handler: ((DownloadVideoData?) -> Unit)?) {

        when {
            // The flag is cleared before parsing starts, so inside-link searches that check it are
            // held off until the callback reports null.
            url.contains("vimeo.com", true) -> {
                // Load Vimeo
                haveToSearchForVideo = false
                VimeoHelper(url).startParse { videoData ->
                    haveToSearchForVideo = videoData == null
                    onVideoFound(videoData)
                }
            }
            url.contains("twitter.com", true) -> {
                // Load Twitter
                haveToSearchForVideo = false
                // The flag is cleared for every twitter.com page, but only status pages start a
                // parse. On any other twitter.com page it stays false until a later helper
                // callback resets it.
                if (url.contains("/status/", true)) {
                    TwitterHelper(url).startParse { videoData ->
                        haveToSearchForVideo = videoData == null
                        onVideoFound(videoData)
                    }
                }
            }
            url.contains("9gag.com", true) -> {
                // Load 9gag
                haveToSearchForVideo = false
                VimeoHelper(url).startParse { videoData ->
                    haveToSearchForVideo = videoData == null
                    onVideoFound(videoData)
                }
            }
            url.contains("dailymotion.com", true) -> {
                // Load Dailymotion
                haveToSearchForVideo = false
                VimeoHelper(url).startParse { videoData ->
                    haveToSearchForVideo = videoData == null
                    onVideoFound(videoData)
                }
            }
            url.contains("mxtakatak.com", true) -> {
                // Load MxTakatak
                haveToSearchForVideo = false
                VimeoHelper(url).startParse { videoData ->
                    haveToSearchForVideo = videoData == null
                    onVideoFound(videoData)
                }
            }
            url.contains("espn.com", true) -> {
                // Load espn
                if (url.contains("espn.com/watch/player")) {
                    haveToSearchForVideo = false
                    VimeoHelper(url).startParse { videoData ->
                        haveToSearchForVideo = videoData == null
                        onVideoFound(videoData)
                    }
                }
            }
            url.contains("vk.com", true) -> {
                // Load vk.com
                haveToSearchForVideo = false
                VimeoHelper(url).startParse { videoData ->
                    haveToSearchForVideo = videoData == null
                    onVideoFound(videoData)
                }
            }
            url.contains("ted.com", true) -> {
                // Load ted.com
                haveToSearchForVideo = false
                VimeoHelper(url).startParse { videoData ->
                    haveToSearchForVideo = videoData == null
                    onVideoFound(videoData)
                }
            }
            url.contains("tiktok.com", true) -> {
                // Load tiktok.com
                haveToSearchForVideo = false
                VimeoHelper(url).startParse { videoData ->
                    haveToSearchForVideo = videoData == null
                    onVideoFound(videoData)
                }
            }
            // These helpers take the callback themselves, so onVideoFound runs whenever the helper
            // calls it back.
            url.contains("cnn.com", true) -> fromPage { CNNHelper(url).startParse(it) }
            url.contains("cbsnews.com", true) -> fromPage { CbsNewsHelper(url).startParse(it) }
            url.contains("cnet.com", true) -> fromPage { CnetHelper(url).startParse(it) }
            url.contains("foxnews.com", true) -> fromPage { FoxHelper(url).startParse(it) }
            url.contains("godtube.com", true) -> fromPage { GodTubeHelper(url).startParse(it) }
            url.contains("liveleak.com", true) -> fromPage { LiveLeakHelper(url).startParse(it) }
            url.contains("myspace.com", true) -> fromPage { MySpaceHelper(url).startParse(it) }
            url.contains("nhl.com", true) -> fromPage { NHLHelper(url).startParse(it) }
            url.contains("nytimes.com", true) -> fromPage { NYTimesHelper(url).startParse(it) }
            url.contains("nbcnews.com", true) -> fromPage { NbcNewsHelper(url).startParse(it) }
            url.contains("veoh.com", true) -> fromPage { VeohHelper(url).startParse(it) }
            url.contains("bilibili.com", true) -> fromPage { BiliBliHelper(url).startParse(it) }
            url.contains("soundcloud.com", true) -> fromPage { SoundCloudHelper(url).startParse(it) }
            url.contains("ok.ru", true) -> fromPage { OkRuHelper(url).startParse(it) }
            // These three helpers return their result directly, so fromPage's callback, and with
            // it onVideoFound, runs before fromPage returns, on the calling thread.
            url.contains("aajtak.in", true) -> fromPage { it(AajTakHelper(url).startParse()) }
            url.contains("indiatoday.in", true) -> fromPage { it(IndiaTodayHelper(url).startParse()) }
            url.contains("timesofindia.indiatimes.com", true) -> fromPage { it(TimesOfIndiaHelper(url).startParse()) }
            // Facebook pages are parsed only when the address also contains /videos/; other
            // Facebook pages fall through to the Instagram check and then match nothing.
            url.contains("facebook.com", true) && url.contains("/videos/", true) ->
                fromPage { FacebookVideoHelper(url).startParse(it) }
            url.contains("instagram.com/p/", true) || url.contains("instagram.com/reel/", true) ->
                fromPage { handler -> InstagramVideoHelper(url).startParse { handler(it) } }

        }
    }

    /**
     * A site helper's search for the page's video: the resources are not searched meanwhile, and
     * again when it finds none.
     */
    private fun fromPage(parse: ((DownloadVideoData?) -> Unit) -> Unit) {
        haveToSearchForVideo = false
        parse { videoData ->
            haveToSearchForVideo = videoData == null
            onVideoFound(videoData)
        }
    }

    /**
     * Branches are tried in order and the first match handles the link. Most branches build a
     * DownloadVideoData and pass it as the first handler argument with null as the second. Links
     * matching a branch's host but not its inner condition are dropped, not passed on to the
     * generic probe.
     */
    @Throws(InterruptedException::class)
    fun parseVideoFromInsideUrl(url: String, webViewUrl: String, webviewTitle: String, handler: (DownloadVideoData?, M3U8VideoDetails?) -> Unit) {
        // The page test is case-sensitive. Only Facebook links carrying a byte-range parameter are
        // handled here; other Facebook resources go on to the checks below.
        if (webViewUrl.contains("facebook.com") && url.contains("bytestart")) {
            var mUrl = url
            val videoTitle = "Facebook_" + System.currentTimeMillis()
            val byteStartIndex = mUrl.lastIndexOf("&bytestart")
            val cdnIndex = mUrl.indexOf("fbcdn")
            if (byteStartIndex > 0) {
                // Rebuild the CDN link without the byte range parameters
                mUrl = "https://video.xx." + mUrl.substring(cdnIndex, byteStartIndex)
            }
            var audio = true
            // The retriever probe runs in a GlobalScope coroutine, so this method returns at once
            // and the handler is invoked later from the coroutine's thread.
            GlobalScope.launch {
                // A link the retriever cannot read as video is treated as audio only
                try {
                    val retriever = MediaMetadataRetriever()
                    // If setDataSource throws a RuntimeException, release is skipped and the catch
                    // below marks the link as audio, so nothing is reported for it.
                    retriever.setDataSource(mUrl, HashMap<String, String>())
                    retriever.release()
                    audio = false
                    Log.e(TAG, "video link: $mUrl")
                } catch (e: RuntimeException) {
                    Log.d(TAG, e.message.toString())
                    Log.e(TAG, "audio link: $mUrl")
                    audio = true
                }
                if (!audio) {
                    Log.e(TAG, "invoking handler $mUrl")
                    // The size 1280x720 is a fixed value attached to the link, not one read from
                    // the retriever.
                    val videoStream = mutableListOf(VideoResolution(mUrl, 1280, 720, null))
                    handler.invoke(DownloadVideoData(videoTitle, videoStream.distinct(), 0, mUrl, ".mp4"), null)
                } else {
                    Log.d(TAG, "parseVideoFromInsideUrl: file is audio")
                }
            }
        } else if (url.contains("instagram.", true)) {
            // Video links ending in _n.mp4 are reported at once with a fixed 1280x720 size and a
            // title made from the page title plus a millisecond timestamp.
            if (url.contains("_n.mp4", true)) {
                val videoStream = ArrayList<VideoResolution>()
                videoStream.add(VideoResolution(url, 1280, 720, null))
                val content = DownloadVideoData(webviewTitle + "_" + System.currentTimeMillis(), videoStream.distinct(), 0, url, ".mp4")
                handler.invoke(content, null)
            } else if (url.contains("_n.jpg")) {
                // Image links containing s150x150 are ignored.
                if (url.contains("s150x150")) {

                } else if (webViewUrl.contains("instagram.com/p/")) {
                    try {
                        instagramLink.add(url)
                        // Each report uses the link before the newest one. After links A and B, A
                        // is reported; after C arrives, B is reported. The first link alone
                        // reports nothing.
                        if (instagramLink.size > 1) {
                            val imageTitle = webviewTitle + "_" + System.currentTimeMillis()
                            val lastUrl = instagramLink[instagramLink.lastIndex - 1]
                            val content = DownloadVideoData(imageTitle, mutableListOf(VideoResolution(lastUrl, null, null, null)), 0, lastUrl, ".jpg")
                            handler.invoke(content, null)
                        }
                    } catch (e: Exception) {

                    }
                }
            }
        } else if (url.contains("dailymotion.com", true)) {
            // DailymotionHelper.startParse returns its list synchronously; each entry carries a
            // videoLink and a height.
            if (url.contains("www.dailymotion.com/cdn/manifest", true)) {
                val videoLinks = DailymotionHelper(url).startParse()
                if (webViewUrl.contains("firstpost.com/", true)) {
                    var firstpostVideoLink = ""
                    var title = "Firstpost_" + System.currentTimeMillis()
                    // With no variants, the Firstpost logo address stands in as the main link, and
                    // the resolution list passed on is empty.
                    if (videoLinks.isEmpty())
                        firstpostVideoLink = "https://static.firstpost.com/assets/images/fp-logo_new.png"
                    else
                        firstpostVideoLink = videoLinks[0].videoLink.orEmpty()
                    // Duplicate heights are collapsed to their first entry, then sorted ascending:
                    // heights [720, 480, 720, 240] become [240, 480, 720].
                    val videoResolutions = videoLinks.distinctBy { it.height }.sortedBy { it.height }
                    val content = DownloadVideoData(title, videoResolutions, 0, firstpostVideoLink, ".mp4")
                    handler.invoke(content, null)
                } else {

                    // Takes the text between the last "/" and the first "?" of the page address,
                    // so ".../video/x8abc?playlist=1" gives "x8abc". If there is no "?" (indexOf
                    // gives -1) or the "?" comes before the last "/", substring throws and the
                    // fallback keeps everything after the last "/".
                    val videoId = try {
                        webViewUrl.substring(webViewUrl.lastIndexOf("/") + 1, webViewUrl.indexOf("?"))
                    } catch (e: Exception) {
                        webViewUrl.substring(webViewUrl.lastIndexOf("/") + 1)
                    }
                    // The variants come from the manifest parsed above, while the file name and
                    // main link come from the ApiCaller callback. When the callback reports an
                    // error, nothing is passed to the handler.
                    ApiCaller.getDailyData(videoId) { error, fileLink, fileName ->
                        if (error != null) {
                        } else {
                            val videoResolutions = videoLinks.distinctBy { it.height }.sortedBy { it.height }
                            if (videoLinks.isEmpty()) {
                                handler.invoke(null, null)
                            } else {
                                val content = DownloadVideoData(fileName, videoResolutions, 0, fileLink, ".mp4")
                                handler.invoke(content, null)
                            }
                        }
                    }
                }
            }
        } else if (url.contains("media.tumblr.com/tumblr_", true)) {
            // Width 0 and height 720 are fixed values; no metadata is read for Tumblr, MxTakatak
            // or ShareChat links.
            val videoStream = mutableListOf(VideoResolution(url, 0, 720, null))
            val content = DownloadVideoData("Tumblr_" + System.currentTimeMillis(), videoStream, 0, url, ".mp4")
            handler.invoke(content, null)
        } else if (url.contains("mxtakatak.com", true)) {
            if (url.contains(".mp4", true)) {
                val videoStream = mutableListOf(VideoResolution(url, 0, 720, null))
                handler.invoke(DownloadVideoData("MxTakatak_" + System.currentTimeMillis(), videoStream, 0, url, ".mp4"), null)
            }
        } else if (url.contains("cdn-ak.sharechat.com/", true)) {
            val videoStream = mutableListOf(VideoResolution(url, 0, 720, null))
            val content = DownloadVideoData("ShareChat_" + System.currentTimeMillis(), videoStream, 0, url, ".mp4")
            handler.invoke(content, null)
        } else if (url.contains("/tb/", true)) {
            if (url.contains(".mp4", true)) {
                // Drops the query after the last "?", or keeps the whole link when there is none.
                // For ".../tb/clip1.mp4?x=2" the link becomes ".../tb/clip1.mp4" and the title
                // "clip1".
                val cleanLink = url.substringBeforeLast("?")
                val videoStream = mutableListOf(VideoResolution(cleanLink, 0, 720, null))
                val content = DownloadVideoData(cleanLink.substringAfterLast("/").substringBeforeLast("."), videoStream, 0, cleanLink, ".mp4")
                handler.invoke(content, null)
            }
        } else if (url.contains("https://cdn.jwplayer.com/manifests/", true)) {
            if (url.contains(".m3u8", true)) {
                // Load thehindu
                TheHinduHelper(url).startParse(handler)
            }
        } else if (url.contains("https://www.viddsee.com", true)) {
            // ViddSeeHelper is given the page address and title rather than this resource link,
            // and the flag lets only one run at a time. A null result re-enables the search.
            if (haveToSearchForVideo) {
                haveToSearchForVideo = false
                ViddSeeHelper(webViewUrl, webviewTitle).startParse { video ->
                    haveToSearchForVideo = video == null
                    handler.invoke(video, null)
                }
            }
        } else {
            parseLinkForOtherFormat(url, webviewTitle, handler)
        }
    }


    /**
     * Makes a network request, so its work runs on a new thread started for each call, and the
     * handler is invoked on that thread. Each content-type branch picks an extension and a file
     * name, preferring Content-Disposition or the URL path over the page title plus a timestamp.
     */
    private fun parseLinkForOtherFormat(url: String, webViewTitle: String, handler: (DownloadVideoData?, M3U8VideoDetails?) -> Unit) {

        class GetFileMetaData : Thread() {
            override fun run() {
                try {
                    val _url = URL(url)
                    val urlConnection = _url.openConnection()
                    urlConnection.connect()
                    // Assigning the header to a non-null String means a response without
                    // content-type throws here and ends in the catch below, so nothing is
                    // reported.
                    val contentType: String = urlConnection.getHeaderField("content-type")
                    val contentDisposition: String? = urlConnection.getHeaderField("Content-Disposition")

                    // This check does not stop the chain below: an HLS link is also run through
                    // the content-type branches after the playlist is handled.
                    if (contentType.contains("application/x-mpegurl", true) || contentType.contains("application/vnd.apple.mpegurl", true) || contentType.contains("audio/x-mpegurl", true) || url.contains(".m3u8", true)) {
                        fetchRecordFromM3U8File(url, webViewTitle, handler)
                    }
                    if (contentType.contains("application/vnd.android.package-archive") || contentType.contains("application/xapk-package-archive")) {
                        var fileName: String? = null
                        var extension: String? = null
                        val parsedUrl = decodeUrl(url)
                        if (contentDisposition != null) {
                            // For 'attachment; filename="game.apk"' this gives the name "game",
                            // and the extension runs from the last "." to one character before the
                            // end, dropping the closing quote: ".apk".
                            fileName = contentDisposition.substringAfterLast("filename=\"").substringBeforeLast(".")
                            extension = contentDisposition.substring(contentDisposition.lastIndexOf("."), contentDisposition.length - 1)
                        } else if (url.contains(".apk")) {
                            fileName = parsedUrl?.substringAfterLast("/")?.substringBeforeLast("?")?.substringBeforeLast(".")
                                    ?: webViewTitle + "_" + System.currentTimeMillis()
                            extension = ".apk"
                        }
                        // The decoded URL is used as the download link, so this value is null when
                        // decoding failed.
                        val content = DownloadVideoData(fileName, listOf(VideoResolution(parsedUrl, null, null, null)), 0, null, extension)
                        handler.invoke(content, null)
                    } else {
                        if (contentType.contains("binary/octet-stream")) {
                            if (url.contains(".mp4")) {
                                // Height 480 is a fixed value; the size of the file is not read.
                                val content = DownloadVideoData(webViewTitle + "_" + System.currentTimeMillis(), listOf(VideoResolution(url, null, 480, null)), 0, url, ".mp4")
                                handler.invoke(content, null)
                            } else if (url.contains(".apk")) {
                                var fileName: String?
                                if (url.contains("download.wetransfer.com")) {
                                    // WeTransfer names are cut at the first "." of the last path
                                    // segment, so "setup.v2.apk" gives "setup".
                                    fileName = url.substringAfterLast("/").substringBefore(".")
                                } else {
                                    fileName = webViewTitle + "_" + System.currentTimeMillis()
                                }
                                val content = DownloadVideoData(fileName, listOf(VideoResolution(url, null, null, null)), 0, null, ".apk")
                                handler.invoke(content, null)
                            } else if (url.contains(".zip")) {
                                var fileName: String?
                                if (url.contains("download.wetransfer.com")) {
                                    fileName = url.substringAfterLast("/").substringBefore("?").substringBeforeLast(".")
                                } else {
                                    fileName = webViewTitle + "_" + System.currentTimeMillis()
                                }
                                val content = DownloadVideoData(fileName, listOf(VideoResolution(url, null, null, null)), 0, null, ".zip")
                                handler.invoke(content, null)
                            }
                        } else if (contentType.contains("video/", true)) {
                            // MPEG-TS segments are ignored; the returns below end this probe
                            // thread without reporting anything.
                            if (url.contains(".ts")) {
                            } else {
                                var fileName: String? = null
                                if (url.contains("blank.mp4")) return
                                else if (url.contains("inventory.vidazoo.com")) return
                                else if (url.contains(".m4s")) return
                                else {
                                    fileName = webViewTitle + "_" + System.currentTimeMillis()
                                    val content = DownloadVideoData(fileName, listOf(VideoResolution(url, null, 480, null)), 0, url, ".mp4")
                                    handler.invoke(content, null)
                                }
                            }
                        } else if (contentType.contains("audio/", true)) {
                            if (contentType.contains("audio/x-mpegurl", true)) {
                            } else {
                                if (url.contains(".m4s", true)) {

                                } else {
                                    if (contentType.contains("audio/x-hx-aac-adts", true)) {

                                    } else {
                                        // The name is chosen in three steps, each overriding the
                                        // one before: the page title plus a timestamp, then the
                                        // Content-Disposition filename, then the last segment of
                                        // the decoded URL for .mp3 links. For example,
                                        // ".../My%20Song.mp3?x=1" gives "My Song".
                                        var fileName = webViewTitle + "_" + System.currentTimeMillis()
                                        if (contentDisposition != null && contentDisposition.contains("filename=")) {
                                            fileName = contentDisposition.substringAfterLast("filename=").substringBeforeLast(".").replace("\"", "")
                                        }
                                        val parsedUrl = decodeUrl(url)
                                        if (url.contains(".mp3")) {
                                            fileName = if (parsedUrl == null) {
                                                webViewTitle + "_" + System.currentTimeMillis()
                                            } else {
                                                parsedUrl.substringAfterLast("/").substringBefore("?").substringBeforeLast(".")
                                            }
                                        }
                                        // Any remaining ".mp3" in the name is removed because the
                                        // extension is added separately.
                                        val content = DownloadVideoData(fileName.replace(".mp3", ""), listOf(VideoResolution(parsedUrl, null, null, null)), 0, null, ".mp3")
                                        handler.invoke(content, null)
                                    }
                                }
                            }
                        } else if (contentType.contains("application/octet-stream")) {
                            val parsedUrl = decodeUrl(url)
                            if (url.contains(".mp3")) {
                                val fileName = if (parsedUrl == null) {
                                    webViewTitle + "_" + System.currentTimeMillis()
                                } else {
                                    // Unlike the audio branch, the query is not cut off first, so
                                    // only the text after the last "." is dropped.
                                    parsedUrl.substringAfterLast("/").substringBeforeLast(".")
                                }
                                val content = DownloadVideoData(fileName, listOf(VideoResolution(parsedUrl, null, null, null)), 0, null, ".mp3")
                                handler.invoke(content, null)
                            } else if (url.contains("djpubg.com/")) {
                                if (url.contains("download/id/")) {
                                    val content = DownloadVideoData(webViewTitle, listOf(VideoResolution(decodeUrl(url), null, null, null)), 0, null, ".mp3")
                                    handler.invoke(content, null)
                                }
                            } else if (url.contains(".apk")) {
                                // The outer condition already guarantees this check passes.
                                if (url.contains(".apk")) {
                                    val fileName = webViewTitle + "_" + System.currentTimeMillis()
                                    val content = DownloadVideoData(fileName, listOf(VideoResolution(url, null, null, null)), 0, null, ".apk")
                                    handler.invoke(content, null)
                                }
                            }
                        } else if (contentType.contains("text/html")) {
                            // These HTML responses come from specific download paths and are
                            // treated as MP3 or ZIP files by their URL alone.
                            if (url.contains("geet-mp3.com") && url.contains("download/id")) {
                                val content = DownloadVideoData(webViewTitle, listOf(VideoResolution(decodeUrl(url), null, null, null)), 0, null, ".mp3")
                                handler.invoke(content, null)
                            } else if (url.endsWith(".zip")) {
                                val parsedUrl = decodeUrl(url)
                                // A failed decode leaves both the name and the link null.
                                val fileName = parsedUrl?.substringAfterLast("/")?.substringBeforeLast(".")
                                val content = DownloadVideoData(fileName, listOf(VideoResolution(parsedUrl, null, null, null)), 0, null, ".zip")
                                handler.invoke(content, null)
                            } else if (url.contains("wapking.online") && url.contains("download/type")) {
                                val parsedUrl = decodeUrl(url)
                                val content = DownloadVideoData(webViewTitle, listOf(VideoResolution(parsedUrl, null, null, null)), 0, null, ".mp3")
                                handler.invoke(content, null)
                            }
                        } else if (contentType.contains("application/zip")) {
                            var fileName: String? = null
                            if (contentDisposition != null) {
                                if (contentDisposition.contains(".zip")) {
                                    // Only a Content-Disposition that mentions .zip supplies the
                                    // name; the quotes are stripped after the extension is cut.
                                    fileName = contentDisposition.substringAfterLast("filename=").substringBeforeLast(".").replace("\"", "")
                                }

                            }
                            // Covers both the missing-header case and a header whose name comes
                            // out empty.
                            if (fileName.isNullOrEmpty()) fileName = webViewTitle + "_" + System.currentTimeMillis()
                            val content = DownloadVideoData(fileName, listOf(VideoResolution(url, null, null, null)), 0, null, ".zip")
                            handler.invoke(content, null)
                        } else if (contentType.contains("application/x-unknown")) {
                            // Falls back to the raw URL for the .mp3 test and the name, but the
                            // link passed on is decoded again and can still be null.
                            val parsedUrl = decodeUrl(url) ?: url
                            if (parsedUrl.contains(".mp3")) {
                                // The name stops at the first "." after the last "/", so
                                // "a.b.mp3?x" gives "a".
                                val fileName = parsedUrl.substringAfterLast("/").substringBefore("?").substringBefore(".")
                                val content = DownloadVideoData(fileName, listOf(VideoResolution(decodeUrl(url), null, null, null)), 0, null, ".mp3")
                                handler.invoke(content, null)
                            }
                        }
                    }
                } catch (e: Exception) {
                    //In case mal-formed URL is picked up
                }
            }
        }
        // Each call starts its own thread, so several links can be probed at the same time and
        // their handler calls may arrive in any order.
        GetFileMetaData().start()
    }

    /**
     * Known hosts are tried first. Some return through a dedicated downloader, while the others
     * (rutube, afreecatv, mixer, indiatoday) have empty branches and fall through to the
     * master-playlist check below. A link without "master" in it, ignoring case, is dropped unless
     * a host branch already handled it.
     */
    private fun fetchRecordFromM3U8File(url: String, webViewTitle: String, handler: (DownloadVideoData?, M3U8VideoDetails?) -> Unit) {

        // Because this is a return of the helper's call, Metacafe links never reach the master
        // check below; the same holds for AcFun and voxmedia.
        if (url.contains("cdn.mcstatic.com/videos/", true)) {
            return MetacafeDownloader().startParse(url, webViewTitle, handler)
        } else if (url.contains("bl.rutube.ru/route/", true)) {
        } else if (url.contains("afreecatv.com", true)) {
        } else if (url.contains("tx-video.acfun.cn", true)) {
            return AcFunDownloader().startParse(url, webViewTitle, handler)
        } else if (url.contains("video.mixer.com/", true)) {
        } else if (url.contains("volume-assets.voxmedia.com", true)) {
            return TechCrunchDownloader().startParse(url, webViewTitle, handler)
        } else if (url.contains("indiatoday-amd.akamaized.net/indiatoday/", true)) {
            if (url.startsWith("https://indiatoday-amd.akamaized.net/indiatoday/")) {
                if (url.contains("1024.m3u8")) {
                }
            }
        }

        if (!url.contains("master", true)) return

        // A master playlist of any other host is read as the common kind, variants beside it.
        if (url.contains("slike.s.llnwi.net")) {
            SlikeDownloader().startParse(url, webViewTitle, handler)
        } else if (url.contains("manifest.prod.boltdns.net", true)) {
            BillBoardHelper().startParse(url, webViewTitle, handler)
        } else {
            TechCrunchDownloader().startParse(url, webViewTitle, handler)
        }

        isMasterM3U8Get = false
    }

    /**
     * Returns null instead of throwing when the input cannot be decoded, for example a "%" not
     * followed by two hex digits. Callers then fall back to a title-based name or pass a null
     * link. Note that "+" in the URL is decoded to a space.
     */
    private fun decodeUrl(url: String): String? {
        try {
            return URLDecoder.decode(url, "UTF-8")
        } catch (e: Exception) {
            return null
        }
    }
}
