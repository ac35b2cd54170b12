/*
 * Asks the shared query endpoint about one page address and turns its JSON answer into a
 * DownloadVideoData for the caller's handler. startParse enqueues the request built by
 * DownloadHelper.videoLinks, and onResponse handles the answer. It strips one wrapping character
 * from each end, checks the availability flag, gathers numbered MP4 links with their sizes and
 * sorts them by height. A failed request, an empty body or an exception while parsing is reported
 * to the handler as null.
 */
package com.evvirio.downloader.app.browser.helpers

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CnetHelper(private val url: String) : DownloadHelper() {

    /**
     * Holds the result built by onResponse; it is assigned only after a successful parse.
     */
    private var video: DownloadVideoData? = null

    fun startParse(handler: ((DownloadVideoData?) -> Unit)) {
        videoLinks(url).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                handler.invoke(null)
                println(t.message)
            }
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                var respText = response.body()?.string()
                if (respText != null && respText.isNotEmpty()) {
                    try {
                        // Drops the first and last character so the rest parses as a JSON object;
                        // a one-character body throws here and ends as null.
                        respText = respText.substring(1, respText.length - 1)
                        val json = JSONObject(respText)
                        // Any value but "YES" ends with null, and a missing key throws into the
                        // catch with the same outcome.
                        if (json.get("Video_YESORNO").toString() != "YES") {
                            handler.invoke(null)
                            return
                        }
                        val reslist = mutableListOf<VideoResolution>()
                        // Keys run Video_1_Url, Video_2_Url and onward, and the loop stops at the
                        // first missing index, so a gap hides later entries.
                        for (i in 1..99) {
                            if (json.has("Video_${i}_Url")) {
                                val url = json.get("Video_${i}_Url").toString()
                                if (url.endsWith(".mp4")) {
                                    // A WH of "1280x720" gives w 1280 and h 720; a value without
                                    // "x" throws, and the whole answer becomes null.
                                    val sz = json.get("Video_${i}_WH").toString().split("x")
                                    val w = sz[0].toInt()
                                    val h = sz[1].toInt()
                                    reslist.add(VideoResolution(url, w, h, null))
                                }
                            } else
                                break
                        }
                        val title = json.get("Video_Title").toString()
                        val thumb = json.get("Video_Image").toString()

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
