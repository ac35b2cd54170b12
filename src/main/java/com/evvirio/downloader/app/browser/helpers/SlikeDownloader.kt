/*
 * Reads an HLS master playlist on a new thread. For each variant stream, it downloads the media
 * playlist and collects absolute segment URLs together with the width and height from the
 * preceding RESOLUTION attribute. The anonymous Runnable's fields carry the last seen width and
 * height across lines, so a URI line takes the resolution of the tag before it. Results reach
 * handler as M3U8VideoDetails, and the DownloadVideoData argument is always null. An empty variant
 * list or any exception gives (null, null).
 */
package com.evvirio.downloader.app.browser.helpers

import com.evvirio.downloader.app.browser.M3U8VideoDetails
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.MalformedURLException
import java.net.URL

class SlikeDownloader {


    /**
     * Both URLs are built inside run on the worker thread, where a MalformedURLException is caught
     * and reported to handler as (null, null).
     */
    @Throws(MalformedURLException::class)
    fun startParse(
        url: String,
        webViewTitle: String,
        handler: (DownloadVideoData?, M3U8VideoDetails?) -> Unit
    ) {
        val thread = Thread(object : Runnable {
            private var masterUrl = url
            private var videoResolutionAndTsFileList = mutableListOf<M3U8VideoDetails.VideoResolutionAndTsFile>()             // resolution
            private var height: Int? = null
            private var width:Int? = null
            private var resolutionM3U8: String? = null



            override fun run() {
                try {
                    // The master playlist is opened on the new thread.
                    val connection = URL(url).openConnection()
                    val inputStream = connection.getInputStream()
                    inputStream.bufferedReader().forEachLine {
                        // Lines of 10 characters or fewer are skipped, whether they are tags or
                        // URIs. Tags without RESOLUTION= are ignored as well.
                        if (it.length > 10) {
                            if (it.startsWith("#")) {
                                if (!it.contains("RESOLUTION=")) return@forEachLine
                                // For
                                // "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=..."
                                // this gives width 640 and height 360. The last RESOLUTION= on the
                                // line is used.
                                val resolution = it.substringAfterLast("RESOLUTION=")
                                    .substringBefore(",").split("x")
                                 width = resolution[0].toInt()
                                 height = resolution[1].toInt()
                            }
                            else{
                                resolutionM3U8 =
                                    masterUrl.substring(
                                        0,
                                        masterUrl.indexOf("hls/", 0) + 4
                                    ) + it


                                val connection = URL(resolutionM3U8).openConnection()
                                val inputStream = connection.getInputStream()
                                //all string from resolution m3u8 file
                                val resolutionM3U8Strings =
                                    BufferedReader(InputStreamReader(inputStream)).readLines()

                                val listTsFile = mutableListOf<String>()
                                // Every line that does not start with "#", blank lines included,
                                // becomes a segment URL relative to the directory of
                                // resolutionM3U8.
                                for (resolutionStrUrl in resolutionM3U8Strings) {
                                    if (resolutionStrUrl.startsWith("#")) {
                                        continue
                                    }
                                    listTsFile.add(
                                        "${
                                            resolutionM3U8?.substringBeforeLast(
                                                "/"
                                            )
                                        }/$resolutionStrUrl"
                                    )
                                }
                                videoResolutionAndTsFileList.add(
                                    M3U8VideoDetails.VideoResolutionAndTsFile(
                                        width,
                                        height, listTsFile
                                    )
                                )
                            }
                        }
                    }
                    // The second argument is the first segment of the first variant in file order,
                    // taken before sorting by height. If that variant has no segments, this
                    // throws, and the catch reports (null, null).
                    if (videoResolutionAndTsFileList.isNotEmpty()) {
                        handler.invoke(
                            null,
                            M3U8VideoDetails(
                                webViewTitle,
                                videoResolutionAndTsFileList[0].tsFileList!![0],
                                0,
                                videoResolutionAndTsFileList.sortedBy { l -> l.height }
                            )
                        )
                    } else
                        handler.invoke(null, null)
                } catch (e: Exception) {
                    println(e.message)
                    handler.invoke(null, null)
                }
            }
        })
        thread.start()

    }

}
