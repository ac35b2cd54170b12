package com.evvirio.downloader.app.browser.helpers

import com.evvirio.downloader.app.browser.M3U8VideoDetails
import java.net.URL

class TheHinduHelper(
  private val url: String
) {
  private var video: DownloadVideoData? = null

  fun startParse(handler: (downloadData: DownloadVideoData?, m3U8VideoDetails: M3U8VideoDetails?) -> Unit) {
    Thread {
      try {
        val inputStream = URL(url).openConnection().getInputStream()
        var resolutionString = ""
        val videoResolutionList = arrayListOf<VideoResolution>()
        inputStream.bufferedReader().forEachLine { line ->
          if (line.length > 10) {
            // Only http lines mentioning .mp4 count as variants, each taking the size from the
            // latest RESOLUTION tag, unknown before the first.
            if (line.startsWith("http", ignoreCase = true) && line.contains(".mp4", ignoreCase = true)) {
              val resolution = resolutionString.split("x")
              val width = resolution[0].toIntOrNull()
              val height = resolution.getOrNull(1)?.toIntOrNull()
              val videoLink = line.replace(".m3u8", "")
              videoResolutionList.add(
                VideoResolution(
                  videoLink,
                  width,
                  height,
                  null
                )
              )
            } else if (line.contains("RESOLUTION", true)) {
              // "RESOLUTION=640x360,CODECS=..." yields "640x360".
              resolutionString = line.substringAfter("RESOLUTION=").substringBefore(",")
            }
          }
        }
        // The name is the current time in epoch milliseconds.
        val videoName = System.currentTimeMillis().toString()
        // One entry per height, lowest first; for equal heights the first in playlist order is kept.
        val videoResolutions = videoResolutionList
          .distinctBy { it.height }
          .sortedBy { it.height }
        // The link passed is the first variant in playlist order, not the lowest height; with no
        // variant, or a playlist that can't be read, the handler gets null.
        handler(DownloadVideoData(videoName, videoResolutions, 0, videoResolutionList[0].videoLink, ".mp4"), null)
      } catch (e: Exception) {
        println(e.message)
        handler(null, null)
      }
    }.start()
  }
}
