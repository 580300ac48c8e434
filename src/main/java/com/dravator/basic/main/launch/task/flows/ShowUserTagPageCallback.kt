/*
 * Observer of the hot-word request for the user's tags: the words (the answer's data array) are
 * kept under SP key USER_TAG_HOT_WORDS, and the launch goes on once the request ends, in success
 * or error.
 */
package com.dravator.basic.main.launch.task.flows

import android.content.Context
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.main.launch.task.FlowResult
import com.google.gson.JsonObject
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ShowUserTagPageCallback(
    private val context: Context,
    private val callback: (FlowResult) -> Unit
) : Observer<JsonObject> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(result: JsonObject) {
        val words = result.getAsJsonArray("data") ?: return
        SPUtils.putString(context, "USER_TAG_HOT_WORDS", words.joinToString(",") { it.asString })
    }

    override fun onError(e: Throwable) {
        callback(FlowResult.Success)
    }

    override fun onComplete() {
        callback(FlowResult.Success)
    }
}
