/*
 * Used by AddCommentUtils for non-post comments. Each reply goes to the callback, and an error
 * prints its trace and yields a new empty AddCommentResponse, so the callback still runs.
 */
package com.dravator.basic.dao.utils

import com.dravator.basic.dao.model.response.news.AddCommentResponse

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SendCommentFallbackObserver(private val callback: (AddCommentResponse) -> Unit) :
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
