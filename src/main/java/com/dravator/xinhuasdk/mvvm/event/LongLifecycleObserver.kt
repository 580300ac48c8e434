/*
 * Passes each LiveData value to a delegate observer and also listens to a lifecycle, so it must be
 * registered in both places for the ON_DESTROY removal to happen.
 */
package com.dravator.xinhuasdk.mvvm.event

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * 收到 ON_DESTROY 后从 LiveData 解除观察
 */
internal class LongLifecycleObserver<T>(
    private val liveData: LiveData<T>,
    private val delegate: Observer<T>
) : Observer<T>,
    LifecycleEventObserver {

    override fun onChanged(t: T) {
        delegate.onChanged(t)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Removes this wrapper, not the delegate, so the wrapper must be the instance
            // registered on the LiveData.
            liveData.removeObserver(this)
        }
    }
}
