/*
 * Base class for the site helpers. It builds a Retrofit client against one fixed base address and
 * exposes videoLinks, whose call the subclasses enqueue. Each call to videoLinks builds a new
 * Retrofit instance and OkHttpClient, and nothing is cached between requests.
 */
package com.evvirio.downloader.app.browser.helpers

import com.evvirio.downloader.app.browser.download.ApiCaller
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

open class DownloadHelper {

    /**
     * Relative paths such as the one videoLinks passes are resolved against this base URL, which
     * ends in "/" as Retrofit requires.
     */
    protected fun getInterFaceBuilder(): ApiCaller.ApiInterface {

        val builder = Retrofit.Builder()
        builder.baseUrl("https://www.online-downloader.com/DL/")
        builder.client(getHttpClient())
        builder.addConverterFactory(GsonConverterFactory.create())

        return builder.build().create(ApiCaller.ApiInterface::class.java)
    }

    /** dd.php's answer for a page: its address goes in the query encoded, "&" and "?" included. */
    protected fun videoLinks(url: String?) =
        getInterFaceBuilder().get("dd.php?videourl=" + java.net.URLEncoder.encode(url, "UTF-8"))

    private fun getHttpClient(): OkHttpClient {

        val loggingInterceptor = HttpLoggingInterceptor()
        // Full request and response bodies are logged.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY //log everything (url/headers/body)

        val httpClient: OkHttpClient.Builder = OkHttpClient.Builder()
                .apply {
                    addInterceptor(loggingInterceptor)
                    // The connect, read and write limits are three minutes each, so a stalled
                    // answer can keep the handler waiting that long before onFailure.
                    connectTimeout(3, TimeUnit.MINUTES)
                    readTimeout(3, TimeUnit.MINUTES)
                    writeTimeout(3, TimeUnit.MINUTES)
                }


        return httpClient.build()
    }
}
