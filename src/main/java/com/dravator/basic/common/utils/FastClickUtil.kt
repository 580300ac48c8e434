/*
 * When the last throttled click was taken; the click listeners compare against it.
 */
package com.dravator.basic.common.utils

object FastClickUtil {
    @JvmField
    var lastClickTime: Long = 0

    /** True for a click within 600 ms of the previous one; either way this click is taken as the last. */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        val fast = now - lastClickTime < 600
        lastClickTime = now
        return fast
    }
}
