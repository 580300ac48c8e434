/*
 * Provides one-step smooth scrolling for a horizontal carousel, plus listeners that resume it
 * after a drag and turn single taps into item clicks. All scrolling goes through the shared
 * smoothScroller field. While that field is null, every scroll request does nothing. After a drag
 * ends, the scroll listener moves to position 1 a second later. When the list is idle at its right
 * end, it moves back to position 0. The touch listener intercepts taps on children and calls the
 * BaseQuickAdapter item click listener itself.
 */
package com.dravator.basic.core.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter

object CarouselSmoothOnceUtil {
    /**
     * The same instance is returned to every caller, so its wasDragged flag is shared by all
     * RecyclerViews it is added to.
     */
    val scrollListener by lazy {
        InfiniteScrollListener()
    }

    val touchListener by lazy {
        InfiniteTouchListener()
    }

    /**
     * One scroller reused for every scroll; targetPosition is reassigned before each start.
     */
    @JvmField
    var smoothScroller: InfiniteSmoothScroller? = null

    /**
     * smoothScrollOnce
     *
     * @param recyclerView RecyclerView
     */
    @JvmStatic
    fun smoothScrollOnce(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager == null) return
        // A running smooth scroll is left alone, so repeated calls do not restart it.
        if (!layoutManager.isSmoothScrolling) {
            // The zero delay still defers the scroll to a later pass of the view's message queue
            // instead of running it inside the caller.
            recyclerView.postDelayed(
                {
                    smoothScroller?.let {
                        // The target is the fixed adapter position 1, not the item after the one
                        // currently shown.
                        it.targetPosition = 1
                        layoutManager.startSmoothScroll(it)
                    }
                }, 0L
            )
        }
    }

    /**
     * stopSmoothScroll
     *
     * @param recyclerView RecyclerView
     */
    @JvmStatic
    fun stopSmoothScroll(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager != null && layoutManager.isSmoothScrolling) {
            recyclerView.stopScroll()
        }
    }

    class InfiniteScrollListener : RecyclerView.OnScrollListener() {
        private var wasDragged = false

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // Idle after a drag resumes toward position 1 after 1000 ms. An idle reached
                    // without a drag, with no room left to scroll right, goes back to position 0
                    // after 1000 ms.
                    if (wasDragged) {
                        // 用户拖动后结束
                        wasDragged = false // 重置标志位
                        // 触发无限滚动动画
                        recyclerView.postDelayed(
                            {
                                smoothScroller?.let {
                                    it.targetPosition = 1
                                    recyclerView.layoutManager?.startSmoothScroll(it)
                                }
                            }, 1000L
                        )
                    } else if (!recyclerView.canScrollHorizontally(1)) {
                        // 已经滚动到底部了，滚动到开头
                        recyclerView.postDelayed(
                            {
                                smoothScroller?.let {
                                    it.targetPosition = 0
                                    recyclerView.layoutManager?.startSmoothScroll(it)
                                }
                            }, 1000L
                        )
                    }
                }

                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    // 用户开始拖动
                    wasDragged = true
                    // Stopping the programmatic scroll lets the user's drag take over.
                    stopSmoothScroll(recyclerView)
                }
            }
        }
    }

    /**
     * 自定义滚动速度的 LinearSmoothScroller。
     */
    class InfiniteSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Milliseconds per pixel, e.g. 4000 / 480 dpi ≈ 8.33 ms. That is far slower than
            // LinearSmoothScroller's default of 25 / densityDpi.
            return 4000.0f / displayMetrics.densityDpi
        }

        override fun onChildAttachedToWindow(child: View) {
        }
    }

    class InfiniteTouchListener : RecyclerView.SimpleOnItemTouchListener() {

        /**
         * Built on the first intercepted event, because it needs the RecyclerView's context.
         */
        private var gestureDetector: GestureDetector? = null // 首先声明一个可空的 GestureDetector
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            val child = rv.findChildViewUnder(e.x, e.y)
            // 在第一次触摸事件时初始化 gestureDetector
            if (gestureDetector == null) {
                gestureDetector = GestureDetector(rv.context, object : GestureDetector.SimpleOnGestureListener() {
                    // 单击抬起时视为一次点击
                    override fun onSingleTapUp(event: MotionEvent): Boolean {
                        return true
                    }
                })
            }
            if (child != null) {
                // Every event over a child is fed to the detector, which returns true only for the
                // up event of a single tap.
                val onceTouchEvent = gestureDetector!!.onTouchEvent(e)
                // 检查触摸事件是否符合单击的条件
                if (onceTouchEvent) {
                    val position = rv.getChildAdapterPosition(child)
                    // 获取适配器并检查是否是 BaseQuickAdapter
                    val adapter = rv.adapter
                    // Only a BaseQuickAdapter gets a click call; with any other adapter the tap is
                    // still intercepted, with no click.
                    if (adapter is BaseQuickAdapter<*, *>) {
                        val itemClickListener = adapter.getOnItemClickListener()
                        itemClickListener?.onItemClick(adapter, child, position)
                    }
                    // Returning true takes the gesture over, so the RecyclerView and its children
                    // do not handle this tap.
                    return true // 拦截事件
                }
            }
            // 不拦截事件
            return false
        }
    }
}
