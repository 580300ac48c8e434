/*
 * A ConstraintLayout that can be dragged up and down. A vertical move past the touch slop is taken
 * from the children and reported to the listener; while shouldInterceptDrag() holds, every touch
 * is taken from the start, and one that never moved ends with onDragEnd(false).
 */
package com.dravator.basic.core.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

/**
 * A vertical drag is taken over by this layout and reported as steps, while a touch that moves
 * mainly sideways is left to the children.
 */
class DragConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    interface OnDragInterceptListener {
        fun shouldInterceptDrag(): Boolean
        fun onDragStart()
        /** [deltaY] is positive when the finger moved up. */
        fun onDragMove(deltaY: Float)
        fun onDragEnd(intercepted: Boolean)
    }

    private var listener: OnDragInterceptListener? = null
    /**
     * A move counts as a drag only once it goes further than this many pixels.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    /**
     * Raw screen coordinates are used, so the values do not shift when the layout itself moves
     * during the drag; lastY is where the last step ended.
     */
    private var lastY = 0f
    private var dragging = false

    fun setOnDragInterceptListener(listener: OnDragInterceptListener?) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With no listener this behaves as a plain ConstraintLayout.
        val listener = listener ?: return super.onInterceptTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                lastY = ev.rawY
                dragging = false
                // Taking the gesture at ACTION_DOWN sends the rest of it to onTouchEvent, with
                // dragging still false until the slop is passed there.
                if (listener.shouldInterceptDrag()) {
                    listener.onDragStart()
                    return true
                }
            }
            // Taking the gesture here, in the middle of a touch, sends ACTION_CANCEL to the child
            // that had it.
            MotionEvent.ACTION_MOVE -> if (startsDrag(ev)) {
                listener.onDragStart()
                return true
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val listener = listener ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // startsDrag resets lastY once the slop is passed, so the first step does not
                // include the slop distance.
                if (!dragging) startsDrag(event)
                if (dragging) {
                    // For example, lastY 500 and rawY 480 give a deltaY of 20, because the finger
                    // moved up.
                    listener.onDragMove(lastY - event.rawY)
                    lastY = event.rawY
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                listener.onDragEnd(dragging)
                dragging = false
            }
        }
        // Returning true keeps the rest of the gesture coming here.
        return true
    }

    private fun startsDrag(ev: MotionEvent): Boolean {
        val dy = abs(ev.rawY - downY)
        // For example, with a slop of 16, dy 20 and dx 10 start a drag, but dy 20 and dx 25 do
        // not, because that move is mostly sideways.
        if (dy > touchSlop && dy > abs(ev.rawX - downX)) {
            dragging = true
            lastY = ev.rawY
            // This stops parents such as a scrolling list from taking the gesture back.
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return dragging
    }
}
