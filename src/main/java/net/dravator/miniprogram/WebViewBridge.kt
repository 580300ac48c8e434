/*
 * Hands a web page's download state to the waiting action as a DownloadResult.
 */
package net.dravator.miniprogram

import com.dravator.basic.common.download.DownloadResult
import zlc.season.rxdownload4.Progress

object WebViewBridge {
    @JvmStatic
    fun onDownloadError(action: Function1<Any?, Any?>, error: Throwable): Any? = action(DownloadResult.Error(error))

    @JvmStatic
    fun onDownloadProgress(action: Function1<Any?, Any?>, progress: Progress): Any? =
        action(DownloadResult.Progress(progress.percent()))
}
