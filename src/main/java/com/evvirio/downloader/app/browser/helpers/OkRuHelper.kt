/*
 * Runs on a new thread that asks the okvid.download page about the given ok.ru URL and scrapes its
 * result table into a DownloadVideoData sorted by height. handler is called from that worker
 * thread, with null when no row parses or on any exception.
 */
package com.evvirio.downloader.app.browser.helpers

import org.jsoup.Jsoup

class OkRuHelper(private val url: String) {
    private var video: DownloadVideoData? = null

    fun startParse(handler: (DownloadVideoData?) -> Unit) {
        val thread = Thread {
            try {
                val fullSiteUrl = if (url.substringBefore("ok.ru").endsWith("m."))
                    url.replace("m.", "") else url
                val doc = Jsoup.connect("https://okvid.download/")
                    .data("url", fullSiteUrl)
                    .get()
                val nameEl = doc.select(".mb-3").firstOrNull { el -> el.tag().name == "h2" }
                val name = nameEl?.text()
                val heights = doc.select(".table td:eq(0)")
                val links = doc.select(".table td:eq(3)")
                val list = mutableListOf<VideoResolution>()
                // Column 0 and column 3 are paired by row index. A size like "x720", with no
                // width, is skipped, while "1280x720" gives w=1280 and h=720.
                repeat(heights.size) {
                    val heightText = heights[it].text()
                    if (!heightText.startsWith("x")) {
                        val link = links[it].getElementsByTag("a").attr("href")
                        val height = heights[it].text()
                        val size = height.split("x")
                        val w = size[0].toInt()
                        val h = size[1].toInt()
                        list.add(VideoResolution(link, w, h, null))
                    }
                }
                if (list.isEmpty()) {
                    handler.invoke(null)
                    return@Thread
                }
                // The fourth argument is the link of the first parsed row, taken from the list
                // before sorting.
                video = DownloadVideoData(
                    name,
                    list.sortedBy { l -> l.height },
                    0,
                    list[0].videoLink,
                    ".mp4"
                )

                handler.invoke(video)

            } catch (e: Exception) {
                handler.invoke(null)

            }


        }
        thread.start()
    }
}
