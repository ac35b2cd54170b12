/*
 * Fetches a JSON description of the page through the inherited videoLinks call and turns it into
 * one DownloadVideoData of MP4 renditions, which goes to handler from the Retrofit callback.
 * Numbered keys Video_1_Url, Video_2_Url and so on are read until one is missing or null. Each URL
 * is resolved by one redirect hop on a worker thread. Renditions whose height repeats are dropped,
 * and the rest are sorted by height. handler gets null on a network failure, an empty body or any
 * parse exception.
 */
package com.evvirio.downloader.app.browser.helpers

import java.net.HttpURLConnection
import java.net.URL
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NbcNewsHelper(private val url: String) : DownloadHelper() {
    private var video: DownloadVideoData? = null

    fun startParse(handler: (DownloadVideoData?) -> Unit) {
        videoLinks(url).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                handler.invoke(null)
                println("ON Fail" + t.message)
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                var json = response.body()?.string()
                if (json != null && json.isNotEmpty()) {
                    try {
                        // One character is trimmed from each end before parsing. A body of length
                        // 2 becomes an empty string, which JSONObject rejects, so it ends in the
                        // catch below.
                        json = json.substring(1, json.length - 1)
                        val responseJson =
                            JSONObject(json)
                        val links = mutableListOf<VideoResolution>()
                        // Indices run from 1 to 49, so at most 49 renditions are read. A JSON null
                        // value prints as "null", so it ends the loop like a missing key.
                        for (i in 1 until 50) {
                            if (!responseJson.has("Video_${i}_Url")) {
                                break
                            }
                            var link =
                                responseJson["Video_${i}_Url"].toString()
                            if (link == "null") {
                                break
                            }
                            // The WH value must look like "1280x720", which split turns into
                            // w=1280 and h=720. A missing key or any other shape throws, and the
                            // whole parse then ends in handler(null).
                            responseJson["Video_${i}_WH"].also {
                                val dimensions = it.toString().split("x")
                                val w = dimensions[0].toInt()
                                val h = dimensions[1].toInt()
                                // Redirects are not followed, so the Location header of the first
                                // response, when it has one, replaces link. join() waits for that,
                                // so the add below sees the resolved link.
                                val thread = Thread {
                                    try {
                                        val url = URL(link)
                                        val conn = url.openConnection() as HttpURLConnection
                                        conn.instanceFollowRedirects = false
                                        conn.connect()
                                        link = conn.getHeaderField("Location") ?: link
                                    } catch (e: Exception) {
                                        println(e.message)
                                    }
                                }
                                thread.start()
                                thread.join()
                                links.add(VideoResolution(link, w, h, null))
                            }
                        }
                        val title = responseJson["Video_Title"].toString()
                        val image = responseJson["Video_Image"].toString()
                        // With no renditions, the video field keeps its earlier value, so handler
                        // below receives that (null on the first call).
                        if (!links.isEmpty()) {
                            val heights = HashSet<Int?>()
                            val unique = mutableListOf<VideoResolution>()
                            // HashSet.add returns false for a height it has already seen, so the
                            // lower-numbered key wins for each height; for example, Video_2 and
                            // Video_5 both at 720 keep Video_2.
                            for (l in links) {
                                if (heights.add(l.height)) {
                                    unique.add(l)
                                }
                            }
                            video = DownloadVideoData(
                                title,
                                unique.sortedBy { l -> l.height },
                                0,
                                image,
                                ".mp4"
                            )
                        }
                        handler.invoke(video)
                    } catch (exception: Exception) {
                        println(exception.message)
                        handler.invoke(null)
                    }
                } else handler.invoke(null)
            }
        })
    }
}
