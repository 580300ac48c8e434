/*
 * @Streaming lets the response body be read as a stream instead of buffered in memory, while @Url
 * supplies the full address and @HeaderMap the per-call headers.
 */
package net.dravator.miniprogram

import io.reactivex.Flowable

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface StreamingApi {
    @Streaming
    @GET
    fun get(
        @Url url: String,
        @HeaderMap header: Map<String, String>,
    ): Flowable<Response<ResponseBody>>
}
