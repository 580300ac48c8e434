/*
 * Process-wide holder of network availability as one StateFlow, which NetworkStateMonitorCallback
 * writes and lifecycle-aware collectors read.
 */
package com.dravator.xinhuasdk.mvvm.network

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 作用：全局网络状态监控单例，以 [StateFlow]<Boolean> 暴露当前网络是否可用。
 *
 * 网络变化由 [NetworkStateMonitorCallback] 写入。
 */
object NetworkStateMonitor {

    /**
     * Starts as true, so collectors see the network as available until a connectivity callback
     * reports otherwise.
     */
    internal val mutableAvailable = MutableStateFlow(true)

    /**
     * 当前网络是否可用。
     */
    val available: StateFlow<Boolean> = mutableAvailable.asStateFlow()

    private var lastAvailable: Boolean = false
}
