/*
 * Runs a carousel for news RecyclerViews. startSmoothCarousel schedules a one-shot 1-second timer
 * per RecyclerView. The timer advances one item, or jumps back to 0 near the end, and then calls
 * startSmoothCarousel again. pauseCarousel disposes a timer but keeps its map entry, and that
 * disposed entry lets a later start pass the guard. The item touch listener pauses on finger down,
 * restarts on up or cancel, and turns taps into adapter click calls. setNewsItems repeats the data
 * 20 times so the list looks long before it wraps back.
 */
package com.dravator.basic.core.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.dravator.basic.core.adapter.BaseRecyclerAdapter
import com.dravator.basic.core.adapter.NewsRecommendAdapter
import com.dravator.basic.core.adapter.NewsRecommendRecyclerAdapter
import com.dravator.basic.core.adapter.TopicNewStyleRecyclerAdapter
import com.dravator.basic.core.widget.FollowButton
import com.dravator.basic.dao.model.response.news.NewsItemBean

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlin.math.abs

object CarouselSmoothUtil {
    /**
     * Shared listener instances, one for all RecyclerViews, so their detector state is shared too.
     */
    private val cardScrollListener by lazy {
        CardScrollListener()
    }
    private val infiniteTouchListener by lazy {
        InfiniteTouchListener()
    }
    /**
     * Keys are the RecyclerViews. A null value marks a list that had two or fewer items when it
     * was started.
     */
    private val autoScrollTimers by lazy {
        HashMap<RecyclerView, Disposable?>()
    }
    /**
     * Drops a list's timer and entry when the list leaves its window, so a closed screen is not
     * kept, and starts the list again when it comes back.
     */
    private val windowListener by lazy {
        object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = startSmoothCarousel(v as RecyclerView)
            override fun onViewDetachedFromWindow(v: View) { autoScrollTimers.remove(v)?.dispose() }
        }
    }

    /**
     * startSmoothCarousel
     *
     * @param recyclerView RecyclerView
     */
    @JvmStatic
    fun startSmoothCarousel(recyclerView: RecyclerView) {

        // 如果自动滚动已经在进行，则不重新启动
        if (autoScrollTimers.containsKey(recyclerView) && autoScrollTimers[recyclerView]?.isDisposed == false) {
            // Only a live timer returns here; a missing, disposed or null one (a list that had
            // two or fewer items) gets past.
            return
        }
        // The adapter is captured now, so later ticks read this adapter even if the RecyclerView
        // is given another one.
        val adapter = recyclerView.adapter
        autoScrollTimers[recyclerView] =
            if (adapter?.itemCount ?: 0 > 2) {
                // Fires once after 1000 ms; observeOn delivers the tick on the main thread, where
                // views can be touched.
                Observable.timer(1000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // 检查是否触底
                        val itemCount = adapter?.itemCount ?: 0
                        // NO_POSITION (-1) is used when the layout manager is not a
                        // LinearLayoutManager or nothing is visible. The smooth-scroll target then
                        // becomes -1 + 1 = 0.
                        val firstVisiblePosition =
                            (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                                ?: RecyclerView.NO_POSITION
                        // A first visible item among the last two jumps to 0 without animation.
                        // E.g. with 30 items, 28 or 29 resets, while 27 scrolls to 28.
                        if (firstVisiblePosition == itemCount - 1 || firstVisiblePosition == itemCount - 2) {
                            // 滚动到顶部
                            recyclerView.scrollToPosition(0)
                        } else {
                            // 启动平滑滚动
                            val scroller = CardSmoothScroller(recyclerView.context).apply {
                                targetPosition = firstVisiblePosition + 1
                            }
                            recyclerView.layoutManager?.startSmoothScroll(scroller)
                        }
                        // This tick's timer still counts as live here, so its entry is dropped
                        // first and the call below sets up the next tick.
                        autoScrollTimers.remove(recyclerView)
                        startSmoothCarousel(recyclerView)
                    }
            } else {
                null
            }
        // 移除之前的滚动监听器并添加新的
        recyclerView.removeOnScrollListener(cardScrollListener)
        // Remove-then-add keeps one registration of each shared listener, even though ticks and
        // touch-ups call this repeatedly.
        recyclerView.removeOnItemTouchListener(infiniteTouchListener)
        recyclerView.addOnScrollListener(cardScrollListener)
        recyclerView.addOnItemTouchListener(infiniteTouchListener)
        recyclerView.removeOnAttachStateChangeListener(windowListener)
        recyclerView.addOnAttachStateChangeListener(windowListener)
    }

    /**
     * setNewsItems
     *
     * @param recyclerView RecyclerView
     * @param newsItemBeans List<NewsItemBean>
     */
    @JvmStatic
    fun setNewsItems(recyclerView: RecyclerView, newsItemBeans: List<Any>) {
        // 获取并展示展示列的数据，并存到recyclerview的adapter上
        val newsRecommendAdapter = recyclerView.adapter
        newsRecommendAdapter?.let {
            if (it is NewsRecommendAdapter) {
                // Each call replaces the data with 20 back-to-back copies, e.g. 3 beans become 60
                // items. An empty list stays empty, so startSmoothCarousel stores null. Other
                // adapter types keep their data but still get startSmoothCarousel.
                it.setData(List(20) { newsItemBeans }.flatten(), true)
            } else if (it is NewsRecommendRecyclerAdapter) {
                it.items = List(20) { newsItemBeans }.flatten()
                it.notifyDataSetChanged()
            } else if (it is TopicNewStyleRecyclerAdapter) {
                it.items = List(20) { newsItemBeans }.flatten()
                it.notifyDataSetChanged()
            }
        }
        startSmoothCarousel(recyclerView)
    }

    /**
     * pauseCarousel
     *
     * @param recyclerView RecyclerView
     */
    @JvmStatic
    fun pauseCarousel(recyclerView: RecyclerView) {
        // Views never started are skipped entirely, stopScroll included. The entry stays in the
        // map after dispose.
        if (autoScrollTimers.containsKey(recyclerView)) {
            recyclerView.stopScroll()
            autoScrollTimers[recyclerView]?.dispose()
        }
    }

    class CardSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Milliseconds per pixel, 4000 / densityDpi, e.g. 10 ms at 400 dpi. One card width
            // therefore takes far longer than with the default scroller.
            return 4000.0f / displayMetrics.densityDpi
        }
    }

    class CardScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // 确保每次触底后都能滚动到顶部且始终保持有新的timer
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // False means the right edge is reached. The list jumps to 0 and a new timer is
                // requested, which is created only if the stored one counts as finished.
                val canScrollRight = recyclerView.canScrollHorizontally(1)
                if (!canScrollRight) {
                    // 触底时滚动到顶部
                    recyclerView.scrollToPosition(0)
                    startSmoothCarousel(recyclerView) // 开始新的timer
                }
            }
        }
    }

    /**
     * A single flag for every RecyclerView using this listener. It makes sure that only an up or
     * cancel that follows a seen down restarts the carousel.
     */
    @JvmField
    var touchDown = false

    class InfiniteTouchListener : RecyclerView.SimpleOnItemTouchListener() {

        private var gestureDetector: GestureDetector? = null // 首先声明一个可空的 GestureDetector
        private var scrollGestureDetector: GestureDetector? = null // 首先声明一个可空的 GestureDetector

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            val layoutManager = rv.layoutManager
            if (layoutManager != null && layoutManager.isSmoothScrolling) {
                // 平滑滚动状态在此不作处理
            }
            // Pausing and restarting happen for any touch on the list, even one that lands outside
            // every child.
            if (e.action == MotionEvent.ACTION_DOWN) {
                touchDown = true
                pauseCarousel(rv)
            } else if ((e.action == MotionEvent.ACTION_UP || e.action == MotionEvent.ACTION_CANCEL) && touchDown) {
                touchDown = false
                startSmoothCarousel(rv)
            }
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
            if (scrollGestureDetector == null) {
                // A scroll step counts as horizontal when it moves more sideways than vertically,
                // e.g. dx 12 and dy 5. Events that are not scroll steps return false.
                scrollGestureDetector = GestureDetector(rv.context, object : GestureDetector.SimpleOnGestureListener() {
                    // 横向位移大于纵向位移时视为水平滚动
                    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                        return abs(distanceX) > abs(distanceY)
                    }
                })
            }
            if (child != null) {
                // Both detectors see every event over a child, so each keeps its own gesture state
                // for the same stream.
                val onceTouchEvent = gestureDetector!!.onTouchEvent(e)
                // When the event is not a tap, this result decides parent interception: a
                // horizontal step tells the parent not to intercept, and every other event, the
                // down included, leaves it free to, so a vertical swipe still scrolls the page.
                val isHorizontalScroll =
                    scrollGestureDetector!!.onTouchEvent(e)
                // 检查触摸事件是否符合单击的条件
                if (onceTouchEvent) {
                    val position = rv.getChildAdapterPosition(child)
                    // 获取适配器并按类型分发点击
                    val adapter = rv.adapter
                    if (adapter is NewsRecommendRecyclerAdapter) {
                        // Finds the direct child of the item view that contains the touch. Child
                        // bounds are relative to the item, and e is in RecyclerView coordinates,
                        // so the item's left and top are added. If children overlap, the last one
                        // by index wins.
                        val itemView = rv.getChildViewHolder(child).itemView
                        var touchedView: View? = null
                        for (i in 0 until (itemView as ViewGroup).childCount) {
                            val childView = itemView.getChildAt(i)
                            // 判断触摸点是否落在该子View内
                            if (e.x >= childView.left + child.left && e.x <= childView.right + child.left &&
                                e.y >= childView.top + child.top && e.y <= childView.bottom + child.top) {
                                touchedView = childView
                            }
                        }
                        // The item at this position must be a NewsItemBean, or the cast throws.
                        val subscribeBean =
                            (adapter.items[position] as NewsItemBean).subscribeBean
                        // A tap on a FollowButton goes to onFollowClick and a tap anywhere else to
                        // onContentClick; both consume the tap.
                        if (touchedView is FollowButton) {
                            adapter.onItemChildClickListener?.onFollowClick(subscribeBean, touchedView)
                            return true
                        } else {
                            adapter.onItemChildClickListener?.onContentClick(rv.context, subscribeBean)
                            return true
                        }
                    } else if (adapter is BaseRecyclerAdapter<*>) {
                        // Other BaseRecyclerAdapter types get itemClick with the item at that
                        // position. Any remaining adapter type just has the tap consumed.
                        adapter.onItemClickListener?.itemClick(position, adapter.getItem(position), child)
                    }
                    return true
                } else {
                    // 水平滚动时不让父容器拦截，其余交给父容器处理
                    rv.parent.requestDisallowInterceptTouchEvent(isHorizontalScroll)
                }
            }
            // Non-tap events are never intercepted, so ordinary dragging stays with the
            // RecyclerView.
            return false
        }
    }
}
