/*
 * The web view a micro app runs in: once the app's package is ready it loads the app's entry page
 * from its local path, with the JS address appended as the page's script.
 */
package com.dravator.basic.core.widget.web.microapp

import android.content.Context
import android.net.Uri
import com.tencent.smtt.sdk.WebView

class X5MicroAppWebView(context: Context) : WebView(context) {

    companion object {
        @JvmStatic
        fun handleMicroAppState(view: X5MicroAppWebView, jsUrl: String, state: MicroAppState) {
            if (state is MicroAppState.Ready) {
                view.loadUrl(Uri.fromFile(java.io.File(state.path)).buildUpon()
                    .appendQueryParameter("js", jsUrl).build().toString())
            }
        }
    }
}
