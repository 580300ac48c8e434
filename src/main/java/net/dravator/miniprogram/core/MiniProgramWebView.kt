/*
 * The web view of a mini program's page. It keeps the dialog it shows; when that dialog is
 * dismissed it forgets it, so the page may show the next one. A task it posts runs once.
 */
package net.dravator.miniprogram.core

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.webkit.WebView

class MiniProgramWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {
    var shownDialog: DialogInterface? = null
    var postedTask: Runnable? = null

    companion object {
        @JvmStatic
        fun onDialogDismiss(webView: MiniProgramWebView, dialog: DialogInterface) {
            if (webView.shownDialog === dialog) webView.shownDialog = null
        }

        @JvmStatic
        fun runPostedTask(webView: MiniProgramWebView) {
            val task = webView.postedTask
            webView.postedTask = null
            task?.run()
        }
    }
}
