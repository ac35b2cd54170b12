/*
 * Asks videoLinks for a JSON description of the URL and, in the Retrofit callback, turns its
 * numbered Video_i entries into DownloadVideoData. Only .mp4 entries are kept, deduplicated by
 * height and sorted ascending. The handler is called exactly once per response or failure.
 */
package com.evvirio.downloader.app.browser.helpers

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TwitterHelper(
  private val url: String,
) : DownloadHelper() {
  private var video: DownloadVideoData? = null

  fun startParse(handler: (downloadData: DownloadVideoData?) -> Unit) {
    // Runs through a Retrofit callback; a null or empty body reports null.
    videoLinks(url).enqueue(object : Callback<ResponseBody> {
      override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        println(t.message)
        handler(null)
      }

      override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val jsonString = response.body()?.string()
        if (jsonString != null && jsonString.isNotEmpty()) {
          try {
            // Drops the first and last character of the body, so "[{...}]" parses as "{...}".
            val json = jsonString.substring(1, jsonString.length - 1)
            val jsonObject = JSONObject(json)
            val videoDataList = arrayListOf<VideoResolution>()
            // Reads Video_1 to Video_49 in order; the first missing index ends the scan.
            for (i in 1 until 50) {
              if (!jsonObject.has("Video_${i}_Url")) {
                break
              }
              val videoUrl = jsonObject.get("Video_${i}_Url").toString()
              if (videoUrl.contains(".mp4", true)) {
                // A value such as "1280x720" gives width 1280 and height 720; a malformed one
                // throws into the catch.
                val wH = jsonObject.get("Video_${i}_WH").toString().split("x")
                videoDataList.add(
                  VideoResolution(
                    videoUrl,
                    wH[0].toInt(),
                    wH[1].toInt(),
                    null
                  )
                )
              }
            }
            val videoName = jsonObject.get("Video_Title").toString()
            val thumbNail = jsonObject.get("Video_Image").toString()
            // With no .mp4 entry, video keeps its previous value, which is null on the first call.
            if (!videoDataList.isEmpty()) {
              val videoResolutions = videoDataList
                .distinctBy { it.height }
                .sortedBy { it.height }
              video =
                DownloadVideoData(videoName, videoResolutions, 0, thumbNail, ".mp4")
            }
            handler(video)
          } catch (e: Exception) {
            println(e.message)
            handler(null)
          }
        } else handler(null)
      }
    })
  }
}
