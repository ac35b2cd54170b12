/*
 * Fetches video links through the Retrofit call that videoLinks(url) returns and reads numbered
 * Video_n_Url and Video_n_Format_ID fields from the single JSON object in the reply. Each format
 * id that starts with three digits becomes a link with that height. The handler gets a
 * DownloadVideoData sorted by height, or null when the body is empty, the request fails or parsing
 * throws.
 */
package com.evvirio.downloader.app.browser.helpers

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LiveLeakHelper(private val url: String?) : DownloadHelper() {
    private var video: DownloadVideoData? = null

    fun startParse(handler: (video: DownloadVideoData?) -> Unit) {
        val call = videoLinks(url);
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                val json = response.body()?.string()
                if (json != null && json.isNotEmpty()) {
                    var i = 1
                    try {
                        val jsonObj = JSONObject(json.substring(1, json.length - 1))
                        val qualities = mutableListOf<VideoResolution>()
                        // Reads at most indexes 1 to 49 and stops at the first missing key or at
                        // the text null.
                        while (i < 50) {
                            if (jsonObj.has("Video_${i}_Url")) {
                                var videoURL = jsonObj.get("Video_${i}_Url").toString()
                                if (videoURL == "null") break
                                val formatId = jsonObj.get("Video_${i}_Format_ID").toString()
                                // 1080p passes because 108 parses, and dropping only the last
                                // character gives height 1080; hls-1 fails the check and is
                                // skipped. A format id shorter than three characters throws, and
                                // the whole reply then reports null.
                                val height = formatId.substring(0, 3)
                                if (isInteger(height)) {
                                    val h = formatId.substring(0, formatId.length - 1).toInt()
                                    qualities += VideoResolution(videoURL, height = h)
                                }
                                i++
                            } else {
                                break
                            }
                        }
                        val videoTitle =
                            jsonObj.get("Video_Title").toString()
                        val videoImage = jsonObj.get("Video_Image").toString()

                        // An empty quality list still produces a result, one with no links.
                        video = DownloadVideoData(
                            videoTitle,
                            qualities.sortedBy { it.height },
                            videoImage = videoImage,
                            extension = ".mp4",
                        )
                        handler(video)

                    } catch (e: Exception) {
                        println(e.message)
                        handler(null)
                    }


                } else handler(null)
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                handler(null)
                println("ON Fail" + t.message)
            }

        })
    }


    private fun isInteger(input: String): Boolean {
        return try {
            Integer.parseInt(input)
            true
        } catch (e: Exception) {
            false
        }
    }

}
