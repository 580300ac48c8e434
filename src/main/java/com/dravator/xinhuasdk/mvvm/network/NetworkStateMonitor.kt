/*
 * Process-wide holder of network availability as one StateFlow, which NetworkStateMonitorCallback
 * writes and lifecycle-aware collectors read; registerIfNeeded registers that callback for the
 * networks with internet.
 */
package com.dravator.xinhuasdk.mvvm.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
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

    private var registeredApplication: Application? = null

    /**
     * 向系统注册网络回调，每个应用只注册一次
     */
    fun registerIfNeeded(application: Application) {
        if (registeredApplication === application) return
        val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        connectivityManager.registerNetworkCallback(request, NetworkStateMonitorCallback())
        registeredApplication = application
    }
}
