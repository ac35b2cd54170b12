/*
 * Fetches video metadata from two JSON web APIs and passes the results to a caller-supplied
 * callback. Each public call builds a new Retrofit client on an OkHttp client that logs full
 * bodies and allows three minutes per connect, read and write. It then requests a path relative to
 * a fixed base URL and parses the raw body with org.json. Results arrive asynchronously through
 * enqueue. The handler gets either an error message with null data, or a null error with the data.
 * No state is shared between calls.
 */
package com.evvirio.downloader.app.browser.download

import com.evvirio.downloader.app.browser.helpers.VideoResolution
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url
import java.util.concurrent.TimeUnit

object ApiCaller {

    private val vimeoBaseUrl = "https://player.vimeo.com/video/"
    private val dailymotionBaseUrl = "https://api.dailymotion.com/video/"
    /**
     * Appended directly after the video id in getDailyData, so it forms the whole query string and
     * limits the response to the two fields read there.
     */
    private val fields = "?fields=thumbnail_720_url,title"

    interface ApiInterface {
        @GET
        fun get(@Url url: String): Call<ResponseBody>
    }

    private fun getHttpClient(): OkHttpClient {
        val interceptor = HttpLoggingInterceptor()
        // BODY level logs headers and full request and response bodies.
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        val okHttpClient = OkHttpClient.Builder()
        okHttpClient.addInterceptor(interceptor)
        okHttpClient.connectTimeout(3, TimeUnit.MINUTES)
        okHttpClient.readTimeout(3, TimeUnit.MINUTES)
        okHttpClient.writeTimeout(3, TimeUnit.MINUTES)
        return okHttpClient.build()
    }

    /**
     * Builds a new client and Retrofit instance on every call. The interface returns ResponseBody,
     * so callbacks receive the raw text and do their own JSON parsing.
     */
    private fun interFaceBuilder(baseUrl: String): ApiInterface {
        val builder = Retrofit.Builder()
        builder.baseUrl(baseUrl)
        builder.client(getHttpClient())
        builder.addConverterFactory(GsonConverterFactory.create())
        val api = builder.build()
        return api.create(ApiInterface::class.java)
    }

    /**
     * Requests "<id>/config" from the player base URL. The handler is called exactly once: on
     * success, from an error status or empty body, from a parse exception, or from a transport
     * failure.
     */
    fun get(
        vimeoId: String,
        handler: ((error: String?, down: List<VideoResolution>?, thumb: String?, title: String?) -> Unit)
    ) {


        val api = interFaceBuilder(vimeoBaseUrl)

        val call = api.get("$vimeoId/config")

        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // body() is null for non-2xx responses, so an error status ends in "Could not get
                // data". string() consumes the body, which can only be read once.
                val json = response.body()?.string()

                if (!json.isNullOrEmpty()) {
                    try {
                        // Expects request.files.progressive. A missing key or another value type
                        // reports the error to the handler.
                        val data = JSONObject(json).get("request") as JSONObject
                        val files = data.get("files") as JSONObject
                        val urls = files.getJSONArray("progressive")
                        val downTypes = mutableListOf<VideoResolution>()
                        for (i in 0 until urls.length()) {
                            val file = urls.get(i) as JSONObject
                            // Going through toString accepts both numbers and numeric strings. A
                            // non-integer value throws NumberFormatException, which the catch
                            // below reports.
                            val width = file.get("width").toString().toInt()
                            val height = file.get("height").toString().toInt()
                            val link: String = file.get("url").toString()


                            // Drops everything after the last '?', e.g. "v/a.mp4?t=1" becomes
                            // "v/a.mp4". A link with no '?' is kept whole.
                            val cleanLink = link.substringBeforeLast("?")

                            // Keeps only the first entry for each width, so a later entry with the
                            // same width and a different height or link is dropped.
                            if (downTypes.firstOrNull { it.width == width } == null) {
                                downTypes.add(
                                    VideoResolution(
                                        cleanLink,
                                        width,
                                        height,
                                        null
                                    )
                                )
                            }
                        }
                        // Re-parses the same text. If video.thumbs.base is missing or is not a
                        // string, the thrown exception is reported instead of partial data.
                        val thumb: String = JSONObject(json).let {
                            val video = it.get("video") as JSONObject
                            val thumbs = video.get("thumbs") as JSONObject
                            thumbs.get("base") as String
                        }
                        val title: String = JSONObject(json).let {
                            val video = it.get("video") as JSONObject
                            video.get("title") as String
                        }
                        handler(null, downTypes, thumb, title)
                    } catch (e: Exception) {
                        handler(e.message, null, null, null)
                    }
                } else {
                    handler("Could not get data", null, null, null)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                handler(t.message, null, null, null)
            }
        })
    }

    /**
     * Requests "<id>?fields=thumbnail_720_url,title" and reads both values from the top level of
     * the response.
     */
    fun getDailyData(
        videoId: String,
        handler: ((error: String?, image: String?, title: String?) -> Unit)
    ) {
        val api = interFaceBuilder(dailymotionBaseUrl)

        val call = api.get("$videoId$fields")

        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val json = response.body()?.string()
                if (!json.isNullOrEmpty()) {
                    try {
                        val data = JSONObject(json)
                        // The cast throws if the value is JSON null or a non-string, and get
                        // throws if the key is absent. Both cases reach the handler as an error
                        // message.
                        val image = data.get("thumbnail_720_url") as String
                        val title = data.get("title") as String
                        handler(null, image, title)
                    } catch (e: Exception) {
                        handler(e.message, null, null)
                    }
                } else {
                    handler("Could not get data", null, null)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                handler(t.message, null, null)
            }
        })
    }
}
