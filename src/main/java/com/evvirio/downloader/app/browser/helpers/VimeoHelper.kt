/*
 * Converts a page URL into MP4 download options by sending it through the inherited videoLinks
 * call and parsing the JSON reply in its callback. Numbered Video_N_Url entries are read in order,
 * and each MP4 entry's width and height come from a WxH size string. The renditions are
 * deduplicated by height and sorted before being bundled with the title and preview. The handler
 * gets null for a network failure, an empty body or any exception while parsing.
 */
package com.evvirio.downloader.app.browser.helpers

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val TAG = "VimeoHelper"

class VimeoHelper(private val url:String): DownloadHelper() {

    /**
     * Set only when at least one MP4 rendition is found and kept on the instance, so the handler
     * receives whatever it holds at the end of a successful parse.
     */
    private var video:DownloadVideoData?=null

    fun startParse(handler: ((video: DownloadVideoData?) -> Unit)){
        videoLinks(url).enqueue(
                object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        println(t.message)
                        handler.invoke(null)
                    }

                    override fun onResponse(
                            call: Call<ResponseBody>,
                            response: Response<ResponseBody>
                    ) {
                        val content = response.body()?.string()
                        if(!content.isNullOrEmpty()) {
                            try {
                                // The JSON object comes wrapped in one extra character on each side
                                var jsonString = content.substring(1, content.length - 1)
                                // A one-character body makes the substring range invalid and
                                // throws, so it ends in the catch with a null result.
                                val json = JSONObject(jsonString)
                                val resolutions = ArrayList<VideoResolution>()
                                // Indices 1 to 49 are probed in order and the scan stops at the
                                // first missing index. Non-MP4 entries before that point are
                                // skipped, case-insensitively.
                                for (indx in 1 until 50) {
                                    if (json.has("Video_${indx}_Url")) {
                                        val url = json.get("Video_${indx}_Url").toString()
                                        if(url.contains(".mp4",true)) {
                                            // Size is given as "<width>x<height>"
                                            val format = json.get("Video_${indx}_WH").toString().split("x")
                                            // A size such as 1280x720 gives width 1280 and height
                                            // 720. A value without an x, or with non-numeric
                                            // parts, throws, and the whole parse then reports null
                                            // rather than skipping that entry.
                                            val resWidth = format[0].toInt()
                                            val resHeight = format[1].toInt()
                                            resolutions.add(
                                                    VideoResolution(
                                                            url,
                                                            resWidth,
                                                            resHeight,
                                                            null
                                                    )
                                            )
                                        }
                                    } else {
                                        break
                                    }
                                }
                                // Title and image are read with get, so a reply lacking either
                                // throws and reports null even when renditions were found.
                                val title = json.get("Video_Title").toString()
                                val preview = json.get("Video_Image").toString()

                                if (!resolutions.isEmpty()) {
                                    // Renditions sharing a height collapse to the first one read,
                                    // so 1920x1080 followed by 1440x1080 keeps only 1920x1080
                                    // before the ascending sort by height.
                                    video = DownloadVideoData(
                                            title,
                                            resolutions.distinctBy { it.height }.sortedBy { it.height },
                                            0,
                                            preview,
                                            ".mp4"
                                    )
                                }
                                handler.invoke(video)
                            } catch (e: Exception) {
                                println(e.message)
                                handler.invoke(null)
                            }
                        } else handler.invoke(null)
                    }
                }
        )
    }

}
