/*
 * Fetches a playlist on a worker thread, turns each tag line into a height and stream URI, and
 * waits for the thread so results return directly.
 */
package com.evvirio.downloader.app.browser

import android.util.Log
import com.evvirio.downloader.app.browser.helpers.VideoResolution
import java.net.URL

class DailymotionHelper(private val manifestUrl: String) {

    private val resolutionList = mutableListOf<VideoResolution>()

    fun startParse(): List<VideoResolution> {
        Log.e("DailM", "url is $manifestUrl")
        val thread = Thread {
            try {
                val connection = URL(manifestUrl).openConnection()
                val input = connection.getInputStream()

                input.bufferedReader().forEachLine { line ->
                    // Each tag line carries the height and the stream URI of one resolution
                    if (line.length > 10 && line.startsWith("#")) {
                        // Skips E= and the quote after it, so main begins at the height digits.
                        val main = line.substring(line.indexOf("E=") + 3)
                        val height = main.substringBefore("\"").toInt()
                        // Ends the URI at the next #; with none, the exception empties the whole
                        // list.
                        val url = main.substring(
                            main.indexOf("URI=") + 5,
                            main.indexOf("#")
                        )
                        resolutionList.add(VideoResolution(url, 0, height, null))
                    }
                }
            } catch (e: Exception) {
                resolutionList.clear()
            }
        }
        thread.start()
        // Blocks the caller; the kept list is returned, so repeat calls append to it.
        thread.join()
        return resolutionList
    }

}
