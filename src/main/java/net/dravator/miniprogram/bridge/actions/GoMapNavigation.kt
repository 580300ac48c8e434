/*
 * The mini program's map navigation action: opens a map app at the given place.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlin.jvm.internal.Ref

object GoMapNavigation {
    /** Shows [name] at the latitude and longitude the holders have when the task runs. */
    @JvmStatic
    fun startNavigation(context: Context, latitude: Ref.DoubleRef, longitude: Ref.DoubleRef, name: String) {
        val place = "${latitude.element},${longitude.element}"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$place?q=$place(${Uri.encode(name)})"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }
}
