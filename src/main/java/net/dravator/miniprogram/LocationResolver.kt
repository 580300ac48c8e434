/*
 * Turns a location into the address found there, or the location itself when none is found.
 */
package net.dravator.miniprogram

import android.content.Context
import android.location.Geocoder
import android.location.Location

open class LocationResolver {
    @Suppress("DEPRECATION")
    open fun resolve(context: Context, location: Location): Any =
        Geocoder(context).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull() ?: location
}
