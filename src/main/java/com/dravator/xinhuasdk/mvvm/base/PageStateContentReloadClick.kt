/*
 * Adapts the activity's onClickEmptyLayout into a no-argument reload callback.
 */
package com.dravator.xinhuasdk.mvvm.base

internal class PageStateContentReloadClick(private val receiver: BaseComposeActivity): () -> Unit {
    override fun invoke(): Unit = receiver.onClickEmptyLayout()
}
