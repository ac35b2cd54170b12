package com.evvirio.downloader.app.homepagenews

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface NewsInterface {
    /** One page of the top headlines in the given language. */
    @GET("v2/top-headlines")
    fun getNews(
        @Query("language") language: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("apiKey") apiKey: String
    ): Call<GoogleNews>
}
