/*
 * Runs the given action each time the observed lifecycle owner dispatches onPause.
 */
package com.dravator.xinhuasdk.mvvm.ext

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class OnPauseObserver(private val action: () -> Unit) : DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {
        action()
    }

}
