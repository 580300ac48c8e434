/*
 * The app's web view on the Tencent X5 engine.
 */
package com.dravator.xinhuasdk.widget.webview

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebView

class X5AdvancedWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    /** Runs a script in the page; the callback, if any, gets what the script gave back. */
    fun runJavascript(script: String?, callback: ValueCallback<String>?) {
        evaluateJavascript(script, callback)
    }

    /**
     * Marks a listener of the web view's scrolling.
     */
    interface IScrollChangeListener
}
