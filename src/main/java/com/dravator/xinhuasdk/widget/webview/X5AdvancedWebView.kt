/*
 * The app's web view on the Tencent X5 engine.
 */
package com.dravator.xinhuasdk.widget.webview

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView

class X5AdvancedWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    /**
     * Marks a listener of the web view's scrolling.
     */
    interface IScrollChangeListener
}
