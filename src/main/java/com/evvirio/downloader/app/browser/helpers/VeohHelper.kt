/*
 * Turns a page URL into downloadable MP4 renditions by sending it through the inherited videoLinks
 * call and reading the JSON reply asynchronously. The reply is unwrapped and numbered Video_N_Url
 * entries are scanned in order. Each MP4 entry gets a height taken from its format label, and the
 * list is deduplicated and sorted before being packed with the title and preview. The caller's
 * handler receives the result, or null for network errors, empty bodies or any parsing exception.
 */
package com.evvirio.downloader.app.browser.helpers

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VeohHelper(private val url:String): DownloadHelper() {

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
                        if(content != null && content.isNotEmpty()) {
                            try {
                                // The JSON object comes wrapped in one extra character on each side
                                var jsonString = content.substring(1, content.length - 1)
                                // A one-character body leaves an invalid substring range and
                                // throws before this parse. Either failure reaches the catch and
                                // reports null.
                                val json = JSONObject(jsonString)
                                val resolutions = ArrayList<VideoResolution>()
                                // Indices 1 to 49 are probed in order and the scan stops at the
                                // first missing index, so Video_1 and Video_3 without Video_2
                                // yields only Video_1.
                                for (indx in 1 until 50) {
                                    if (json.has("Video_${indx}_Url")) {
                                        val url = json.get("Video_${indx}_Url").toString()
                                        // Non-MP4 URLs are skipped without stopping the scan, and
                                        // the match ignores case.
                                        if(url.contains(".mp4",true)) {
                                            val format = json.get("Video_${indx}_Format_ID").toString()
                                            // Format labels map Regular to 720, HQ to 360 and
                                            // anything else to 480, compared without regard to
                                            // case.
                                            val resHeight = if (format.equals("Regular",true))
                                                720
                                            else if (format.equals("HQ",true))
                                                360
                                            else
                                                480
                                            resolutions.add(
                                                    VideoResolution(
                                                            url,
                                                            null,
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
                                    // distinctBy keeps the first rendition at each height before
                                    // the ascending sort, so formats Regular, HQ, Regular give
                                    // heights 720, 360, 720 and end as 360 then 720.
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
