/*
 * The device's last known place, and the request for the current one, resolved to its address
 * through the location module.
 */
package com.dravator.basic.dao.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.dravator.basic.common.http.bean.AddressInfo
import com.dravator.basic.core.base.MultiActionFunction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.dravator.location.sys.XHLocationManager

object GetLocation {
    @JvmStatic
    var addressInfo: AddressInfo? = null

    /**
     * Resolves the device's last known fix off the main thread (XHLocationManager.resolve) and gives
     * the place, with the address found or an empty one when the lookup ends in its error (null when
     * no fix is known), through MultiActionFunction kind 22 (kept as [addressInfo] and saved) to
     * [onResult] on the main thread; without a location permission [onNoPermission] runs instead.
     * [from] names the caller.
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
        val answer = MultiActionFunction(22, { _: Double, _: Double, info: AddressInfo? -> onResult(info) })
        if (location == null) {
            answer(null)
            return
        }
        XHLocationManager.instance.resolve(context, location)
            .map { AddressInfo(it.getAddressLine(0), location.latitude, location.longitude) }
            .onErrorReturn { AddressInfo("", location.latitude, location.longitude) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { answer(it) }
    }
}
