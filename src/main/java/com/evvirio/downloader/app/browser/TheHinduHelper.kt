package com.evvirio.downloader.app.browser

import com.evvirio.downloader.app.browser.helpers.DownloadVideoData
import com.evvirio.downloader.app.browser.helpers.VideoResolution
import java.net.URL

class TheHinduHelper(private val url: String) {

    private var video: DownloadVideoData? = null

    /**
     * Returns at once; the handler runs later on the worker thread, with null when the playlist
     * can't be read or has no link.
     */
    fun startParse(handler: (DownloadVideoData?, M3U8VideoDetails?) -> Unit) {

        val thread = Thread {
            try {

                val connection = URL(url).openConnection()
                val input = connection.getInputStream()
                var resolutionStr = ""

                val resolutions = mutableListOf<VideoResolution>()
                input.bufferedReader().forEachLine { line ->
                    if (line.length > 10) {
                        if (line.startsWith("http", true) && line.contains(".mp4", true)) {
                            // A link uses the RESOLUTION from the latest tag line above it; with none
                            // seen, its size is unknown.
                            var res = resolutionStr.split("x")
                            val width = res[0].toIntOrNull()
                            val height = res.getOrNull(1)?.toIntOrNull()
                            val url = line.replace(".m3u8", "")
                            resolutions.add(VideoResolution(url, width, height, null))
                        } else if (line.contains("RESOLUTION", true)) {
                            // For example "RESOLUTION=1280x720,CODECS=..." gives "1280x720".
                            resolutionStr = line.substringAfter("RESOLUTION=")
                                .substringBefore(",")


                        }
                    }
                }
                val id = System.currentTimeMillis().toString()
                // Keeps one entry per height, in ascending order.
                val videoResolutions = resolutions.distinctBy { it.height }.sortedBy { it.height }
                // Takes the first link in playlist order, not the sorted list; with no link matched,
                // the handler gets null.
                val actualUrl = resolutions[0].videoLink
                handler(DownloadVideoData(id, videoResolutions, 0, actualUrl, ".mp4"), null)
            } catch (e: Exception) {
                println(e.message)
                handler(null, null)
            }
        }
        thread.start()
    }
}
