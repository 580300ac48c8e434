/*
 * Swipe-back for an activity. onActivityCreate gives the window a transparent background, so the
 * screen beneath shows while the page is dragged; onPostCreate puts itself in front of the
 * window's touch dispatch. A drag that starts at the left edge moves the page with the finger, and
 * a release past a third of the width finishes the activity; a shorter one puts the page back.
 */
package com.dravator.xinhuasdk.base.swipeback

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.Window

class SwipeBackActivityHelper(private val activity: Activity) {

    private var startX = -1f
    private var dragging = false

    fun onActivityCreate() {
        activity.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun onPostCreate() {
        val window = activity.window
        val callback = window.callback
        window.callback = object : Window.Callback by callback {
            override fun dispatchTouchEvent(event: MotionEvent): Boolean =
                onTouch(event) || callback.dispatchTouchEvent(event)
        }
    }

    /** Returns true for the events of a drag, which the page no longer gets. */
    private fun onTouch(event: MotionEvent): Boolean {
        val decor = activity.window.decorView as ViewGroup
        val page = decor.getChildAt(0) ?: return false
        val edgeSize = 20 * decor.resources.displayMetrics.density
        val dx = (event.x - startX).coerceAtLeast(0f)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = if (event.x <= edgeSize) event.x else -1f
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (startX >= 0 && dx > 0) {
                if (!dragging) {
                    // The page sees its touch end here, so nothing in it reacts to the drag.
                    val cancel = MotionEvent.obtain(event).apply { action = MotionEvent.ACTION_CANCEL }
                    decor.dispatchTouchEvent(cancel)
                    cancel.recycle()
                    dragging = true
                }
                page.translationX = dx
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                startX = -1f
                if (event.actionMasked == MotionEvent.ACTION_UP && dx > decor.width / 3f) {
                    activity.finish()
                } else {
                    page.translationX = 0f
                }
                return true
            }
        }
        return dragging
    }
}
