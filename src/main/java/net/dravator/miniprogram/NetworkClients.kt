/*
 * Holds the shared Retrofit instance for API calls, built on the first getRetrofit call and reused
 * afterwards. The OkHttp client is created lazily inside createRetrofit, so both objects are made
 * once, together.
 */
package net.dravator.miniprogram

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object NetworkClients {
    private val clientLazy = lazy { createOkHttpClient() }
    private val retrofitLazy = lazy { createRetrofit() }

    fun getRetrofit(): Retrofit = retrofitLazy.value

    private fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .apply {
                // Interceptors run in the order they are added, so the debug logger sees each
                // request after RequestInterceptor has changed it; isDebug is read only once, when
                // the client is built.
                addInterceptor(RequestInterceptor())
                if (CCMPSDK.isDebug()) {
                    addInterceptor(HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.BODY
                    })
                }
            }
            .build()
    }

    private fun createRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(ApiConfig.APP_HOST)
            .client(clientLazy.value)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
