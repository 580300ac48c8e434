/*
 * Delivers a site-info result to a ResultCallback on the main thread. When the caller is already
 * on the main looper, the callback runs synchronously. Otherwise it is wrapped in a Runnable and
 * posted to one shared main-looper Handler.
 */
package com.dravator.basic.core.utils

import android.os.Handler
import android.os.Looper

import com.dravator.basic.common.utils.Logger
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult

object AppSplashUtil{
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun deliverOnMainThread(result: RequestSiteInfoResult, callback: ResultCallback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.invoke(result)
            return
        }
        Logger.i("AppSplashUtil", "requestConfig callback switched to main thread, callingThread=${Thread.currentThread().name}")
        // After posting, the callback runs on a later pass of the main loop, never on the calling
        // thread.
        mainHandler.post(MainThreadRunnable(callback, result))
    }

    private class MainThreadRunnable(
        private val callback: ResultCallback,
        private val result: RequestSiteInfoResult
    ) : Runnable {
        override fun run() {
            callback.invoke(result)
        }
    }
}
