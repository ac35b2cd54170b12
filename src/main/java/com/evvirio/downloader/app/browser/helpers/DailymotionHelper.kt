/*
 * Reads a playlist manifest line by line and collects one VideoResolution per tagged line, with
 * only the height and URI filled in. startParse runs the download on a new thread but joins it at
 * once, so the caller blocks until the list is ready.
 */
package com.evvirio.downloader.app.browser.helpers

import java.net.URL

class DailymotionHelper(private val manifestUrl: String) {
    private val resolutionList = mutableListOf<VideoResolution>()

    fun startParse(): List<VideoResolution> {
        val thread = Thread {
            try {
                val connection = URL(manifestUrl).openConnection()
                connection.getInputStream().bufferedReader().forEachLine { line ->
                    if (line.length > 10 && line.startsWith("#")) {
                        // For text like E="480"..., the index lands past the quote, so height
                        // reads 480 up to the next quote.
                        val endIdx = line.indexOf("E=") + 3
                        val rest = line.substring(endIdx)
                        val height = rest.substringBefore("\"").toInt()
                        // Skips the five characters URI=" and cuts at the first "#" after them.
                        val uri = rest.substring(rest.indexOf("URI=") + 5, rest.indexOf("#"))
                        resolutionList.add(VideoResolution(uri, 0, height, null))
                    }
                }
            } catch (ex: Exception) {
                // A failure on any line empties the list, so entries already parsed are dropped
                // too.
                resolutionList.clear()
            }
        }
        thread.start()
        thread.join()
        return resolutionList
    }
}
