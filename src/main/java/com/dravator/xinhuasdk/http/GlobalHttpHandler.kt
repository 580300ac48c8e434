package com.dravator.xinhuasdk.http

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/** The app's hooks around every request that [RequestInterceptor] passes through. */
interface GlobalHttpHandler {
    /** The request to send in place of [request]. */
    fun onHttpRequestBefore(chain: Interceptor.Chain, request: Request): Request

    /** The response to hand on in place of [response]. */
    fun onHttpResultResponse(chain: Interceptor.Chain, response: Response): Response
}
