/*
 * Passes a picker activity's result to the web page's file callback: the picked file, or null
 * when nothing was picked. handleResult passes a native page's answer (a string map) to the web
 * page's string callback as a JSON object of the asked keys, or null when there is no answer,
 * and closes the asking page when told to.
 */
package com.dravator.client

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import com.dravator.client.ui.fragment.AbsBaseFragmentKt
import com.tencent.smtt.sdk.ValueCallback
import org.json.JSONObject

object ValueCallbackResultHandler {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun handleActivityResult(callback: ValueCallback<*>, result: ActivityResult): Any? {
        val uri = result.data?.data
        val picked = if (result.resultCode == Activity.RESULT_OK && uri != null) arrayOf<Uri>(uri) else null
        (callback as ValueCallback<Array<Uri>?>).onReceiveValue(picked)
        return Unit
    }

    @JvmStatic
    fun handleResult(
        callback: ValueCallback<String>, keys: Array<String>, closePage: Boolean,
        fragment: AbsBaseFragmentKt, result: Map<String, String>?
    ): Any? {
        val answer = result?.let { map ->
            JSONObject().apply { keys.forEach { key -> map[key]?.let { put(key, it) } } }.toString()
        }
        callback.onReceiveValue(answer)
        if (closePage) fragment.activity?.finish()
        return Unit
    }
}
