/*
 * Follows the same request flow as the other helpers on the shared query endpoint, but it does not
 * check an availability flag. onResponse strips the wrapping characters and reads numbered links
 * until a missing key or a "null" link. It keeps the links that have a WxH size and sorts them by
 * height. An answer with no usable link is reported as null rather than as an empty
 * DownloadVideoData.
 */
package com.evvirio.downloader.app.browser.helpers

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FacebookVideoHelper(private val url: String) : DownloadHelper() {

    /**
     * Assigned only when at least one resolution was found.
     */
    private var video: DownloadVideoData? = null
    private val TAG = FacebookVideoHelper::class.java.simpleName

    fun startParse(handler: ((DownloadVideoData?) -> Unit)) {
        videoLinks(url).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                handler.invoke(null)
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                var respText = response.body()?.string()
                if (respText != null && respText.isNotEmpty()) {
                    try {
                        // Removes one character at each end before JSON parsing; a one-character
                        // body throws and becomes null.
                        respText = respText.substring(1, respText.length - 1)
                        val json = JSONObject(respText)
                        val reslist = mutableListOf<VideoResolution>()
                        for (i in 1..99) {
                            if (json.has("Video_${i}_Url")) {
                                val url = json.get("Video_${i}_Url").toString()
                                // A JSON null reads back as the text "null", which ends the scan
                                // just like a missing key.
                                if (url == "null")
                                    break

                                val sz = json.get("Video_${i}_WH").toString()
                                // Entries whose size lacks "x" are skipped rather than failing the
                                // whole answer; "640x360" gives w 640 and h 360.
                                if (sz.contains("x")) {
                                    val w = sz.split("x")[0].toInt()
                                    val h = sz.split("x")[1].toInt()
                                    reslist.add(
                                        VideoResolution(
                                            url,
                                            w,
                                            h,
                                            null
                                        )
                                    )
                                }
                            } else
                                break
                        }
                        // Title and image are required even when no link was kept, and a missing
                        // key throws and yields null.
                        val title = json.get("Video_Title").toString()
                        val thumb = json.get("Video_Image").toString()

                        if (reslist.isEmpty()) {
                            handler.invoke(null)
                        } else {
                            video = DownloadVideoData(
                                title,
                                reslist.sortedBy { it.height },
                                0,
                                thumb,
                                ".mp4"
                            )
                            handler.invoke(video)
                        }

                    } catch (ex: Exception) {
                        handler.invoke(null)
                    }
                } else handler.invoke(null)
            }

        })
    }
}
