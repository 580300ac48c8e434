/*
 * Hands results of the app's work back to the page's script that asked for them, and runs the
 * page's requests that need the app: map navigation and opening a mini program.
 */
package com.dravator.basic.core.js

import android.content.Context
import com.tencent.smtt.sdk.WebView
import kotlin.jvm.internal.Ref
import net.dravator.jssdk.JsCallback2
import net.dravator.miniprogram.CCMPSDK
import net.dravator.miniprogram.beans.MPAppBean
import net.dravator.miniprogram.bridge.actions.GoMapNavigation

class XhJsCallback2(private val context: Context) {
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

        /** Opens a map app at the place the page asked for. */
        @JvmStatic
        fun navigateToLocation(callback: XhJsCallback2, latitude: Ref.DoubleRef, longitude: Ref.DoubleRef, name: String) {
            GoMapNavigation.startNavigation(callback.context, latitude, longitude, name)
        }

        /** Opens the page's mini program and tells the page it was opened. */
        @JvmStatic
        fun openMiniProgram(callback: XhJsCallback2, jsCallback: JsCallback2, appBean: MPAppBean, args: ArrayList<*>) {
            val appId = appBean.appId
            if (!appId.isNullOrEmpty()) {
                CCMPSDK.open(callback.context, appId)
            }
            jsCallback.callback(!appId.isNullOrEmpty())
        }

        /** Answers the page with the app bean it asked about. */
        @JvmStatic
        fun handleAppBean(callback: XhJsCallback2, jsCallback: JsCallback2, appBean: MPAppBean, args: ArrayList<*>): Any? {
            jsCallback.callback(appBean)
            return Unit
        }
    }
}
