/*
 * Reads an HLS master playlist on a background thread. For each variant that carries a RESOLUTION
 * attribute, it downloads that variant's playlist and collects its segment URLs. The Runnable's
 * fields carry state from line to line: a tag line sets the width and height, and the URI line
 * after it uses them when its variant is stored. The handler runs on that background thread and
 * always gets null as its first argument. Its second argument is an M3U8VideoDetails when at least
 * one variant was found, and null otherwise, including after any exception.
 */
package com.evvirio.downloader.app.browser.helpers

import com.evvirio.downloader.app.browser.M3U8VideoDetails
import com.evvirio.downloader.app.browser.M3U8VideoDetails.VideoResolutionAndTsFile
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.MalformedURLException
import java.net.URL
import java.net.URLConnection

class BillBoardHelper {
    @Throws(MalformedURLException::class)
    fun startParse(
        url: String,
        webViewTitle: String,
        handler: (DownloadVideoData?, M3U8VideoDetails?) -> Unit
    ) {
        // the master playlist is opened and parsed on the new thread
        val thread = Thread(object : Runnable {
            private var isResolutionFound = false
            private var resolutionM3U8: String? = null
            private var masterUrl = url
            private var videoResolutionAndTsFileList = mutableListOf<VideoResolutionAndTsFile>()
            private var height: Int? = null
            private var width: Int? = null

            override fun run() {
                try {
                    val connection: URLConnection = URL(url).openConnection()
                    val inputStream: InputStream = connection.getInputStream()
                    inputStream.bufferedReader().forEachLine loop@{
                        // Lines of ten characters or fewer are skipped before the tag check, so
                        // short tags and short URI lines never change the state.
                        if (it.length <= 10) return@loop
                        if (it.startsWith("#")) {
                            // Every counted tag line reassigns the flag. A URI line is therefore
                            // used only when the most recent counted tag line mentioned
                            // RESOLUTION.
                            isResolutionFound = it.contains("RESOLUTION", true)
                            if (isResolutionFound) {
                                // For a tag containing RESOLUTION=1280x720,CODECS=..., the text
                                // between RESOLUTION= and the next comma splits into width 1280
                                // and height 720.
                                val wh = it.substringAfterLast("RESOLUTION=")
                                    .substringBefore(",").split("x").toTypedArray()
                                width = wh[0].toInt()
                                height = wh[1].toInt()
                            }
                        } else if (isResolutionFound) {
                            //save resolution final m3u8 link, a relative one resolved against
                            // the master
                            resolutionM3U8 = URL(URL(masterUrl), it).toString()
                            // Each variant playlist is fetched synchronously inside the loop, so
                            // the handler fires only after every variant has been read.
                            val tsFileList = mutableListOf<String>()
                            val lines = BufferedReader(
                                InputStreamReader(
                                    URL(resolutionM3U8).openConnection()
                                        .getInputStream()
                                )
                            ).readLines()
                            // Every non-tag line counts as a segment, in playlist order; a
                            // relative one is resolved against the variant.
                            lines.forEach {
                                if (!it.startsWith("#")) tsFileList.add(URL(URL(resolutionM3U8), it).toString())
                            }
                            videoResolutionAndTsFileList.add(
                                VideoResolutionAndTsFile(width, height, tsFileList)
                            )
                        }
                    }
                    if (videoResolutionAndTsFileList.isNotEmpty()) {
                        // The preview segment is the first segment of the first variant in
                        // playlist order, while the list passed along is sorted by ascending
                        // height.
                        handler(
                            null,
                            M3U8VideoDetails(
                                webViewTitle,
                                videoResolutionAndTsFileList[0].tsFileList!![0],
                                0,
                                videoResolutionAndTsFileList.sortedBy { it.height })
                        )
                    } else handler(null, null)
                } catch (e: Exception) {
                    println(e.message)
                    handler(null, null)
                }
            }
        })
        thread.start()
    }

}
