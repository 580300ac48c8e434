/*
 * Relays the add-comment reply to the callback. On error it prints the trace and passes a new
 * empty AddCommentResponse, so the callback runs on failure as well as on success.
 */
package com.dravator.basic.dao.utils

import com.dravator.basic.dao.model.response.news.AddCommentResponse

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SendCommentObserver(private val callback: (AddCommentResponse) -> Unit) :
    Observer<AddCommentResponse> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(addCommentResponse: AddCommentResponse) {
        callback.invoke(addCommentResponse)
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        callback.invoke(AddCommentResponse())
    }

    override fun onComplete() {
    }
}
