/*
 * The mini-program container's entry.
 */
package net.dravator.miniprogram

import com.blankj.utilcode.util.AppUtils

object CCMPSDK {
    /** Whether the app is a debug build, whose requests are logged. */
    @JvmStatic
    fun isDebug(): Boolean = AppUtils.isAppDebug()
}
