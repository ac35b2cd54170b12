/*
 * Queries videoLinks for the page and turns the JSON reply into a DownloadVideoData listing every
 * numbered MP4 entry, sorted by height. The callback reports null on request failure, an empty
 * body or any exception while parsing. Otherwise it always delivers a result, even with an empty
 * resolution list.
 */
package com.evvirio.downloader.app.browser.helpers

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

class CbsNewsHelper : DownloadHelper {

    private val url: String
    private var video: DownloadVideoData? = null

    constructor(url:String) {
        this.url = url
    }

    fun startParse(handler:(DownloadVideoData?)->Unit) {
        videoLinks(url).enqueue(object : retrofit2.Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                handler(null)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                response.body()?.string().orEmpty().let { resultText ->
                    if (resultText.isNotEmpty()) {
                        try {
                            val jsonObject = JSONObject(resultText.substring(1, resultText.length - 1))
                            val resolutions = mutableListOf<VideoResolution>()
                            // At most 99 entries are read. The loop ends at the first missing key
                            // or at a URL stored as JSON null.
                            for (a in 1..99) {
                                if (jsonObject.has("Video_$a"+"_Url")) {

                                    val videoUrl = jsonObject.get("Video_$a"+"_Url").toString()
                                    if (videoUrl == "null") break

                                    // The match is a case-insensitive substring test, so .mp4 may
                                    // be followed by a query string. Entries that do not match are
                                    // skipped without ending the loop.
                                    if (videoUrl.contains(".mp4", true)) {
                                        // A WH value without "x" leaves a single part, so dimensions[1]
                                        // throws and the catch reports null for the whole page.
                                        val dimensions = jsonObject.get("Video_$a"+"_WH").toString().split("x")
                                        val width = dimensions[0].toInt()
                                        val height = dimensions[1].toInt()
                                        // Entries with equal heights are all kept.
                                        resolutions.add(VideoResolution(videoUrl, width, height, null))
                                    }
                                } else break
                            }

                            val videoTitle = jsonObject.get("Video_Title").toString()
                            // Title and image must both be present, because get throws for a
                            // missing key and the catch then sends null.
                            val img = jsonObject.get("Video_Image").toString()
                            video = DownloadVideoData(videoTitle, resolutions.sortedBy { it.height }, 0, img, ".mp4")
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
