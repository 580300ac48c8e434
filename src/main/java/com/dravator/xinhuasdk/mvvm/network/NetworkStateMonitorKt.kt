/*
 * Lifecycle helper that runs a callback on each false-to-true change of
 * NetworkStateMonitor.available while the owner is at least STARTED.
 */
package com.dravator.xinhuasdk.mvvm.network

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

/**
 * 检测到网络从不可用恢复到可用的上升沿
 */
inline fun LifecycleOwner.doOnNetworkRecovered(crossinline onRecovered: () -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Reset to null on every restart, so the value the StateFlow replays on collect only
            // seeds previous and never fires by itself; a loss and recovery that both happen while
            // stopped are never reported.
            var previous: Boolean? = null
            NetworkStateMonitor.available.collect { current ->
                if (previous == false && current) {
                    onRecovered()
                }
                previous = current
            }
        }
    }
}
