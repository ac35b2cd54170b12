/*
 * Turns the shared endpoint's answer into a DownloadVideoData. After stripping the wrapping
 * characters, it reads numbered links until the first missing key. It keeps the non-null links
 * that contain ".mp4" and have a WxH size, then sorts them by height. It delivers a result to the
 * handler even when no link qualified.
 */
package com.evvirio.downloader.app.browser.helpers

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FoxHelper(private val url: String) : DownloadHelper() {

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
                        for (i in 1..99) {
                            if (json.has("Video_${i}_Url")) {
                                val url = json.get("Video_${i}_Url").toString()
                                // The check uses contains rather than endsWith, so a link with
                                // text after ".mp4" is kept; a "null" link is skipped, but the
                                // scan goes on.
                                if (url != "null" && url.contains(".mp4")) {
                                    val sz = json.get("Video_${i}_WH").toString()
                                    // A size such as "1920x1080" gives w 1920 and h 1080; a link
                                    // whose size has no "x" is dropped.
                                    if (sz.contains("x")) {
                                        val w = sz.split("x")[0].toInt()
                                        val h = sz.split("x")[1].toInt()
                                        reslist.add(VideoResolution(url, w, h, null))
                                    }
                                }
                            } else
                                break
                        }
                        val title = json.get("Video_Title").toString()
                        val thumb = json.get("Video_Image").toString()

                        // An empty reslist still reaches the handler as a DownloadVideoData.
                        video = DownloadVideoData(title, reslist.sortedBy { it.height }, 0, thumb, ".mp4")
                        handler.invoke(video)

                    } catch (ex: Exception) {
                        handler.invoke(null)
                    }
                } else handler.invoke(null)
            }

        })
    }
}
