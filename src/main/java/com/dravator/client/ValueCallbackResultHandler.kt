/*
 * Passes a picker activity's result to the web page's file callback: the picked file, or null
 * when nothing was picked.
 */
package com.dravator.client

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import com.tencent.smtt.sdk.ValueCallback

object ValueCallbackResultHandler {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun handleActivityResult(callback: ValueCallback<*>, result: ActivityResult): Any? {
        val uri = result.data?.data
        val picked = if (result.resultCode == Activity.RESULT_OK && uri != null) arrayOf<Uri>(uri) else null
        (callback as ValueCallback<Array<Uri>?>).onReceiveValue(picked)
        return Unit
    }
}
