/*
 * Hands a media call's number result (a duration or a position, in seconds) to the waiting action
 * in milliseconds, and opens the mini program a media page links to.
 */
package net.dravator.miniprogram

import android.content.Context
import net.dravator.miniprogram.beans.MPAppBean

object MediaBridge {
    /** Opens the linked mini program; without a context or an app id nothing opens. */
    @JvmStatic
    fun openApp(context: Context?, app: MPAppBean?, from: String?) {
        val appId = app?.appId
        if (context != null && !appId.isNullOrEmpty()) {
            CCMPSDK.open(context, appId)
        }
    }

    @JvmStatic
    fun onNumberResult(action: Function1<Any?, Any?>, seconds: Double): Any? = action((seconds * 1000).toLong())
}
