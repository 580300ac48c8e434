/*
 * Pointer handler that lets no touch through: inside one awaitPointerEventScope it loops forever
 * and consumes every change in the Initial pass, which reaches it before its descendants, so
 * content beneath gets only consumed events until the coroutine is cancelled.
 */
package com.dravator.xinhuasdk.mvvm.base

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.util.fastForEach

internal class PageStateContentPointerHandler: PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke(): Unit = awaitPointerEventScope { awaitInitialEvents() }

    // 在 Initial 阶段消费所有指针事件，阻止其向下层传递
    private suspend fun AwaitPointerEventScope.awaitInitialEvents() {
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Initial)
            event.changes.fastForEach { it.consume() }
        }
    }
}
