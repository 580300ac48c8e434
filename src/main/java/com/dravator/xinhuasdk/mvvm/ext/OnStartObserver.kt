/*
 * Runs the given action each time the observed lifecycle owner dispatches onStart.
 */
package com.dravator.xinhuasdk.mvvm.ext

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class OnStartObserver(private val action: () -> Unit) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        action()
    }

}
