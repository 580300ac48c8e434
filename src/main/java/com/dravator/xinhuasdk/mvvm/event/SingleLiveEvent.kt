/*
 * Delivers each set value at most once: setValue raises a shared pending flag, and the wrapper
 * installed by observe clears it atomically before forwarding, so observers that become active
 * later do not get the old value again.
 */
package com.dravator.xinhuasdk.mvvm.event

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dravator.xinhuasdk.mvvm.log.XhLog
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 一次性事件通知
 * - 不保留粘性、仅下一次通知
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Logged at WARN level; registration still goes ahead, and only the wrapper
        // that clears the flag first forwards the value.
        if (hasActiveObservers()) {
            XhLog.log(
                Log.WARN,
                "SingleLiveEvent",
                "多个观察者注册到了 SingleLiveEvent，仅有最新的观察者会被通知"
            )
        }
        super.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    override fun setValue(value: T?) {
        // The flag must be raised before super.setValue, because active observers are dispatched
        // inside that call.
        pending.set(true)
        super.setValue(value)
    }

    companion object
}
