/*
 * Declares a Retrofit endpoint that POSTs one form-encoded url field and parses the JSON reply
 * into DownloadVideoData.
 */
package com.evvirio.downloader.app.network

import com.evvirio.downloader.app.browser.helpers.DownloadVideoData

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface APIInterface {
    @FormUrlEncoded
    @POST("/projects/apex/system/action.php")
    operator fun get(@Field("url") url: String): Call<DownloadVideoData>
}
