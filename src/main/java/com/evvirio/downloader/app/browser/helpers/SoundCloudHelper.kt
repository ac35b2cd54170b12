/*
 * Fetches JSON through the inherited videoLinks call and maps its Video_DownloadURL to a
 * DownloadVideoData with a single entry, no width or height, and an ".mp3" extension. handler gets
 * null on a network failure, an empty body, a null download URL or any parse exception.
 */
package com.evvirio.downloader.app.browser.helpers

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SoundCloudHelper(private val url: String) : DownloadHelper() {

    fun startParse(handler: (DownloadVideoData?) -> Unit) {
        videoLinks(url).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                handler(null)
            }
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                var json = response.body()?.string()
                if (json != null && json.isNotEmpty()) {
                    try {
                        // One character is trimmed from each end before parsing. A missing
                        // Video_DownloadURL, Video_Title or Video_Image key makes the indexed get
                        // throw, which reaches the catch below.
                        json = json.substring(1, json.length - 1)
                        val responseJson =
                            JSONObject(json)
                        val link =
                            responseJson["Video_DownloadURL"].toString()
                        // A JSON null prints as the string "null", so this check treats it as
                        // having no link.
                        if (link == "null") {
                            handler(null)
                        } else {
                            val title = responseJson["Video_Title"].toString()
                            val image = responseJson["Video_Image"].toString()
                            handler.invoke(DownloadVideoData(
                                title,
                                listOf(VideoResolution(link, null, null, null)),
                                0,
                                image,
                                ".mp3"
                            ))

                        }
                    } catch (e: Exception) {
                        handler(null)
                    }

                } else {
                    handler(null)
                }
            }
        })
    }
}
