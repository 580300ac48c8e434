/*
 * Scrolls a carousel once toward its last item. Type 0, built by the first constructor, prepares a
 * shared InfiniteSmoothScroller, posts a delayed type 1 action and attaches the shared scroll and
 * touch listeners. Type 1, built by the second constructor, starts that scroller on the list. The
 * scroller is held in CarouselSmoothOnceUtil and reused across lists, so each type 0 run
 * overwrites its target position. The layoutManager field holds a layout manager for type 0 and
 * the scroller for type 1.
 */
package com.dravator.basic.core.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

public class CarouselSmoothOnceAction private constructor(
    public val recyclerView: RecyclerView,
    public val layoutManager: Any?,
    public val actionType: Int
) : () -> Any? {

    public constructor(recyclerView: RecyclerView, layoutManager: RecyclerView.LayoutManager?) :
        this(recyclerView, layoutManager, 0)

    public constructor(smoothScroller: CarouselSmoothOnceUtil.InfiniteSmoothScroller, recyclerView: RecyclerView) :
        this(recyclerView, smoothScroller, 1)

    public override fun invoke() {
        when (actionType) {
            0 -> {
                // The scroller is created lazily from the first list's context and kept for later
                // calls.
                if (CarouselSmoothOnceUtil.smoothScroller == null) {
                    CarouselSmoothOnceUtil.smoothScroller =
                        CarouselSmoothOnceUtil.InfiniteSmoothScroller(recyclerView.context)
                }
                val smoothScroller: CarouselSmoothOnceUtil.InfiniteSmoothScroller =
                    CarouselSmoothOnceUtil.smoothScroller!!
                val adapter: RecyclerView.Adapter<*>? = recyclerView.adapter
                // The target is the last index: 5 items give 4. A single item or a missing adapter
                // gives 0, and then nothing is scheduled or attached.
                val itemCount: Int = adapter?.itemCount?.minus(1) ?: 0
                if (itemCount > 0) {
                    smoothScroller.targetPosition = itemCount
                    var firstVisiblePosition = 0
                    if (layoutManager is LinearLayoutManager) {
                        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                    } else if (layoutManager is StaggeredGridLayoutManager) {
                        // For staggered grids, only the first span's first completely visible
                        // position decides the delay. Other layout managers leave it at 0, so they
                        // always get the one-second wait.
                        firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPositions(IntArray(layoutManager.spanCount))[0]
                    }
                    // Wait a second before scrolling when the list still shows its first item
                    val delay: Long = if (firstVisiblePosition == 0) 1000L else 0L
                    // The posted runnable wraps a type 1 action for the same scroller and list.
                    recyclerView.postDelayed(
                        androidx.compose.foundation.text.contextmenu.internal.FunctionRunnable(
                            CarouselSmoothOnceAction(smoothScroller, recyclerView),
                            7
                        ),
                        delay
                    )
                    // Removing each listener before adding it keeps it registered only once when
                    // this runs again on the same list, since the lazy listeners are single objects.
                    recyclerView.removeOnScrollListener(
                        CarouselSmoothOnceUtil.scrollListener
                    )
                    recyclerView.removeOnItemTouchListener(
                        CarouselSmoothOnceUtil.touchListener
                    )
                    recyclerView.addOnScrollListener(
                        CarouselSmoothOnceUtil.scrollListener
                    )
                    recyclerView.addOnItemTouchListener(
                        CarouselSmoothOnceUtil.touchListener
                    )
                }
            }
            else -> {
                val infiniteSmoothScroller: CarouselSmoothOnceUtil.InfiniteSmoothScroller =
                    layoutManager as CarouselSmoothOnceUtil.InfiniteSmoothScroller
                // A target of 0 leaves nowhere to scroll, so the call is skipped.
                if (infiniteSmoothScroller.targetPosition > 0) {
                    recyclerView.layoutManager?.startSmoothScroll(infiniteSmoothScroller)
                }
            }
        }
    }
}
