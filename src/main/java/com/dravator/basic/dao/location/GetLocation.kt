/*
 * The device's last known address, and the request for the current one.
 */
package com.dravator.basic.dao.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.dravator.basic.common.http.bean.AddressInfo

object GetLocation {
    @JvmStatic
    var addressInfo: AddressInfo? = null

    /**
     * Gives [onResult] the device's last known place (null when none is known), kept as
     * [addressInfo]; without a location permission [onNoPermission] runs instead. [from] names the
     * caller.
     */
    @JvmStatic
    fun requestLocation(context: Context, from: String?, onResult: (AddressInfo?) -> Unit, onNoPermission: () -> Any?) {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) {
            onNoPermission()
            return
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        val info = location?.let { AddressInfo("", it.latitude, it.longitude) }
        if (info != null) addressInfo = info
        onResult(info)
    }
}
