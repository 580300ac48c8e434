/*
 * Forwards every lifecycle event the owner dispatches to the given action, so one lambda can react
 * to all state changes.
 */
package com.dravator.xinhuasdk.mvvm.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class OnEventObserver(private val action: (Lifecycle.Event) -> Unit) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        action(event)
    }

}
