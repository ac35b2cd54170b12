/*
 * Requests a page through videoLinks and parses the asynchronous Retrofit response as JSON after
 * trimming one character from each end. It gathers Video_N_Url links containing ".mp4", in any
 * case, along with the sizes from Video_N_WH. The handler then gets a DownloadVideoData sorted by
 * ascending height, or null on failure, an empty body or any parsing error.
 */
package com.evvirio.downloader.app.browser.helpers

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NYTimesHelper(private val url: String) : DownloadHelper() {

    private var video: DownloadVideoData? = null

    fun startParse(handler: (response: DownloadVideoData?) -> Unit) {

        videoLinks(url).enqueue(object :
            Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                println(t.message)
                handler(null)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val html = response.body()?.string()
                if (html?.isNotEmpty() == true) {
                    try {
                        // The JSON payload is wrapped in one extra character on each side
                        val string = html.substring(1, html.length - 1)
                        val myJson = JSONObject(string)

                        val resList = arrayListOf<VideoResolution>()
                        var index = 1
                        // Keys are read from Video_1 until the first gap or index 100.
                        while (index < 100 && myJson.has("Video_" + index + "_Url")) {
                            val videoUrl = myJson.get("Video_" + index + "_Url").toString()
                            if (videoUrl.contains(".mp4", true)) {
                                val videoWH = myJson.get("Video_" + index + "_WH").toString()
                                // A size without "x" splits into one element, so wxh[1] throws and
                                // the catch reports null for the whole page instead of skipping
                                // one entry.
                                val wxh = videoWH.split("x")
                                val width = wxh[0].toInt()
                                val height = wxh[1].toInt()
                                resList.add(VideoResolution(videoUrl, width, height, null))
                            }
                            index += 1
                        }
                        // A missing title or image key also throws and yields null.
                        val videoTitle = myJson.get("Video_Title").toString()
                        val videoThumbnail = myJson.get("Video_Image").toString()

                        // Duplicate heights are kept. An empty list still reaches the handler
                        // inside a DownloadVideoData.
                        val sortedList = resList
                            .sortedBy {
                                it.height
                            }
                        video = DownloadVideoData(videoTitle, sortedList, 0, videoThumbnail, ".mp4")
                        handler(video)
                    } catch (ex: Exception) {
                        println(ex.message)
                        handler(null)

                    }

                } else handler(null)
            }

        })

    }

}
