/*
 * Fetches an article page, takes the player's jwConfig text from the first script under #video_0,
 * flattens it into a key/value map and turns each key whose value names a quality into an MP4 link
 * with a fixed height. startParse does the network work on a new thread and joins it. The worker
 * hands its result back through the video field, which the method returns once the join ends.
 */
package com.evvirio.downloader.app.browser.helpers

import java.util.Locale
import org.jsoup.Jsoup

class IndiaTodayHelper(private val url: String) {
    /**
     * Written by the worker thread and read after join(), which makes the write visible to the
     * caller.
     */
    private var video: DownloadVideoData? = null

    /**
     * Blocks the calling thread until the worker finishes, so the result is ready on return. It is
     * null when the page can't be read, has no #video_0 element or no quality is recognised.
     */
    fun startParse(): DownloadVideoData? {
        Thread {
            try {
                val doc = Jsoup.connect(url).get()
                val structures = doc.select("#video_0")
                if (structures.isEmpty()) {
                    video = null
                    return@Thread
                }
                val script = structures[0].getElementsByTag("script").first().toString()
                val data = mutableMapOf<String, String>()
                // Flatten the player's jwConfig object into "key: value" pairs
                var config = script.substringAfterLast("jwConfig = ").substringBeforeLast(";")
                // Braces become spaces, so nested objects merge into one flat list; once the
                // quotes and the hlslabels: prefix are also gone, hlslabels:{"1080":"highest"}
                // ends up as the pair 1080:highest.
                config = config.replace("""\{|\}""".toRegex(), " ")
                config = config.replace("\"", "")
                config = config.replace("hlslabels:", "")
                val items = config.split(",")
                items.forEach {
                    // The key is the text before the first colon and the value is everything after
                    // it, so a URL value keeps the colon after its scheme; a repeated key keeps
                    // its last value.
                    val key = it.substringBefore(":").trim()
                    val value = it.substringAfter(":").trim()
                    data[key] = value
                }

                val qualities = arrayOf(
                    "highest",
                    "high",
                    "medium",
                    "low",
                    "lowest",
                )
                val videoResolutions = mutableListOf<VideoResolution>()
                // Requires a file2 entry; !! throws when it is absent, and null is returned.
                val firstUrl = data["file2"]!!
                val videoTitle = data["title"]
                val videoImage = data["image"]
                data.forEach { (k, v) ->
                    if (v.lowercase(Locale.getDefault()) in qualities) {
                        when (v.lowercase(Locale.getDefault())) {
                            "highest" -> {
                                // Everything after file2's last underscore is swapped for the key,
                                // so .../clip_360.mp4 with key 1080 becomes .../clip_1080.mp4.
                                videoResolutions.add(
                                    VideoResolution(
                                        firstUrl.replaceAfterLast("_", "$k.mp4"), height = 720
                                    )
                                )
                            }
                            "low" -> {
                                videoResolutions.add(
                                    VideoResolution(
                                        firstUrl.replaceAfterLast("_", "$k.mp4"), height = 360
                                    )
                                )
                            }
                            "lowest" -> {
                                videoResolutions.add(
                                    VideoResolution(
                                        firstUrl.replaceAfterLast("_", "$k.mp4"), height = 144
                                    )
                                )
                            }
                        }
                    }
                }
                if (videoResolutions.isNotEmpty()) {
                    // distinctBy keeps the first link for each height, and the list then runs from
                    // low to high.
                    video = DownloadVideoData(
                        videoTitle,
                        videoResolutions.distinctBy { it.height }.sortedBy { it.height },
                        extension = ".mp4",
                        videoImage = videoImage
                    )
                }

            } catch (e: Exception) {
                // A failure, a missing file2 among them, only logs the message and leaves video as
                // it was.
                println(e.message)
            }
        }.apply { start() }.join()
        return video
    }

}
