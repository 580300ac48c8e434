/*
 * Serves two reactive roles chosen by actionType. As a Function, type 0 maps any error to an
 * Observable of an empty SplashADResult, and other types probe a URL string with a HEAD request
 * and return true or false. As a Consumer, it only prints the Throwable it receives.
 */
package com.dravator.basic.core.utils

import com.dravator.basic.dao.model.response.main.SplashADResult
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.net.HttpURLConnection
import java.net.URL

internal class UrlCheckFunction(private val actionType: Int) : Function<Any, Any>,
    Consumer<Any> {

    override fun apply(input: Any): Any {
        when (actionType) {
            0 -> {
                input as Throwable
                // The error itself is dropped, and callers receive a default-constructed result
                // instead.
                return Observable.just(SplashADResult())
            }
            else -> {
                val url = input as String
                // HEAD request: the URL counts as reachable on any 1xx-3xx response
                return try {
                    val urlConnection = URL(url).openConnection() as HttpURLConnection
                    urlConnection.useCaches = false
                    // HttpURLConnection follows redirects within the same protocol, so the status
                    // usually belongs to the final target.
                    urlConnection.instanceFollowRedirects = true
                    // The two-second limits on connect and read stop a dead host from holding up
                    // the check for long.
                    urlConnection.connectTimeout = 2000
                    urlConnection.readTimeout = 2000
                    urlConnection.requestMethod = "HEAD"
                    try {
                        urlConnection.connect()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return false
                    }
                    // Reading responseCode can throw, and the outer catch then yields false. For
                    // example, 204 gives true and 404 gives false.
                    val responseCode = urlConnection.responseCode
                    responseCode in 100..399
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
        }
    }

    override fun accept(input: Any) {
        (input as Throwable).printStackTrace()
    }
}
