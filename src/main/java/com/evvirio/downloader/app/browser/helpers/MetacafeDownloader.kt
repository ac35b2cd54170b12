/*
 * Reads an HLS master playlist on a newly started thread and turns it into one M3U8VideoDetails
 * for the handler. Each RESOLUTION tag sets the width and height used by the next URI line. That
 * URI line is fetched as a variant playlist, and its segment lines become that variant's file
 * list. The handler runs on that worker thread, and its first argument is null on every call.
 */
package com.evvirio.downloader.app.browser.helpers

import com.evvirio.downloader.app.browser.M3U8VideoDetails
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL

class MetacafeDownloader {
    fun startParse(url: String, webViewTitle:String,handler: (video: DownloadVideoData?, m3u8 : M3U8VideoDetails?) -> Unit) {
        Thread(object : Runnable {
            // Fields of the Runnable carry state across forEachLine calls: width and height keep
            // the last RESOLUTION seen until a URI line uses them.
            var resolutionM3U8: String? = null
            var videoResolutionAndTsFileList = mutableListOf<M3U8VideoDetails.VideoResolutionAndTsFile>()
            var width: Int? = null
            var height: Int? = null
            var masterUrl:String? = url
            override fun run() {
                try {
                    // The master playlist is opened on the new thread.
                    val connection = URL(url).openConnection()
                    val inputStream = connection.getInputStream()
                    inputStream.bufferedReader().forEachLine { line ->
                        if (line.length > 10) {
                            if (line.startsWith("#")) {
                                if (!line.contains("RESOLUTION=")) return@forEachLine
                                // For
                                // "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=x",
                                // this gives ["640", "360"]; a non-numeric part throws, and the
                                // catch below reports null.
                                val resolution = line.substringAfterLast("RESOLUTION=").substringBefore(",").split("x")
                                width = resolution[0].toInt()
                                height = resolution[1].toInt()
                            } else {
                                resolutionM3U8 = masterUrl!!.substringBeforeLast("/") + "/" + line
                                val secondConnection = URL(resolutionM3U8).openConnection()
                                val secondInputStream = secondConnection.getInputStream()
                                val stream = BufferedReader(InputStreamReader(secondInputStream))
                                // The variant playlist is read in full, synchronously, on this
                                // thread; every line not starting with "#" is treated as a segment
                                // and resolved against the variant's own directory.
                                val tsFiles = stream.readLines().filter {
                                    !it.startsWith("#")
                                }.map {
                                    "${resolutionM3U8?.substringBeforeLast("/")}/$it"
                                }

                                // Width and height stay null if no RESOLUTION tag came before this
                                // URI line.
                                videoResolutionAndTsFileList.add(M3U8VideoDetails.VideoResolutionAndTsFile(width, height, tsFiles))
                            }
                        }
                    }
                    if (videoResolutionAndTsFileList.isNotEmpty()) {
                        // The preview URL is the first segment of the first variant in playlist
                        // order, taken before sorting.
                        val item = M3U8VideoDetails(
                            webViewTitle,
                            videoResolutionAndTsFileList[0].tsFileList!![0],
                            0,
                            videoResolutionAndTsFileList.sortedBy {
                                it.height
                            },
                        )
                        handler(null, item)
                    }else{
                        handler(null, null)
                    }
                } catch (e: Exception) {
                    println(e.message)
                    handler(null, null)
                }
            }

        }).start()
    }

}
