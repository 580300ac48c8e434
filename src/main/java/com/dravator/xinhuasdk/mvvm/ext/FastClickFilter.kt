/*
 * Wraps a click listener and drops any click that comes within intervalNs nanoseconds of the last
 * accepted click on the same view, keeping that time in a view tag; a missing tag counts as zero.
 */
package com.dravator.xinhuasdk.mvvm.ext

import android.view.View
import com.dravator.xinhuasdk.R

/**
 * 防多次重复点击
 */
class FastClickFilter(
    private val intervalNs: Long,
    private val listener: View.OnClickListener
) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = System.nanoTime()
        val last = view.getTag(R.id.tag_view_last_click_nano_time) as? Long
        if (now - (last ?: 0L) < intervalNs) {
            return
        }
        view.setTag(R.id.tag_view_last_click_nano_time, now)
        listener.onClick(view)
    }

    companion object

}
