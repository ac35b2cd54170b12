/*
 * Finds media links for a page URL in two ways, and both report only through the handler.
 * startParse sends the Retrofit call that videoLinks(url) returns and reads numbered Video_n_Url
 * and Video_n_WH fields from the single JSON object in the reply. It passes a DownloadVideoData
 * with the sizes sorted by height to the handler, or null. getImage scrapes the page's og:image
 * and og:title meta tags on a background thread and passes a one-entry JPEG result.
 */
package com.evvirio.downloader.app.browser.helpers

import android.util.Log
import java.net.URLDecoder
import okhttp3.ResponseBody
import org.json.JSONObject
import org.jsoup.Jsoup
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InstagramVideoHelper(private val url: String) : DownloadHelper() {
    private var video: DownloadVideoData? = null
    private val TAG = InstagramVideoHelper::class.java.simpleName

    fun startParse(handler: (video: DownloadVideoData?) -> Unit?) {
        val call = videoLinks(url);
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                val json = response.body()?.string()
                if (json != null && json.isNotEmpty()) {
                    var i = 1
                    try {
                        // Drops the first and last character of the body, so [{"a":1}] becomes
                        // {"a":1}. An empty or absent body reports null.
                        val jsonObj = JSONObject(json.substring(1, json.length - 1))
                        val qualities = mutableListOf<VideoResolution>()

                        // Numbering starts at 1 and stops at the first missing key, at a value
                        // that is the text null, or after index 99. An entry without an x in its
                        // size is skipped, but i still advances, so the next number is still read.
                        while (i < 100) {
                            if (jsonObj.has("Video_${i}_Url")) {
                                var videoURL = jsonObj.get("Video_${i}_Url").toString()
                                if (videoURL == "null") break
                                val size = jsonObj.get("Video_${i}_WH").toString()
                                if (size.contains("x")) {
                                    // A size of 1080x1920 gives width 1080 and height 1920; a part
                                    // that isn't a number throws, and the catch then reports null
                                    // for the whole reply.
                                    val dimensions = size.split("x").toTypedArray()
                                    val width = dimensions[0].toInt()
                                    val height = dimensions[1].toInt()
                                    qualities += VideoResolution(videoURL, width, height)
                                }
                                i++
                            } else {
                                break
                            }
                        }

                        // Drops the extension from the file name, so clip.mp4 becomes clip, while
                        // a name without a dot stays whole. A missing Video_FileName or
                        // Video_Image throws and reports null.
                        val videoTitle =
                            jsonObj.get("Video_FileName").toString().substringBeforeLast(".")
                        val videoImage = jsonObj.get("Video_Image").toString()
                        Log.e(TAG, "onResponse: $videoTitle")
                        if (qualities.isEmpty()) {
                            handler(null)
                        } else {
                            video = DownloadVideoData(
                                videoTitle,
                                qualities.sortedBy { it.height },
                                videoImage = videoImage,
                                extension = ".mp4",
                            )
                            handler(video)
                        }

                    } catch (e: Exception) {
                        handler(null)
                    }
                } else handler(null)
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                handler(null)
            }

        })
    }

    fun getImage(handler: (data: DownloadVideoData?) -> Unit?) {
        // Runs without being awaited, so handler is called from this worker thread. Nothing is
        // called when the page has no og:image; a page that can't be read reports null.
        Thread {
            try {
                val doc = Jsoup.connect(url).get()
                // Only the property attribute is checked, and the first og:image is used when the
                // page has several.
                val imageTags = doc.getElementsByTag("meta").filter {
                    it.attributes()["property"] == "og:image"
                }
                val ogTitle = doc.getElementsByTag("meta").filter {
                    it.attributes()["property"] == "og:title"
                }
                if (imageTags.size > 0) {
                    val urlImage = imageTags[0].attr("content")
                    // A page without og:title takes the timestamped name below.
                    var title = ogTitle.firstOrNull()?.attr("content").orEmpty()
                    // The literal text null also counts as no title.
                    title = if (title.isEmpty() || title == "null") {
                        "Instagram_${System.currentTimeMillis()}"
                    } else {
                        title
                    }
                    URLDecoder.decode(urlImage, "UTF-8")
                    // The image link serves both as the single download entry, with no width or
                    // height given, and as the preview.
                    handler(
                        DownloadVideoData(
                            title,
                            videoResolutions = listOf(VideoResolution(urlImage)),
                            extension = ".jpg",
                            videoImage = urlImage
                        )
                    )
                }
            } catch (e: Exception) {
                println(e.message)
                handler(null)
            }
        }.apply { start() }

    }
}
