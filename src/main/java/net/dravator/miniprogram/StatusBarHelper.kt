/*
 * The status bar height in pixels, read from the system dimension once and kept until refreshed.
 */
package net.dravator.miniprogram

import com.blankj.utilcode.util.BarUtils

object StatusBarHelper {
    private var height = -1

    @JvmStatic
    fun getStatusBarHeight(): Int {
        if (height < 0) refresh()
        return height
    }

    @JvmStatic
    fun refresh(): Int {
        height = BarUtils.getStatusBarHeight()
        return height
    }
}
