/*
 * Builds one shared OkHttpClient and a Retrofit service for the backend. The init block assigns
 * okHttpClient when the object is first touched, before retrofit() can read it. Every request gets
 * close and JSON headers, full body logging and 55-second timeouts.
 */
package com.evvirio.downloader.app.network

import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    var okHttpClient: OkHttpClient
    var token = ""
    /**
     * Lenient Gson lets slightly malformed JSON replies parse instead of throwing.
     */
    internal fun retrofit(): Retrofit {
        val gson = GsonBuilder().setLenient().create()
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl("https://backend.example/")
            .client(okHttpClient).build()
    }

    /**
     * Created on first access only, then reused for every later call.
     */
    val retrofitService: APIInterface by lazy {
        retrofit().create(APIInterface::class.java)
    }

    init {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(Interceptor { chain ->
            val requestBuilder = chain.request().newBuilder()
            requestBuilder.header("Connection", "close")
                .header("Accept", "application/json")
            chain.proceed(requestBuilder.build())
        })
        // Application interceptors run in the order added, so the logged request already carries
        // the two headers set above.
        builder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        builder.connectTimeout(55, TimeUnit.SECONDS)
        builder.readTimeout(55, TimeUnit.SECONDS)
        builder.writeTimeout(55, TimeUnit.SECONDS)
        okHttpClient = builder.build()
    }
}
