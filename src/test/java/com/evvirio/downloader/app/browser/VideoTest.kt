/*
 * Tests video detection end to end against a local WebHost that serves files from a temp folder,
 * with page files written under folders named after their hosts. The UI tests open a page in the
 * address bar, pass resource requests through the page's client, wait for the download button,
 * pick a quality in its dialog and read the DownloadingData handed to DownloaderService. Other
 * tests call ParseUrls directly and collect its reports, which come on other threads, under a
 * lock. The field initialisers reset the database, start the host, add shared storage and clear
 * two helper singletons before MainActivity is built; the host is closed after each test.
 */
package com.evvirio.downloader.app.browser

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.evvirio.downloader.app.MainActivity
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.browser.download.DownloadHelper
import com.evvirio.downloader.app.browser.download.DownloadingData
import com.evvirio.downloader.app.browser.helpers.DownloadVideoData
import com.evvirio.downloader.app.browser.helpers.M3U8DownloadHelper
import com.evvirio.downloader.app.externalStorage
import com.evvirio.downloader.app.freshDatabase
import com.evvirio.downloader.app.resourceRequest
import com.evvirio.downloader.app.service.DownloaderService
import com.evvirio.downloader.app.waitFor
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import webhost.WebHost
import java.io.File
import java.nio.file.Files

/** Video detection on the stand-in web: found on the page, its qualities offered, the chosen one downloaded. */
@RunWith(RobolectricTestRunner::class)
class VideoTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val db = freshDatabase()
    private val web = Files.createTempDirectory("web").toFile()
    /**
     * Listening on 80 and 443, with the keystore for TLS, lets both http and https addresses reach
     * the folder.
     */
    private val host = WebHost(web, null).start(80, 443, File(WebHost.KEYSTORE))
    /**
     * Shared storage must exist and both helpers' INSTANCE fields must be null before MainActivity
     * is built, so no singleton made for an earlier test's application is reused.
     */
    private val main = run {
        externalStorage()
        for (singleton in listOf(M3U8DownloadHelper::class.java, DownloadHelper::class.java)) {
            singleton.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        }
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = host.close()

    private fun file(path: String, text: String) = File(web, path).apply { parentFile!!.mkdirs(); writeText(text) }

    private fun page() = main.findViewById<FrameLayout>(R.id.frame).getChildAt(0) as AppexWebView

    /** The page opened from the address bar, and its loading as the host reports it. */
    private fun open(url: String): AppexWebView {
        val field = main.findViewById<EditText>(R.id.input_url)
        field.setText(url)
        field.onEditorAction(EditorInfo.IME_ACTION_GO)
        shadowOf(page()).webViewClient.onPageStarted(page(), url, null)
        return page()
    }

    /** A page's parser, which hands its site finder's reports to found. */
    private fun parser(url: String, found: (DownloadVideoData?) -> Unit = {}) = object : ParseUrls(app, url, null, null, "Page", true) {
        override fun onVideoFound(video: DownloadVideoData?) = found(video)
        override fun onFinishedInspectingURL(finishedAll: Boolean) {}
        override fun onStartInspectingURL() {}
    }

    /**
     * The request goes through the client as if the page had fetched the resource; the response is
     * ignored, since only what detection does with it matters.
     */
    private fun loads(webView: AppexWebView, url: String) {
        shadowOf(webView).webViewClient.shouldInterceptRequest(webView, resourceRequest(url))
    }

    /** The FAB's dialog, with its qualities as listed. */
    private fun downloadDialog(): Pair<Dialog, List<String>> {
        val fab = main.findViewById<View>(R.id.fab_download)
        waitFor("the download button") { fab.visibility == View.VISIBLE }
        fab.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.quality_recyclerview)
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        return dialog to (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.text_type).text.toString()
        }
    }

    private fun choose(dialog: Dialog, position: Int) {
        dialog.findViewById<RecyclerView>(R.id.quality_recyclerview).findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById<View>(R.id.container).performClick()
        dialog.findViewById<View>(R.id.download_btn).performClick()
    }

    /**
     * Starting the service only records its intent here; the DownloadingData travels in the
     * KEY_DATA extra.
     */
    private fun startedDownload(): DownloadingData {
        val intent = shadowOf(main).nextStartedService
        assertEquals(DownloaderService::class.java.name, intent.component!!.className)
        return intent.getSerializableExtra(DownloaderService.KEY_DATA) as DownloadingData
    }

    @Test
    fun aDirectFileAmongThePagesResourcesIsOfferedAndDownloaded() {
        // A 40,000-byte pattern, so the saved copy can be compared byte for byte.
        val clip = ByteArray(40_000) { (it % 97).toByte() }
        File(web, "media/clip.mp4").apply { parentFile!!.mkdirs(); writeBytes(clip) }
        loads(open("https://site.example/watch"), "https://site.example/media/clip.mp4")
        val (dialog, qualities) = downloadDialog()
        assertEquals(listOf("480p"), qualities)
        choose(dialog, 0)
        val data = startedDownload()
        assertEquals("https://site.example/media/clip.mp4", data.videoUrl)
        assertEquals("https://site.example/watch", data.actualLink)
        // The service is created and given its start command by hand, since the recorded start
        // never runs it.
        Robolectric.buildService(DownloaderService::class.java, Intent(app, DownloaderService::class.java)
            .putExtra(DownloaderService.KEY_DATA, data)).create().startCommand(0, 1)
        waitFor("downloaded") { runBlocking { db.getAllDownloads() }.isNotEmpty() }
        val saved = File(runBlocking { db.getAllDownloads() }[0].filePath!!)
        assertTrue(saved.name.endsWith("_.mp4"))
        assertArrayEquals(clip, saved.readBytes())
    }

    @Test
    fun aVideoSitesPageIsAskedOfTheDownloaderServiceAndItsQualitiesSorted() {
        // The first video has a relative src and the second a source tag; both are offered, sorted
        // by height.
        file("vimeo.com/76979871", """<html><head><title>A film</title>
            <meta property="og:image" content="/thumb.jpg"></head><body>
            <video width="1280" height="720" src="/v/film-720.mp4"></video>
            <video width="640" height="360"><source src="https://vimeo.com/v/film-360.mp4"></video></body></html>""")
        open("https://vimeo.com/76979871")
        val (dialog, qualities) = downloadDialog()
        assertEquals(listOf("360p", "720p"), qualities)
        assertEquals("A film", dialog.findViewById<TextView>(R.id.file_name).text.toString())
        // Position 1 is 720p; the relative src and the og:image path are both resolved against the
        // page's host.
        choose(dialog, 1)
        val data = startedDownload()
        assertEquals("https://vimeo.com/v/film-720.mp4", data.videoUrl)
        assertEquals("https://vimeo.com/thumb.jpg", data.videoThumbnail)
        assertEquals(".mp4", data.videoType)
    }

    @Test
    fun aMasterPlaylistOffersItsResolutionsAndTheChosenOneIsDownloaded() {
        file("hls/master.m3u8", """
            #EXTM3U
            #EXT-X-INDEPENDENT-SEGMENTS
            #EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1280x720,CODECS="avc1.4d401f"
            video_720.m3u8
            #EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS="avc1.4d401e"
            video_360.m3u8""".trimIndent())
        // Each variant playlist lists two segments whose text names its height and index.
        for (height in listOf(360, 720)) {
            file("hls/video_$height.m3u8", "#EXTM3U\n#EXTINF:4.0,\nseg_${height}_0.ts\n#EXTINF:4.0,\nseg_${height}_1.ts\n#EXT-X-ENDLIST")
            for (n in 0..1) file("hls/seg_${height}_$n.ts", "part $height $n;")
        }
        loads(open("https://site.example/live"), "https://site.example/hls/master.m3u8")
        val (dialog, qualities) = downloadDialog()
        // The master lists 720 before 360, yet the dialog shows the resolutions in ascending
        // order.
        assertEquals(listOf("360p", "720p"), qualities)
        choose(dialog, 1)
        waitFor("downloaded") { runBlocking { db.getAllDownloads() }.isNotEmpty() }
        val row = runBlocking { db.getAllDownloads() }[0]
        // Choosing 720p downloads that variant's segments in order and joins them into one file:
        // "part 720 0;part 720 1;".
        assertEquals("part 720 0;part 720 1;", File(row.filePath!!).readText())
        assertEquals("https://site.example/live", row.pageLink)
    }

    @Test
    fun facebookInstagramJwPlayerAndBrightcoveResourcesAreRecognised() {
        val found = ArrayList<DownloadVideoData?>()
        val parser = parser("https://site.example/")
        // Reports arrive on other threads, so the list is only touched under its own lock.
        val handler = { video: DownloadVideoData?, _: M3U8VideoDetails? -> synchronized(found) { found.add(video) }; Unit }
        parser.parseVideoFromInsideUrl("https://scontent.xx.fbcdn.net/v/clip.mp4?oh=1&bytestart=0&byteend=99",
            "https://www.facebook.com/watch/?v=1", "Watch", handler)
        waitFor("facebook") { synchronized(found) { found.size == 1 } }
        // The scontent host is swapped for the video host and the byte-range parameters are
        // dropped, while oh=1 is kept.
        assertEquals("https://video.xx.fbcdn.net/v/clip.mp4?oh=1", found[0]!!.videoResolutions[0].videoLink)

        parser.parseVideoFromInsideUrl("https://scontent.cdninstagram.com/v/post_n.mp4?x=1", "https://www.instagram.com/p/abc/", "Post", handler)
        // Read without waiting: this address is reported before the call returns, and it is kept
        // unchanged.
        assertEquals("https://scontent.cdninstagram.com/v/post_n.mp4?x=1", found[1]!!.videoResolutions[0].videoLink)

        file("cdn.jwplayer.com/manifests/abc.m3u8", """
            #EXTM3U
            #EXT-X-STREAM-INF:BANDWIDTH=2,RESOLUTION=1280x720,CODECS="avc1"
            https://cdn.jwplayer.com/videos/abc-720.mp4.m3u8
            #EXT-X-STREAM-INF:BANDWIDTH=1,RESOLUTION=640x360,CODECS="avc1"
            https://cdn.jwplayer.com/videos/abc-360.mp4.m3u8""".trimIndent())
        parser.parseVideoFromInsideUrl("https://cdn.jwplayer.com/manifests/abc.m3u8", "https://news.example/story", "Story", handler)
        waitFor("jw player") { synchronized(found) { found.size == 3 } }
        // The variants come sorted by resolution, with the trailing .m3u8 removed from each
        // address.
        assertEquals(listOf("https://cdn.jwplayer.com/videos/abc-360.mp4", "https://cdn.jwplayer.com/videos/abc-720.mp4"),
            found[2]!!.videoResolutions.map { it.videoLink })

        // A Brightcove master playlist names its variant, and the variant its segments, relative to itself.
        file("manifest.prod.boltdns.net/v1/master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1,RESOLUTION=640x360\nrendition/360.m3u8")
        file("manifest.prod.boltdns.net/v1/rendition/360.m3u8", "#EXTM3U\n#EXTINF:4.0,\nseg_0.ts\n#EXT-X-ENDLIST")
        val streams = ArrayList<M3U8VideoDetails?>()
        parser.parseVideoFromInsideUrl("https://manifest.prod.boltdns.net/v1/master.m3u8", "https://news.example/story", "Story") { _, stream ->
            synchronized(streams) { streams.add(stream) }
        }
        waitFor("brightcove") { synchronized(streams) { streams.isNotEmpty() } }
        // The segment seg_0.ts is resolved against the rendition playlist's folder, not the
        // master's.
        assertEquals(listOf("https://manifest.prod.boltdns.net/v1/rendition/seg_0.ts"), streams[0]!!.videoResolutionAndTsFile!![0].tsFileList)
    }

    /** dd.php answering with this status and body instead of the page's links. */
    private fun ddPhp(status: Int, body: String) {
        @Suppress("UNCHECKED_CAST")
        val servers = WebHost::class.java.getDeclaredField("servers").apply { isAccessible = true }.get(host) as List<HttpServer>
        for (server in servers) {
            // removeContext throws when there is no such context, as on the first call, hence
            // runCatching.
            runCatching { server.removeContext("/DL/dd.php") }
            server.createContext("/DL/dd.php") { exchange ->
                val bytes = body.toByteArray()
                // With HttpServer, -1 means no body is sent; any other length is sent in full.
                exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
        }
    }

    /** What a page's site finder reports, once it has reported. */
    private fun reports(url: String): List<DownloadVideoData?> {
        val found = ArrayList<DownloadVideoData?>()
        parser(url) { synchronized(found) { found.add(it) } }.parseVideoFromWebViewUrl(url, "Page", null)
        waitFor(url) { synchronized(found) { found.isNotEmpty() } }
        return found
    }

    /**
     * What threads died of in the app's code while the block ran; on a device each would have
     * ended the app. The host's TLS under OkHttp now and then fails on its own, outside the app.
     */
    private fun threadDeaths(block: () -> Unit): List<Throwable> {
        val died = ArrayList<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e ->
            if (e.stackTrace.any { it.className.startsWith("com.evvirio") }) synchronized(died) { died.add(e) }
        }
        try {
            block()
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        return died
    }

    @Test
    fun aSiteFinderThatGetsNothingUsableReportsNoVideoAndNoThreadDies() {
        assertEquals(emptyList<Throwable>(), threadDeaths {
            val pages = listOf("cnn.com", "cbsnews.com", "cnet.com", "foxnews.com", "godtube.com", "liveleak.com",
                "myspace.com", "nhl.com", "nytimes.com", "nbcnews.com", "veoh.com", "bilibili.com", "soundcloud.com",
                "facebook.com/a/videos", "instagram.com/p", "vimeo.com", "twitter.com/a/status").map { "https://www.$it/1" }
            // dd.php fails two ways: a 500 with no body, and a 200 whose page holds no links. Each
            // site must report exactly one null.
            for ((status, body) in listOf(500 to "", 200 to "<html>Busy</html>")) {
                ddPhp(status, body)
                for (page in pages) assertEquals(page, listOf(null), reports(page))
            }
            // Pages read by the app itself, on hosts that can't be reached.
            for (page in listOf("https://www.aajtak.in/v/1", "https://www.indiatoday.in/v/1", "https://timesofindia.indiatimes.com/v/1")) {
                assertEquals(page, listOf(null), reports(page))
            }
            val streams = ArrayList<M3U8VideoDetails?>()
            parser("https://site.example/").parseVideoFromInsideUrl("https://cdn.jwplayer.com/manifests/gone.m3u8", "https://site.example/", "Page") { _, stream ->
                synchronized(streams) { streams.add(stream) }
            }
            waitFor("the playlist's answer") { synchronized(streams) { streams.isNotEmpty() } }
            // A manifest the host doesn't have yields one null stream and no failing thread.
            assertEquals(listOf(null), streams)
        })
    }

    @Test
    fun anNbcNewsVideoThatIsNotRedirectedKeepsItsAddress() {
        file("www.nbcnews.com/news/1", """<html><head><title>News</title></head><body>
            <video width="640" height="360" src="https://site.example/v/news.mp4"></video></body></html>""")
        file("v/news.mp4", "video")
        assertEquals(emptyList<Throwable>(), threadDeaths {
            // The page's video address is not redirected, so it is reported as given in its src.
            val video = reports("https://www.nbcnews.com/news/1").single()!!
            assertEquals(listOf("https://site.example/v/news.mp4"), video.videoResolutions.map { it.videoLink })
        })
    }

    @Test
    fun aBlockedSiteSaysItIsNotSupported() {
        File(web, "media/clip.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(1000)) }
        // The page is on a host the app refuses, so the download button comes up but its dialog
        // only says the site is not supported.
        loads(open("https://www.youtube.com/watch?v=1"), "https://site.example/media/clip.mp4")
        val fab = main.findViewById<View>(R.id.fab_download)
        waitFor("the download button") { fab.visibility == View.VISIBLE }
        fab.performClick()
        assertEquals(app.getString(R.string.website_not_supported),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.body_text).text.toString())
    }
}
