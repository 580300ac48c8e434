/*
 * Tells a repeated tap from a first one: a tap within 500 ms of the previous one is a double click.
 */
package com.dravator.basic.common.utils

object DoubleClickUtils {
    private var lastClickTime: Long = 0

    @JvmStatic
    fun isDoubleClick(): Boolean {
        val now = System.currentTimeMillis()
        val double = now - lastClickTime < 500
        lastClickTime = now
        return double
    }
}
