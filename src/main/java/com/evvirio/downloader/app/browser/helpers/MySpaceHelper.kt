/*
 * Fetches a page through videoLinks and Retrofit's asynchronous enqueue, then reads the body as
 * JSON after trimming one character from each end. It scans numbered Video_N_Url and Video_N_WH
 * keys to collect MP4 links with their pixel sizes. It hands the handler one DownloadVideoData
 * with one entry per height, in ascending order, or null.
 */
package com.evvirio.downloader.app.browser.helpers

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MySpaceHelper(private val url: String) : DownloadHelper() {

    /**
     * Holds the most recent successful result and is overwritten on each parse.
     */
    private var video: DownloadVideoData? = null

    fun startParse(handler: (response: DownloadVideoData?) -> Unit) {

        // Failures, and an empty or missing body, report null through handler.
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
                        // Scanning starts at Video_1 and stops at the first missing index or at
                        // 50, so a gap at Video_3 hides Video_4 and later keys.
                        while (index < 50 && myJson.has("Video_" + index + "_Url")) {
                            val videoUrl = myJson.get("Video_" + index + "_Url").toString()
                            // The ".mp4" match ignores case and may occur anywhere in the URL.
                            if (videoUrl.contains(".mp4", true)) {
                                val videoWH = myJson.get("Video_" + index + "_WH").toString()
                                // "1280x720" yields width 1280 and height 720; a size without "x"
                                // drops that entry silently.
                                if (videoWH.contains("x")) {
                                    val wxh = videoWH.split("x")
                                    val width = wxh[0].toInt()
                                    val height = wxh[1].toInt()
                                    resList.add(VideoResolution(videoUrl,  width, height, null))
                                }
                            }
                            index += 1
                        }
                        // A missing title or image key throws JSONException, so the whole result
                        // becomes null even when links were found.
                        val videoTitle = myJson.get("Video_Title").toString()
                        val videoThumbnail = myJson.get("Video_Image").toString()
                        if(resList.isEmpty()){
                            handler(null)
                        }else{
                            // Keeps the first entry for each height in key order, then sorts
                            // ascending; heights 720, 360, 720 become 360, 720.
                            val sortedList = resList
                                .distinctBy {
                                    it.height
                                }
                                    .
                                sortedBy {
                                    it.height
                                }
                            video = DownloadVideoData(videoTitle, sortedList, 0, videoThumbnail, ".mp4")
                            handler(video)
                        }
                    } catch (ex: Exception) {
                        println(ex.message)
                        handler(null)

                    }

                } else handler(null)
            }
        })
    }
}
