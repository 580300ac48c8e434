/*
 * Runs a timed auto-scroll for card RecyclerViews. startCardCarousel stores one Rx interval per
 * RecyclerView in a shared map and attaches one shared scroll listener. A drag disposes that
 * view's interval and removes its entry. The next idle state after the drag calls
 * startCardCarousel again, so auto-scroll resumes once the user lets go.
 */
package com.dravator.basic.core.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

object CarouselCardUtil {
    /**
     * One listener instance serves every carousel, so its wasDragged flag is shared by all of
     * them.
     */
    private val cardScrollListener by lazy {
        CardScrollListener()
    }
    /**
     * Keys are the RecyclerViews themselves. A null value marks a list that had too few items when
     * it was started.
     */
    private val autoScrollTimers by lazy {
        HashMap<RecyclerView, Disposable?>()
    }
    /**
     * A list that leaves its window has its interval disposed and its entry removed, so neither
     * keeps a closed screen; coming back starts it again.
     */
    private val windowListener by lazy {
        object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) { autoScrollTimers.remove(v)?.dispose() }
            override fun onViewAttachedToWindow(v: View) = startCardCarousel(v as RecyclerView)
        }
    }

    /**
     * SNAP_TO_START lines the target card's start edge up with the list's start when the scroll
     * ends.
     */
    class CardSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getHorizontalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    class CardScrollListener : RecyclerView.OnScrollListener() {
        private var wasDragged = false

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // Only an idle that follows a drag restarts the timer; an idle reached by an
                    // automatic scroll does nothing here.
                    if (wasDragged) {
                        wasDragged = false // 重置标记
                        // 触发动画
                        startCardCarousel(recyclerView)
                    }
                }

                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    // 用户开始拖动时，暂停自动播放
                    wasDragged = true
                    // Removing the entry, not just disposing it, is what lets startCardCarousel
                    // pass its guard on the next idle.
                    if (autoScrollTimers.containsKey(recyclerView)) {
                        autoScrollTimers[recyclerView]?.dispose()
                        autoScrollTimers.remove(recyclerView)
                    }
                }
            }
        }
    }

    /**
     * 启动无限滚动循环
     */
    @JvmStatic
    fun startCardCarousel(recyclerView: RecyclerView) {
        // 如果自动滚动已经在进行，则不重新启动
        if (autoScrollTimers.containsKey(recyclerView) && autoScrollTimers[recyclerView]?.isDisposed == false) {
            // Only a running interval returns here, so a list first started with two or fewer
            // items (a stored null) gets its interval once it is started with more.
            return
        }
        autoScrollTimers[recyclerView] =
            if (recyclerView.adapter?.itemCount?:0 > 2) {
                val visibilityRect = Rect()
                val scroller = CardSmoothScroller(recyclerView.context) // 使用前面创建的 LinearSmoothScroller

                // Ticks every 2 seconds; observeOn moves each tick to the main thread so views can
                // be read and scrolled.
                Observable.interval(2L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        val itemCount = recyclerView.adapter?.itemCount ?: 0
                        // 尝试使用 findViewByPosition(index + 1) 获取下一个 View，并检查其可见性
                        for (i in 0 until itemCount) {
                            // For each i it looks at the view for position i + 1.
                            // findViewByPosition returns only laid-out views, so positions off
                            // screen are skipped.
                            val nextItem = recyclerView.layoutManager!!.findViewByPosition(i + 1)
                            nextItem?.let { nextView ->
                                // 检查下一个 View 是否完全可见
                                val isFullyVisible = (nextView as? ViewGroup)?.getGlobalVisibleRect(
                                    visibilityRect
                                ) == true && visibilityRect.width() == nextView.width &&
                                        visibilityRect.height() == nextView.height

                                // A view counts as not fully visible when its global visible rect
                                // is smaller than its size, or when it is not a ViewGroup. Each
                                // such position reassigns the one shared scroller and starts it
                                // again.
                                if (!isFullyVisible) {
                                    // 使用 SmoothScroller 滚动到下一个 View
                                    try {
                                        scroller.targetPosition = i + 1
                                        recyclerView.layoutManager?.startSmoothScroll(scroller)
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                    }
            } else {
                null
            }

        // 移除之前的滚动监听器并添加新的
        recyclerView.removeOnScrollListener(cardScrollListener)
        // Removing first keeps the shared listener from being registered twice when this is called
        // repeatedly.
        recyclerView.addOnScrollListener(cardScrollListener)
        recyclerView.removeOnAttachStateChangeListener(windowListener)
        recyclerView.addOnAttachStateChangeListener(windowListener)
    }
}
