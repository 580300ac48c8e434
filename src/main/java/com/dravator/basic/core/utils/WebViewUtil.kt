/*
 * The web pages' file chooser: the page's pending callback gets the files picked, or null.
 */
package com.dravator.basic.core.utils

import android.net.Uri
import com.tencent.smtt.sdk.ValueCallback

object WebViewUtil {
    @JvmStatic
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    @JvmStatic
    fun deliverResult(uris: Array<Uri>?) {
        filePathCallback?.onReceiveValue(uris)
        filePathCallback = null
    }
}
