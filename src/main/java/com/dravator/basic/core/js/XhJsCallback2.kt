/*
 * Hands results of the app's work back to the page's script that asked for them.
 */
package com.dravator.basic.core.js

import com.tencent.smtt.sdk.WebView
import net.dravator.jssdk.JsCallback2

class XhJsCallback2 {
    companion object {
        /** Answers the script's call with the result, on the web view's thread. */
        fun invokeCallback(webView: WebView, callback: JsCallback2, result: Any?): Any? {
            webView.post { callback.callback(result) }
            return Unit
        }

        /**
         * The height at which content [width] by [height] pixels shows when scaled to fill
         * [windowWidth]; content of no width keeps its height.
         */
        fun handleDimensions(width: Int, height: Int, windowWidth: Int): Any? =
            if (width <= 0) height else height * windowWidth / width
    }
}
