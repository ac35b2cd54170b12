/*
 * Scrapes a video page on a new background thread to build MP4 download options, so the handler
 * runs on that thread rather than the caller's. The page's script tags supply an API base URL and
 * a session token, along with the title and thumbnail. These are combined into a sources request
 * whose JSON array lists the files. Only non-HLS files marked sd or hd become renditions, and any
 * exception along the way reports null.
 */
package com.evvirio.downloader.app.browser.helpers

import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup
import java.io.InputStreamReader
import java.net.URL

class ViddSeeHelper(private val url: String, private val webViewTitle:String) {

    fun startParse(handler: (video: DownloadVideoData?) -> Unit) {
        Thread {
            try {
                val doc = Jsoup.connect(url).get()
                val resolutions = ArrayList<VideoResolution>()

                // Only the first script whose markup mentions API_URL is used. Its text from the
                // first opening brace to the last closing brace is treated as one JSON object, and
                // a script with no brace throws into the catch.
                val apiUrlElements = doc.getElementsByTag("script").filter {
                    it.toString().contains("API_URL")
                }
                val apiUrl = if (apiUrlElements.isNotEmpty()) {
                    var apiString = apiUrlElements[0].toString()
                    val start = apiString.indexOf("{")
                    val end = apiString.lastIndexOf("}") + 1
                    apiString = apiString.substring(start, end)

                    JSONObject(apiString).get("API_URL").toString()
                } else {
                    ""
                }

                // The token script is located and sliced between its outermost braces in the same
                // way as the API URL script.
                val tokenElements = doc.getElementsByTag("script").filter {
                    it.toString().contains("session_token")
                }
                var title = ""
                var preview = ""
                val token = if (tokenElements.isNotEmpty()) {
                    var apiString = tokenElements[0].toString()
                    val start = apiString.indexOf("{")
                    val end = apiString.lastIndexOf("}") + 1
                    apiString = apiString.substring(start, end)
                    // The script uses an unquoted "data" key, so quote it to get valid JSON
                    apiString = apiString.replace("data", "\"data\"")

                    // The quoting replacement applies to every occurrence of the word data in the
                    // sliced script text, not just the key.
                    val apiJson = JSONObject(apiString)
                    // The expected shape is data.video with title and thumbnail_url, and
                    // data.token with session_token. A missing key or a wrong type throws and
                    // reports null.
                    val data = apiJson.get("data") as JSONObject
                    val video = data.get("video") as JSONObject
                    title = video.get("title").toString()
                    preview = video.get("thumbnail_url").toString()

                    val auth = data.get("token") as JSONObject
                    auth.get("session_token").toString()

                } else {
                    ""
                }

                // A JSON null read through toString gives the text null, so that value is rejected
                // alongside empty strings.
                if (apiUrl.isNotEmpty() && apiUrl != "null" && token.isNotEmpty() && token != "null") {
                    // The video id is the page URL's last path segment, so a page ending in /abc
                    // gives video/abc/sources appended to the API base.
                    val saveUrlBuilder =
                        StringBuilder("${apiUrl}video/${url.substringAfterLast("/")}/sources?token=$token")
                    val response = URL(saveUrlBuilder.toString()).openConnection()
                    val inputStreamReader = InputStreamReader(response.getInputStream(), "UTF-8")
                    // Lines are joined with no separator, which leaves the JSON parseable because
                    // line breaks carry no meaning in it.
                    val lines = StringBuilder(inputStreamReader.readLines().joinToString(""))

                    // Any body containing the text error anywhere is treated as a failure and not
                    // parsed.
                    if (!lines.contains("error") && lines.isNotEmpty()) {
                        val jsonArray = JSONArray(lines.toString())
                        for (index in 0 until jsonArray.length()) {
                            val obj = JSONObject(jsonArray.get(index).toString())
                            if (obj.has("url")) {
                                val objUrl = obj.get("url").toString()
                                // HLS playlists are skipped. The sd check runs first, so a URL
                                // containing both markers becomes 360, and URLs with neither
                                // marker are dropped.
                                if (!objUrl.contains(".m3u8")) {
                                    if (objUrl.contains(".sd.")) {
                                        resolutions.add(
                                            VideoResolution(
                                                objUrl,
                                                null,
                                                360,
                                                null
                                            )
                                        )
                                    } else if (objUrl.contains(".hd.")) {
                                        resolutions.add(
                                            VideoResolution(
                                                objUrl,
                                                null,
                                                720,
                                                null
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // If the API URL or token was missing, this point is reached with an empty
                // resolution list, which reports no video.
                val video = DownloadVideoData(
                    title,
                    resolutions.distinctBy { it.height }.sortedBy { it.height },
                    0,
                    preview,
                    ".mp4"
                )
                // The built object is passed on only if at least one rendition was collected.
                // Duplicate heights keep the first one seen.
                handler.invoke(video.takeIf { resolutions.isNotEmpty() })
            } catch (e: Exception) {
                handler.invoke(null)
            }
        }.start()
    }
}
