/*
 * The web view of a mini program's page. It keeps the dialog it shows for the page's alert; when
 * that dialog is dismissed it forgets it, so the page may show the next one (an alert while one is
 * shown is cancelled). A task it posts runs once. A navigation event of its page goes back one
 * page ("back") or closes the mini program ("close").
 */
package net.dravator.miniprogram.core

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.app.AlertDialog
import android.util.AttributeSet
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.callbacks.DismissDispatcher
import java.util.concurrent.CountDownLatch
import net.dravator.miniprogram.NavEvent

class MiniProgramWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {
    var shownDialog: DialogInterface? = null
    var postedTask: Runnable? = null

    init {
        webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(view: WebView, url: String?, message: String?, result: JsResult): Boolean {
                if (shownDialog != null) {
                    result.cancel()
                    return true
                }
                shownDialog = AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                    .setPositiveButton(android.R.string.ok) { _, _ -> result.confirm() }
                    .setOnDismissListener(DismissDispatcher(0, this@MiniProgramWebView))
                    .show()
                return true
            }
        }
    }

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

        /** Runs the posted task for a thread that waits on [latch], which is released even if it throws. */
        @JvmStatic
        fun runAndCountDown(latch: CountDownLatch, webView: MiniProgramWebView) {
            try {
                runPostedTask(webView)
            } finally {
                latch.countDown()
            }
        }

        @JvmStatic
        fun handleNavEvent(webView: MiniProgramWebView, event: NavEvent) {
            when (event.type) {
                "back" -> if (webView.canGoBack()) webView.goBack()
                "close" -> (webView.context as? Activity)?.finish()
            }
        }
    }
}
