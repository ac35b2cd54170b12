/*
 * Turns the page address given at construction into a single-resolution download description by
 * enqueuing the request from videoLinks and reading the JSON reply in the callback. The handler is
 * called once per reply, with the built DownloadVideoData or with null when the request fails, the
 * body is empty or any parsing step throws.
 */
package com.evvirio.downloader.app.browser.helpers

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BiliBliHelper : DownloadHelper {

    private val url: String
    private var video: DownloadVideoData? = null

    constructor(url: String) {
        this.url = url
    }

    fun startParse(handler: (DownloadVideoData?) -> Unit) {
        videoLinks(url)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    handler(null)
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // A missing body becomes an empty string, so it takes the same null branch as
                    // an empty reply.
                    response.body()?.string().orEmpty().let { resultText ->
                        if (resultText.isNotEmpty()) {
                            try {
                                // The first and last characters of the reply are dropped before
                                // parsing. A one-character reply makes substring throw, which ends
                                // in null.
                                val jsonObject = JSONObject(resultText.substring(1, resultText.length - 1))
                                val resolutions = mutableListOf<VideoResolution>()
                                val videoUrl = jsonObject.get("Video_1_Url").toString()
                                // A JSON null reads back as the text "null". In that case no
                                // resolution is added, yet the video is still delivered with an
                                // empty list.
                                if (videoUrl != "null") {
                                    resolutions.add(VideoResolution(videoUrl, null, 720, null))
                                }
                                val videoTitle = jsonObject.get("Video_Title").toString()
                                val img = jsonObject.get("Video_Image").toString()
                                video = DownloadVideoData(
                                    videoTitle,
                                    resolutions.sortedBy { it.height },
                                    0,
                                    img,
                                    ".mp4"
                                )
                                handler(video)
                            } catch (e: Exception) {
                                handler(null)
                            }
                        } else handler(null)
                    }
                }

            })
    }
}
