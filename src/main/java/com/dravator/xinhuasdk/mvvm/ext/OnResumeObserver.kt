/*
 * Runs the given action each time the observed lifecycle owner dispatches onResume.
 */
package com.dravator.xinhuasdk.mvvm.ext

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class OnResumeObserver(private val action: () -> Unit) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        action()
    }

}
