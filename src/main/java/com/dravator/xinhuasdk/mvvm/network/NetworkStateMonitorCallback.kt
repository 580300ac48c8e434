/*
 * Connectivity callback that writes every network event straight into NetworkStateMonitor's shared
 * flow, so the most recent event from any network decides availability.
 */
package com.dravator.xinhuasdk.mvvm.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class NetworkStateMonitorCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        NetworkStateMonitor.mutableAvailable.value = true
    }

    override fun onCapabilitiesChanged(
        network: Network,
        capabilities: NetworkCapabilities,
    ) {
        // Availability follows the INTERNET capability, so a network that connects without it sets
        // false even after onAvailable set true.
        NetworkStateMonitor.mutableAvailable.value =
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    override fun onLost(network: Network) {
        NetworkStateMonitor.mutableAvailable.value = false
    }
}
