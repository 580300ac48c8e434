/*
 * Adapts the activity's onClickEmptyLayout into a no-argument retry callback.
 */
package com.dravator.xinhuasdk.mvvm.base

internal class PageStateContentRetryClick(private val receiver: BaseComposeActivity): () -> Unit {
    override fun invoke(): Unit = receiver.onClickEmptyLayout()
}
