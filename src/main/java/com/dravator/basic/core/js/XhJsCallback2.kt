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
    }
}
