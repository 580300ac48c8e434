package com.dravator.xinhuasdk.http

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor that lets the global [handler] replace each request before it is sent and each
 * response before it is handed on, logging the request line and the response code as [level] says.
 */
class RequestInterceptor(private val handler: GlobalHttpHandler?, private val level: Level) : Interceptor {

    /** What is logged: nothing, the request, the response, or both. */
    enum class Level { NONE, REQUEST, RESPONSE, ALL }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = handler?.onHttpRequestBefore(chain, chain.request()) ?: chain.request()
        if (level == Level.REQUEST || level == Level.ALL) {
            Log.d(TAG, "--> ${request.method} ${request.url}")
        }
        val response = chain.proceed(request)
        if (level == Level.RESPONSE || level == Level.ALL) {
            Log.d(TAG, "<-- ${response.code} ${response.request.url}")
        }
        return handler?.onHttpResultResponse(chain, response) ?: response
    }

    private companion object {
        const val TAG = "RequestInterceptor"
    }
}
