/*
 * Reads the shared endpoint's answer for a page and keeps up to nine numbered MP4 links. No size
 * is read, so each link is recorded with no width and a height of 720. onResponse strips the
 * wrapping characters and parses the JSON. It reports null on a request failure, an empty body, a
 * parse error, or when no link qualified.
 */
package com.evvirio.downloader.app.browser.helpers

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GodTubeHelper(private val url: String) : DownloadHelper() {

    private var video: DownloadVideoData? = null

    fun startParse(handler: ((DownloadVideoData?) -> Unit)) {
        videoLinks(url).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                handler.invoke(null)
            }
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                var respText = response.body()?.string()
                if (respText != null && respText.isNotEmpty()) {
                    try {
                        respText = respText.substring(1, respText.length - 1)
                        val json = JSONObject(respText)
                        val reslist = mutableListOf<VideoResolution>()
                        // Only indices 1 to 9 are checked, and the loop stops early at the first
                        // missing key.
                        for (i in 1..9) {
                            if (json.has("Video_${i}_Url")) {
                                val url = json.get("Video_${i}_Url").toString()
                                if (url != "null" && url.contains(".mp4"))
                                    // All entries share height 720, so the later sort by height
                                    // leaves them in key order, because sortedBy is stable.
                                    reslist.add(VideoResolution(url, null, 720, null))
                            } else
                                break
                        }
                        // Title and image are read before the empty check, so if either is missing
                        // the catch reports null even when links exist.
                        val title = json.get("Video_Title").toString()
                        val thumb = json.get("Video_Image").toString()

                        if (reslist.isEmpty()) {
                            handler.invoke(null)
                            return
                        }

                        video = DownloadVideoData(title, reslist.sortedBy { it.height }, 0, thumb, ".mp4")
                        handler.invoke(video)
                    }
                    catch (ex: Exception) {
                        handler.invoke(null)
                    }
                } else handler.invoke(null)
            }
        })
    }
}
