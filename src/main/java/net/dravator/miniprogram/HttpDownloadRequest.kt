/*
 * Gives rxdownload4 its HTTP layer: get issues a streaming GET through a private Retrofit
 * instance, built once when the object is first used.
 */
package net.dravator.miniprogram

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import java.util.concurrent.TimeUnit

import zlc.season.rxdownload4.request.Request

internal object HttpDownloadRequest : Request {
    private val api: StreamingApi =
        Retrofit.Builder()
            .baseUrl("http://www.example.com")
            .client(
                OkHttpClient().newBuilder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(600, TimeUnit.SECONDS)
                    .writeTimeout(600, TimeUnit.SECONDS)
                    .protocols(listOf(Protocol.HTTP_1_1))
                    .build(),
            )
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()),
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(StreamingApi::class.java)

    override fun get(
        url: String,
        headers: Map<String, String>,
    ): Flowable<Response<ResponseBody>> = api.get(url, headers)
}
