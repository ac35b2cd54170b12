/*
 * Scrapes a page's jwConfig script and flattens it into key/value pairs. It then builds MP4 links
 * from the keys whose value is the label "highest" or "medium". Parsing runs on a new thread, but
 * startParse joins that thread, so the caller blocks until the network fetch and parsing finish.
 * The result is kept in the video field and returned from there.
 */
package com.evvirio.downloader.app.browser.helpers

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import java.util.Locale

class AajTakHelper(private val url: String) {

    private var video: DownloadVideoData? = null

    /**
     * Returns null when the page can't be read, no script contains jwConfig or no
     * "highest"/"medium" entry is found.
     */
    fun startParse(): DownloadVideoData? {
        val thread = Thread {
            try {
                val doc: Document = Jsoup.connect(url).get()
                val script = doc.getElementsByTag("script").firstOrNull { it.toString().contains("jwConfig") }

                // Takes the text after the last "jwConfig = " up to the last ';', blanks out
                // braces and '[', and strips quotes, apostrophes and "hlslabels:". For example,
                // {"hlslabels":{"1080":"highest"},"file2":"x_1.mp4"} becomes "1080:highest
                // ,file2:x_1.mp4".
                script?.let { s ->
                    val clearData = s.toString()
                        .substringAfterLast("jwConfig = ")
                        .substringBeforeLast(";")
                        .replace(Regex("\\{|\\}|\\[|\\}]"), " ")
                        .replace("\"", "")
                        .replace("hlslabels:", "")
                        .replace("\'", "")


                    // Splits on every comma, so a value that contains a comma is cut into separate
                    // entries.
                    val splitData = clearData.split(",").toMutableList()

                    val newData = mutableMapOf<String, String>()

                    // The key is the text before the first ':' and the value is everything after
                    // it, so URL values keep their "https:". A later duplicate key overwrites an
                    // earlier one.
                    splitData.forEach {
                        val key = it.substringBefore(":")
                            .trim()

                        val value = it.substringAfter(":")
                            .trim()
                        newData[key] = value
                    }

                    // Every listed label is matched, but only "highest" and "medium" add an entry
                    // below.
                    val resolutions = arrayOf("lowest","low", "medium", "high", "highest")

                    val found: MutableList<VideoResolution> = mutableListOf()
                    // file2 must be present; otherwise !! throws, and null is returned.
                    val file = newData["file2"]!!
                    val title = newData["title"]
                    val thumb = newData["image"]

                    // A link replaces everything after the last '_' in file2 with the key plus
                    // ".mp4", e.g. "x_1.mp4" with key 1080 becomes "x_1080.mp4". The height is
                    // fixed by the label (720 or 360), and the width is left null.
                    newData.forEach {
                        if (it.value.lowercase(Locale.getDefault()) in resolutions) {
                            when (it.value.lowercase(Locale.getDefault())) {
                                "highest" -> found.add(
                                    VideoResolution(
                                        file.replaceAfterLast("_", it.key + ".mp4"), null, 720,
                                        null
                                    )
                                )

                                "medium" -> found.add(
                                    VideoResolution(
                                        file.replaceAfterLast("_", it.key + ".mp4"), null, 360,
                                        null
                                    )
                                )
                            }
                        }
                    }

                    if (found.isNotEmpty()) {
                        // Keeps one entry per height and sorts them ascending, so 360 comes before
                        // 720.
                        val uniqueFound = found
                            .distinctBy { d -> d.height }
                            .sortedBy { d -> d.height }

                        video = DownloadVideoData(
                            title,
                            uniqueFound,
                            0,
                            thumb,
                            ".mp4"
                        )
                    }
                }
            } catch (e: Exception) {
                // Errors are only printed, and video keeps whatever value it already had.
                println(e.message)
            }
        }
        thread.start()
        // join makes this call synchronous despite the separate thread.
        thread.join()
        return video
    }
}
