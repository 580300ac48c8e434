/*
 * Receives the floating advert of the launch flow: keeps it on the flow, then resumes the flow,
 * also when the request fails.
 */
package com.dravator.basic.main.launch.task.flows

import com.dravator.basic.main.launch.task.FlowResult
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class FloatAdvertFlowExecuteSubscriber(
    private val flow: FloatAdvertFlow,
    private val resume: Function1<*, *>
) : Observer<Any> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(result: Any) {
        flow.floatNews = result
    }

    @Suppress("UNCHECKED_CAST")
    override fun onError(e: Throwable) {
        (resume as Function1<Any?, Any?>).invoke(FlowResult.Success)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete() {
        (resume as Function1<Any?, Any?>).invoke(FlowResult.Success)
    }
}
