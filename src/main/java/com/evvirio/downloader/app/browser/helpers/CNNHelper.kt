/*
 * Builds a multi-resolution download description from the JSON reply to videoLinks, which is
 * enqueued asynchronously with its result passed to the handler. Numbered entries are scanned in
 * order and filtered to MP4 links with a parseable width-by-height value, keeping one entry per
 * height. The handler gets null on request failure, an empty body, any parsing exception, or when
 * no entry survives the filters.
 */
package com.evvirio.downloader.app.browser.helpers

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CNNHelper : DownloadHelper {

    private val url:String
    private var video: DownloadVideoData? = null

    constructor(url:String) {
        this.url = url
    }

    fun startParse(handler:(DownloadVideoData?)->Unit) {
        videoLinks(url).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                handler(null)
                println(t.message)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                response.body()?.string().orEmpty().let { resultText ->
                    if (resultText.isNotEmpty()) {
                        try {
                            //使用JSONObject解析json
                            val jsonObject = JSONObject(resultText.substring(1, resultText.length - 1))
                            //这里取了Video_1_Url到Video_119_Url
                            val resolutions = mutableListOf<VideoResolution>()
                            // The scan stops at the first index whose Video_n_Url key is missing.
                            // With keys 1, 2 and 4, only entries 1 and 2 are read.
                            for (a in 1..119) {
                                if (jsonObject.has("Video_$a"+"_Url")) {
                                    //取出url,如果这个分辨率是.mp4格式就保存到列表
                                    val videoUrl = jsonObject.get("Video_$a"+"_Url").toString()
                                    // The address must end with .mp4, ignoring case, so one
                                    // followed by a query string is skipped.
                                    if (videoUrl.endsWith(".mp4", true)) {
                                        //保存mp4格式的
                                        val wh = jsonObject.get("Video_$a"+"_WH").toString()
                                        //不包含分辨率的不要
                                        if (wh.contains("x", true)) {
                                            // A WH of 640x360 gives width 640 and height 360. A
                                            // non-numeric part, or a missing WH key, throws and
                                            // ends in null for the whole page.
                                            val dimensions = wh.split("x")
                                            val width = dimensions[0].toInt()
                                            val height = dimensions[1].toInt()
                                            //重复的分辨率只保存第一条
                                            val old = resolutions.firstOrNull { it.height == height }
                                            // Entries are read in index order, so a later entry
                                            // with an already-seen height is dropped even if its
                                            // width differs.
                                            if (old == null) {
                                                resolutions.add(VideoResolution(videoUrl, width,height, null))
                                            }
                                        }
                                    }
                                } else break
                            }
                            //取出视频标题
                            val videoTitle = jsonObject.get("Video_Title").toString()
                            val img = jsonObject.get("Video_Image").toString()
                            if (resolutions.isEmpty()) handler(null)
                            else {
                                video = DownloadVideoData(videoTitle, resolutions.sortedBy { it.height }, 0, img, ".mp4")
                                handler(video)
                            }
                        } catch (e: Exception) {
                            println(e.message)
                            handler(null)
                        }
                    } else handler(null)
                }
            }
        })
    }
}
