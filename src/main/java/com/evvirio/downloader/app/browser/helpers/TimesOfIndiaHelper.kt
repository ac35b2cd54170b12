/*
 * Fetches a page with Jsoup, takes the first script whose text mentions VideoObject, and parses
 * the span between its outer braces as JSON. From contentUrl, thumbnailUrl and name it builds a
 * DownloadVideoData with one entry. The work runs on a new thread that is joined at once, and the
 * result passes back through the video field.
 */
package com.evvirio.downloader.app.browser.helpers

import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

class TimesOfIndiaHelper(
    private val url: String
) {
    private var video: DownloadVideoData? = null

    /**
     * Blocks the caller until the page is fetched and parsed; returns null when it can't be read,
     * without contentUrl or for a YouTube embed.
     */
    fun startParse(): DownloadVideoData? {
        val thread = Thread {
            try {
                val doc = Jsoup.connect(url).get()
                val script: Element? = doc.getElementsByTag("script").firstOrNull { it.toString().contains("VideoObject") }
                val json = script.toString()
                // With no matching script, json is "null", so start is -1, the substring throws
                // and the catch leaves video null.
                val start = json.indexOf("{")
                val end = json.lastIndexOf("}") + 1
                val videoObject = json.substring(start, end)
                val jsonObject = JSONObject(videoObject)
                if (jsonObject.has("contentUrl")) {
                    val videoUrl = jsonObject.get("contentUrl").toString()
                    val thumbnail = jsonObject.get("thumbnailUrl").toString()
                    val videoName = jsonObject.get("name").toString()
                    if (!videoUrl.contains("www.youtube.com/embed/", true)) {
                        // The height is fixed at 480 and the width is unknown.
                        val videoDataList = mutableListOf(VideoResolution(videoUrl, null, 480, null))
                        val videoResolutions = videoDataList
                            .distinctBy { it.height }
                            .sortedBy { it.height }
                        video = DownloadVideoData(videoName, videoResolutions, 0, thumbnail, ".mp4")
                    }
                }
            } catch (e: Exception) {
                println(e.message)
            }
        }
        thread.start()
        // Joining ensures video is written before it is read.
        thread.join()
        return video
    }
}
