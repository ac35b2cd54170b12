/*
 * Holds one shared OkHttpClient and the Retrofit service for the news API. The client is built
 * once, when the object is first used. newsService is created lazily on first access through
 * retrofit(), which plugs that client and a lenient Gson converter into a Retrofit aimed at
 * BuildConfig.BASE_URL_NEWS.
 */
package com.evvirio.downloader.app.homepagenews

import com.evvirio.downloader.app.BuildConfig
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NewsClient {
    var token: String = ""
    var okHttpClient: OkHttpClient

    init {
        val okHttpClientBuilder = OkHttpClient.Builder()
        // Added before the logging interceptor, so logged requests already carry these headers;
        // header() replaces any earlier value of the same name.
        okHttpClientBuilder.addInterceptor { chain ->
            val requestBuilder =
                chain.request().newBuilder()
            requestBuilder.header("Connection", "close")
                .header(
                    "Accept",
                    "application/json"
                )

            return@addInterceptor chain.proceed(requestBuilder.build())
        }

        // At BODY level, every call's headers and full request and response bodies are logged.
        okHttpClientBuilder.addInterceptor(
            HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.BODY)
        )

        // Connect, read and write each get 55 seconds.
        okHttpClientBuilder.connectTimeout(55, TimeUnit.SECONDS)
        okHttpClientBuilder.readTimeout(55, TimeUnit.SECONDS)
        okHttpClientBuilder.writeTimeout(55, TimeUnit.SECONDS)
        okHttpClient = okHttpClientBuilder.build()
    }

    public val newsService: NewsInterface by lazy {
        retrofit().create(NewsInterface::class.java)
    }

    /**
     * Each call builds a new Retrofit sharing okHttpClient; the lenient Gson tolerates some
     * malformed JSON in responses.
     */
    internal fun retrofit(): Retrofit {
        val gson = GsonBuilder()
            .setLenient()
            .create()

        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(BuildConfig.BASE_URL_NEWS)
            .client(okHttpClient)
            .build()
    }
}
