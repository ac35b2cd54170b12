package com.evvirio.downloader.app.browser.helpers

import com.evvirio.downloader.app.browser.M3U8VideoDetails
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import java.net.URLConnection

class StartParseThread(
  private val webViewTitle: String,
  private val handler: (downloadData: DownloadVideoData?, m3U8VideoDetails: M3U8VideoDetails?) -> Unit,
  private val url: String,
) : Runnable {
  private var masterUrl: String = url
  private var videoResolutionAndTsFileList: MutableList<M3U8VideoDetails.VideoResolutionAndTsFile> =
    mutableListOf()
  private var resolutionM3U8: String? = null
  private var height: Int? =null
  private var width: Int? =null

  override fun run() {
    try {
      // The connection and stream open on the thread that runs this.
      val connection: URLConnection = URL(url).openConnection()
      val inputStream: InputStream = connection.getInputStream()
      // Master playlist: "#" lines carry the resolution, the following line names the variant playlist
      inputStream.bufferedReader().forEachLine { line ->
        if (line.length > 10) {
          // Width and height persist across lines, so each variant takes the most recent tag's
          // resolution.
          if (line.startsWith("#")) {
            if (!line.contains("RESOLUTION=")) return@forEachLine
            // Other tags are skipped; "RESOLUTION=1280x720,CODECS=..." gives width 1280, height 720.
            val resolution = line.substringAfterLast("RESOLUTION=").substringBefore(",").split("x")
            width = resolution[0].toInt()
            height = resolution[1].toInt()
          } else {
            val resolutionLine =
              "${masterUrl.substringBeforeLast("/")}/$line"
            resolutionM3U8 = resolutionLine
            val inputStrResolution = URL(resolutionM3U8).openConnection().getInputStream()
            val resolutionFileDesc = BufferedReader(InputStreamReader(inputStrResolution)).readLines()
            val tsFileLinks = mutableListOf<String>()
            for (resolutionLineFile in resolutionFileDesc) {
              // Every non-# line of the variant playlist is a segment link, kept in file order; a
              // relative one is resolved against the variant's folder.
              if (!resolutionLineFile.startsWith("#")) {
                tsFileLinks.add(URL(URL(resolutionLine), resolutionLineFile).toString())
              }
            }
            videoResolutionAndTsFileList.add(
              M3U8VideoDetails.VideoResolutionAndTsFile(width, height, tsFileLinks)
            )
          }
        }
      }

      // The default link is the first segment of the first variant in file order; the list passed on
      // is sorted by ascending height.
      if(videoResolutionAndTsFileList.isNotEmpty()) {
        val m3U8VideoDetails = M3U8VideoDetails(
          webViewTitle,
          videoResolutionAndTsFileList[0].tsFileList!![0],
          0, videoResolutionAndTsFileList.sortedBy { it.height })

        handler(null, m3U8VideoDetails)
      }else{
        handler(null, null)
      }
    } catch (e: Exception) {
      println(e.message)
      handler(null, null)
    }
  }
}
