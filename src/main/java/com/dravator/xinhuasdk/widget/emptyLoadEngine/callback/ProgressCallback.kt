/*
 * Loading state for an EmptyLoad: a spinner centred in a frame that fills the layer, and taps on
 * it do not reload.
 */
package com.dravator.xinhuasdk.widget.emptyLoadEngine.callback

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

/** 加载中：居中的进度圈，点击不触发重新加载 */
open class ProgressCallback : Callback() {
    override fun onCreateView(context: Context): View =
        FrameLayout(context).apply {
            // The frame takes the full size EmptyLoad gives it, while wrap-size params with CENTER
            // gravity keep the spinner in its middle.
            addView(ProgressBar(context), FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        }

    /**
     * With false, EmptyLoad sets no click listener on this view.
     */
    override fun reloadOnClick() = false
}
