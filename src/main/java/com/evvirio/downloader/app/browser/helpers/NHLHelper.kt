/*
 * Requests a page through videoLinks and parses the asynchronous Retrofit response as JSON after
 * trimming one character from each end. It walks numbered Video_N_Url and Video_N_WH keys and
 * keeps MP4 links with a readable size, including sizes with a "flash_" prefix. The handler
 * receives a DownloadVideoData sorted by height, or null on failure, an empty body or a parse
 * error.
 */
package com.evvirio.downloader.app.browser.helpers

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NHLHelper(private val url: String) : DownloadHelper() {

    private var video: DownloadVideoData? = null

    fun startParse(handler: (response: DownloadVideoData?) -> Unit) {

        videoLinks(url).enqueue(object :
            Callback<ResponseBody> {
            // The failure is reported as null without logging its cause.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                handler(null)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val html = response.body()?.string()
                if (html?.isNotEmpty() == true) {
                    try {
                        // The JSON payload is wrapped in one extra character on each side
                        val string = html.substring(1, html.length - 1)
                        val myJson = JSONObject(string)
                        val dataList = ArrayList<VideoResolution>()
                        var i = 1
                        // Indices run from 1 and stop at the first missing key or at 100, so at
                        // most 99 entries are read.
                        while (i < 100 && myJson.has("Video_" + i + "_Url")) {
                            val videoUrl = myJson.get("Video_" + i + "_Url").toString()
                            // A JSON null reaches here as the text "null" through toString. The
                            // ".mp4" test is case-sensitive here.
                            if (videoUrl != "null" && videoUrl.contains(
                                    ".mp4"
                                )
                            ) {
                                var widthAndHeight = myJson.get("Video_" + i + "_WH").toString()
                                // Keeps only the text after the last underscore, so
                                // "flash_640x360" becomes "640x360".
                                if (widthAndHeight.startsWith("flash_")) {
                                    widthAndHeight = widthAndHeight.substringAfterLast("_")
                                }
                                // Sizes without "x" drop that entry; non-numeric parts throw and
                                // turn the whole result into null.
                                if (widthAndHeight.contains("x")) {
                                    val wxh = widthAndHeight.split("x")
                                    val width = wxh[0].toInt()
                                    val height = wxh[1].toInt()
                                    dataList.add(
                                        VideoResolution(videoUrl, width, height, null)
                                    )
                                }
                            }
                            i += 1
                        }
                        val videoTitle = myJson.get("Video_Title").toString()
                        val videoThumbnail = myJson.get("Video_Image").toString()
                        // Entries with the same height are all kept. An empty list is still
                        // delivered as a DownloadVideoData rather than as null.
                        val sortedList = dataList
                            .sortedBy {
                                it.height
                            }
                        video = DownloadVideoData(videoTitle,  sortedList, 0, videoThumbnail, ".mp4")
                        handler(video)
                    } catch (ex: Exception) {
                        handler(null)
                    }

                } else handler(null)
            }
        })
    }
}
