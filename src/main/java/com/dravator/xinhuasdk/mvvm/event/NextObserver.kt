/*
 * Adapts a lambda to a LiveData Observer by calling it with each delivered value.
 */
package com.dravator.xinhuasdk.mvvm.event

import androidx.lifecycle.Observer

internal class NextObserver<T>(private val action: (T) -> Unit) : Observer<T> {

    override fun onChanged(t: T) {
        action.invoke(t)
    }

    // 与被包装的 action 本身也视为相等
    override fun equals(other: Any?): Boolean =
        if (other is NextObserver<*>) action == other.action else action == other

    /**
     * Uses the action's hash so that instances which are equal by equals also share a hash code.
     */
    override fun hashCode(): Int = action.hashCode()

    override fun toString(): String = action.toString()
}
