/*
 * Observer of the street-binding template request: the template is kept under SP key
 * STREET_BIND_TEMPLATE, and the launch goes on once the request ends, in success or error.
 */
package com.dravator.basic.main.launch.task.flows

import android.content.Context
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.main.launch.task.FlowResult
import com.google.gson.JsonObject
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class StreetBindCallback(
    private val context: Context,
    private val callback: (FlowResult) -> Unit
) : Observer<JsonObject> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(template: JsonObject) {
        SPUtils.putString(context, "STREET_BIND_TEMPLATE", template.toString())
    }

    override fun onError(e: Throwable) {
        callback(FlowResult.Success)
    }

    override fun onComplete() {
        callback(FlowResult.Success)
    }
}
