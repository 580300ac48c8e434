/*
 * Runs the given action each time the observed lifecycle owner dispatches onCreate.
 */
package com.dravator.xinhuasdk.mvvm.ext

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class OnCreateObserver(private val action: () -> Unit) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        action()
    }

}
