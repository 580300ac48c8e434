/*
 * Swipe-back for an activity. onActivityCreate gives the window a transparent background, so the
 * screen beneath shows while the page is dragged; onPostCreate puts a SwipeBackLayout between the
 * decor view and its content. A drag that starts at the left edge moves the content with the
 * finger, and a release past a third of the width finishes the activity; a shorter one puts the
 * content back.
 */
package com.dravator.xinhuasdk.base.swipeback

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

class SwipeBackActivityHelper(private val activity: Activity) {

    fun onActivityCreate() {
        activity.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun onPostCreate() {
        val decor = activity.window.decorView as ViewGroup
        val content = decor.getChildAt(0)
        val layout = SwipeBackLayout(activity)
        decor.removeView(content)
        layout.addView(content)
        decor.addView(layout)
    }

    private class SwipeBackLayout(private val activity: Activity) : FrameLayout(activity) {
        private val edgeSize = 20 * resources.displayMetrics.density
        private var startX = -1f

        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                startX = if (ev.x <= edgeSize) ev.x else -1f
            }
            return startX >= 0 && ev.actionMasked == MotionEvent.ACTION_MOVE && ev.x > startX
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (startX < 0) return false
            val content = getChildAt(0) ?: return false
            val dx = (event.x - startX).coerceAtLeast(0f)
            when (event.actionMasked) {
                MotionEvent.ACTION_MOVE -> content.translationX = dx
                MotionEvent.ACTION_UP -> {
                    startX = -1f
                    if (dx > width / 3f) activity.finish() else content.translationX = 0f
                }
                MotionEvent.ACTION_CANCEL -> {
                    startX = -1f
                    content.translationX = 0f
                }
            }
            return true
        }
    }
}
