/*
 * The web page of route /main/url: shows the address of its WebBean, titled with the bean's title
 * or, with getHtmlTitle, the page's own.
 */
package com.dravator.basic.main.activity

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import com.dravator.basic.dao.model.others.WebBean

class UrlActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bean = IntentCompat.getParcelableExtra(intent, "web_bean", WebBean::class.java) ?: return finish()
        title = bean.title
        setContentView(WebView(this).apply {
            if (intent.getBooleanExtra("getHtmlTitle", false)) {
                webChromeClient = object : WebChromeClient() {
                    override fun onReceivedTitle(view: WebView, title: String?) {
                        this@UrlActivity.title = title
                    }
                }
            }
            loadUrl(bean.url)
        })
    }
}
