/*
 * When the last throttled click was taken; the click listeners compare against it.
 */
package com.dravator.basic.common.utils

object FastClickUtil {
    @JvmField
    var lastClickTime: Long = 0
}
