/*
 * The gap, in pixels, below which a difference between the content and the visible frame is not
 * taken for a keyboard.
 */
package net.dravator.miniprogram

import com.blankj.utilcode.util.SizeUtils

object KeyboardMetrics {
    @JvmField
    val threshold: Lazy<Int> = lazy { SizeUtils.dp2px(100f) }
}
