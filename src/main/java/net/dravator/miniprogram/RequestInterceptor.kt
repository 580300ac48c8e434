/*
 * Sends the site's parameters (site id, app version) with every mini-program API request, as
 * headers.
 */
package net.dravator.miniprogram

import com.dravator.basic.dao.model.params.BaseParam
import okhttp3.Interceptor
import okhttp3.Response

class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        for ((name, value) in BaseParam().mapNotNull) builder.header(name, value)
        return chain.proceed(builder.build())
    }
}
