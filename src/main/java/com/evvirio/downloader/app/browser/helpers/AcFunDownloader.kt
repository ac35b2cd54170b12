/*
 * Downloads an M3U8 playlist and turns each non-comment line into a segment URL in the playlist's
 * own directory. It reports these as one resolution inside an M3U8VideoDetails. Work runs on a new
 * thread and startParse returns at once, so the handler is called later on that thread. The first
 * handler argument is null on every path, and a failure is reported as (null, null).
 */
package com.evvirio.downloader.app.browser.helpers

import com.evvirio.downloader.app.browser.M3U8VideoDetails
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import java.net.URLConnection

class AcFunDownloader {
    fun startParse(
        url: String,
        webViewTitle: String,
        handler: (downloadData: DownloadVideoData?, m3U8VideoDetails: M3U8VideoDetails?) -> Unit
    ) {
        val thread = Thread(object : Runnable {

            // Belongs to this Runnable, so each startParse call starts with an empty list.
            private val videoResolutionAndTsFileList: MutableList<M3U8VideoDetails.VideoResolutionAndTsFile> =
                mutableListOf()

            override fun run() {
                try {
                    val conn: URLConnection = URL(url).openConnection()
                    val reader = BufferedReader(InputStreamReader(conn.getInputStream()))
                    val lines = reader.readLines()
                    val tsFiles = mutableListOf<String?>()

                    lines.forEach {
                        // Every line not starting with '#' is treated as a segment, e.g. "seg0.ts"
                        // in "a/b/index.m3u8" becomes "a/b/seg0.ts". Blank lines also become
                        // directory-plus-slash entries.
                        if (!it.startsWith("#")) {
                            tsFiles.add(url.substringBeforeLast("/") + "/" + it)
                        }
                    }

                    // Fixed dimensions are used here, not read from the playlist.
                    videoResolutionAndTsFileList.add(
                        M3U8VideoDetails.VideoResolutionAndTsFile(
                            width = 1208,
                            height = 720,
                            tsFileList = tsFiles.filterNotNull()
                        )
                    )

                    if (videoResolutionAndTsFileList.isNotEmpty()) {
                        // The thumbnail is the first segment URL. A playlist with no segment lines
                        // throws IndexOutOfBoundsException, which the catch reports as (null,
                        // null).
                        val thumb = videoResolutionAndTsFileList[0].tsFileList!![0]
                        val resolutions = videoResolutionAndTsFileList.sortedBy { p ->
                            p.height
                        }
                        val mainData = M3U8VideoDetails(
                            webViewTitle,
                            thumb,
                            0,
                            resolutions
                        )
                        handler(null, mainData)
                    } else {
                        handler(null, null)
                    }
                } catch (e: Exception) {
                    println(e.message)
                    handler(null, null)
                }
            }
        }
        )
        thread.start()
    }
}
