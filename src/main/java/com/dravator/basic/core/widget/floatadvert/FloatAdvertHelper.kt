/*
 * Shows a floating advert overlay inside a host container and manages its collapse, expand and
 * drag behaviour. A config flag picks one of two layouts: a two-image layout with a close button,
 * or a carousel of all adverts. The companion object holds process-wide state. It tracks one
 * owning fragment through a weak reference, reads pending pop data from a sticky EventBus event,
 * and passes first-screen floats to a host found in the parent fragment chain. For an instance,
 * showFloatAdverts inflates and adds the view, wires clicks, then calls setupFloatView to attach
 * scroll collapse, drag handling and the auto-collapse timer. Collapse and expand share one
 * translationX animator, and dismissFloat tears down the animator, scroll listener and timer
 * together.
 */
package com.dravator.basic.core.widget.floatadvert

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.common.utils.ImageLoaderUtils
import com.dravator.basic.core.R
import com.dravator.basic.core.base.BaseFragmentKt
import com.dravator.basic.core.utils.ARouterUtils
import com.dravator.basic.core.widget.DragConstraintLayout
import com.dravator.basic.dao.ConfigFlagReader
import com.dravator.basic.dao.ConfigKeyChecker
import com.dravator.basic.dao.model.events.FloatEvent
import com.dravator.basic.dao.model.response.news.PopDataBean
import com.dravator.basic.dao.utils.AdvertManager
import com.dravator.basic.dao.utils.ConfigUtils
import com.dravator.basic.dao.utils.SiteUtil
import com.dravator.carousel.CarouselView3
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt
import org.greenrobot.eventbus.EventBus

/**
 * All three constructor arguments may be null: showFloatAdverts does nothing without a container
 * or context, and a null recyclerView falls back to a lookup by id inside the container.
 */
class FloatAdvertHelper(
    private val context: Context?,
    private val container: ViewGroup?,
    private val recyclerView: RecyclerView?
) {

    /**
     * Shared by every instance in the process, so at most one fragment owns the float at a time.
     */
    companion object {
        // 当前占有浮窗所有权的 Fragment
        private var currentHost: WeakReference<BaseFragmentKt>? = null

        /** 读取 EventBus 中等待渲染的弹窗数据（过滤空项） */
        @JvmStatic
        fun getPendingPopDataBeans(): List<PopDataBean> {
            // A sticky event stays available after delivery, so this can be read later; no posted
            // event yields an empty list.
            val event: FloatEvent? = EventBus.getDefault().getStickyEvent(FloatEvent::class.java)
            return event?.popDataBeans?.filterNotNull() ?: emptyList()
        }

        /** 竞争所有权，成功返回 true */
        @JvmStatic
        fun claimHost(fragment: BaseFragmentKt): Boolean {
            // Because the reference is weak, an owner that has been garbage-collected reads as
            // null and no longer blocks a new claim.
            val existing = currentHost?.get()
            // Reclaiming by the same fragment succeeds and just refreshes the reference; only a
            // different live fragment is refused.
            if (existing != null && existing !== fragment) return false
            currentHost = WeakReference(fragment)
            return true
        }

        /** 释放所有权（仅当前持有者有效） */
        @JvmStatic
        fun releaseHost(fragment: BaseFragmentKt) {
            // A call from a fragment that does not own the float is a no-op, so a stale fragment
            // cannot clear a newer owner.
            if (isCurrentHost(fragment)) {
                currentHost = null
            }
        }

        /** 是否是当前持有者 */
        @JvmStatic
        fun isCurrentHost(fragment: BaseFragmentKt): Boolean = currentHost?.get() === fragment

        /** 沿父 Fragment 链查找首屏浮窗宿主，并把本频道的弹窗交给它展示；找到宿主时返回 true */
        @JvmStatic
        fun showFirstScreenFloat(fragment: BaseFragmentKt, columnId: String?): Boolean {
            // Level 0 disables this path entirely; all other levels are treated the same here.
            if (ConfigUtils.getFirstScreenFloatLevel() == 0) {
                return false
            }
            // The walk starts at the parent, so the fragment itself is never checked as a host.
            var manager = fragment.parentFragment
            while (manager != null) {
                val host = manager as? FirstScreenFloatHost
                if (host != null && host.isFirstScreenFloatHost()) {
                    // When the key is absent, fallback defaults to enabled.
                    val fallbackEnabled = if (ConfigKeyChecker.hasKey("isFirstScreenFloatHostFallbackEnabled")) {
                        ConfigFlagReader.getBoolean("isFirstScreenFloatHostFallbackEnabled")
                    } else {
                        true
                    }
                    // With fallback disabled or no column id, the host still gets an empty list
                    // and the method still returns true.
                    val popBeans = if (fallbackEnabled && !columnId.isNullOrEmpty()) {
                        AdvertManager.getInstance().getAdverts(columnId) ?: emptyList()
                    } else {
                        emptyList()
                    }
                    host.showFirstScreenHostFloat(popBeans)
                    // Stops at the nearest qualifying ancestor; ancestors further up are not told.
                    return true
                }
                manager = manager.parentFragment
            }
            return false
        }

        /** 记录弹窗已展示 */
        @JvmStatic
        fun markShown(popBeans: List<PopDataBean>) {
            if (popBeans.isEmpty()) return
            popBeans.forEach {
                // Every bean is recorded separately, so a duplicate entry in the list is recorded
                // twice.
                AdvertManager.getInstance().recordShown(it)
            }
        }
    }

    // 为 true 时不挂滚动联动收起，改用定时自动收起
    var scrollCollapseDisabled = false
    /**
     * Holds the cl_mid_news view, the root of both float layouts; collapse, expand, the timer and
     * isFloatCollapsed all act on it.
     */
    private var floatView: View? = null
    /**
     * One animator is shared by collapse and expand, so starting either cancels the other first.
     */
    private var translationAnimator: ObjectAnimator? = null
    private var collapsed = false // 标记是否已收起到右侧
    private var scrollListener: RecyclerView.OnScrollListener? = null // 滚动监听器

    // 5 秒后自动收起的任务
    private val autoCollapseTask = Runnable {
        // Reads the floatView field when it runs, so it always acts on the currently shown float,
        // not the one it was posted for.
        collapseFloatView(floatView)
    }

    /**
     * Entry point for displaying adverts; an empty list returns at once and nothing is added or
     * recorded.
     */
    fun showFloatAdverts(popDataBeans: MutableList<PopDataBean>) {
        if (popDataBeans.isEmpty()) return
        // When the key is absent, the site group decides whether the two-image layout is used.
        val openFloatAdvert: Boolean = if (ConfigKeyChecker.hasKey("isFloatAdvertDragEnabled")) {
            ConfigFlagReader.getBoolean("isFloatAdvertDragEnabled")
        } else {
            SiteUtil.isSiteGroupZ() || SiteUtil.isSiteGroupH()
        }

        val container = this.container ?: return
        val context = this.context ?: return

        if (openFloatAdvert) {
            if (popDataBeans.isEmpty()) return

            // Only the first two beans are shown in this layout, but markShown below receives the
            // whole list.
            val leftPopDataBean = popDataBeans[0]
            val rightPopDataBean = if (popDataBeans.size > 1) popDataBeans[1] else null

            // Inflated without a parent; the layout params below are supplied when the view is
            // added.
            val floatView = LayoutInflater.from(context)
                .inflate(R.layout.layout_news_float_advert_hz, null)

            // Anchored bottom-end with a 100dp bottom margin. The drag handlers later move the
            // view by changing bottomMargin.
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                addRule(RelativeLayout.ALIGN_PARENT_END)
                bottomMargin = SizeUtils.dp2px(100f)
            }

            // Removes any earlier float before adding this one, so only one stays in the
            // container.
            addFloatViewToContainer(container, floatView, params)

            val clMidNews = floatView.findViewById<View>(R.id.cl_mid_news)
            // Set before setupFloatView so that isFloatCollapsed and the auto-collapse task see
            // the new view.
            this.floatView = clMidNews

            val imgNews = floatView.findViewById<ImageView>(R.id.iv_news)
            imgNews?.let {
                it.tag = leftPopDataBean
                // Through onFloatClicked, a tap on a collapsed float only expands it; it does not
                // navigate.
                it.setOnClickListener { onFloatClicked(leftPopDataBean) }
                ImageLoaderUtils.display(
                    1, it.context, it, leftPopDataBean.floatUrl, 3f, null, 0,
                    com.dravator.basic.common.R.drawable.vc_default_image_1_1, null
                )
            }

            val imgNews2 = floatView.findViewById<ImageView>(R.id.iv_news2)
            // With a single bean the second image is hidden (GONE), so it takes no space.
            if (rightPopDataBean != null) {
                imgNews2?.visibility = View.VISIBLE
                imgNews2?.let {
                    it.tag = rightPopDataBean
                    it.setOnClickListener { onFloatClicked(rightPopDataBean) }
                    ImageLoaderUtils.display(
                        1, it.context, it, rightPopDataBean.floatUrl, 3f, null, 0,
                        com.dravator.basic.common.R.drawable.vc_default_image_1_1, null
                    )
                }
            } else {
                imgNews2?.visibility = View.GONE
            }

            val imgNewsClose = floatView.findViewById<View>(R.id.iv_news_close)
            // Closing hides the view but leaves it in the container; the next show removes it
            // through addFloatViewToContainer.
            imgNewsClose?.setOnClickListener { dismissFloat() }

            setupFloatView(clMidNews)

            markShown(popDataBeans)
        } else {
            if (popDataBeans.isEmpty()) return

            val floatView = LayoutInflater.from(context)
                .inflate(R.layout.layout_common_news_float_advert, null)

            val clMidNews = floatView.findViewById<View>(R.id.cl_mid_news)
            this.floatView = clMidNews

            val cvPop = floatView.findViewById<CarouselView3?>(R.id.cv_pop)
            // Unlike the two-image branch, every bean in the list becomes a carousel page.
            val adapter = FloatCarouselAdapter(
                context,
                popDataBeans,
                R.layout.item_channel_float
            )

            if (cvPop != null) {
                // Infinite looping and auto-play are used only with two or more pages; a single
                // page stays static.
                if (adapter.data.size > 1) {
                    cvPop.setInfinite(true)
                    cvPop.startAutoPlay()
                } else {
                    cvPop.setInfinite(false)
                }

                // The click callback is set before the adapter is handed to the carousel.
                adapter.onItemClickListener = { bean -> onFloatClicked(bean) }
                cvPop.setPages(adapter)
            }

            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                addRule(RelativeLayout.ALIGN_PARENT_END)
                bottomMargin = SizeUtils.dp2px(100f)
            }

            // Same bottom-end, 100dp placement as the two-image branch.
            addFloatViewToContainer(container, floatView, params)

            val imgNewsClose = floatView.findViewById<View>(R.id.iv_news_close)
            imgNewsClose?.setOnClickListener { dismissFloat() }

            setupFloatView(clMidNews)

            markShown(popDataBeans)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupFloatView(view: View?) {
        if (view == null) return
        // Minimum movement in pixels before a gesture counts as a drag; also used to tell taps
        // from drags on release.
        val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
        val floatView = view

        // 注册滚动监听器 - 在滑动时收起悬浮框（可由配置开关控制）
        // 检查动画开关和滚动联动收起开关
        val enableFloatAdvertScrollAnimator = ConfigUtils.isFloatAdvertScrollAnimatorEnabled()
        // When the key is absent, scroll-linked collapse is off.
        val enableScrollCollapse = if (ConfigKeyChecker.hasKey("isFloatAdvertScrollCollapseEnabled")) {
            ConfigFlagReader.getBoolean("isFloatAdvertScrollCollapseEnabled")
        } else {
            false
        }

        // All three conditions must hold. scheduleAutoCollapse uses the opposite condition, so
        // with the animator enabled exactly one of scroll collapse or the 5-second timer is
        // active.
        if (!scrollCollapseDisabled && enableFloatAdvertScrollAnimator && enableScrollCollapse) {
            // An explicitly passed RecyclerView wins; otherwise one with id recyclerView is
            // searched under the container.
            val rv = this.recyclerView ?: container?.findViewById<View>(R.id.recyclerView) as? RecyclerView
            if (rv != null) {
                // 移除旧的监听器（如果存在）
                scrollListener?.let {
                    rv.removeOnScrollListener(it)
                    scrollListener = null
                }

                scrollListener = object : RecyclerView.OnScrollListener() {
                    // True only in SCROLL_STATE_DRAGGING, so flings settling on their own and
                    // programmatic scrolls do not collapse the float.
                    var isUserScrolling = false

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        isUserScrolling = (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                        // Collapses as soon as the user starts dragging the list, before any
                        // offset is reported.
                        if (isUserScrolling && !isFloatCollapsed() && floatView.visibility == View.VISIBLE) {
                            collapseFloatView(floatView)
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Movement of more than 1px on either axis during a user drag also
                        // collapses the float.
                        if (isUserScrolling && (abs(dy) > 1 || abs(dx) > 1) && !isFloatCollapsed() && floatView.visibility == View.VISIBLE) {
                            collapseFloatView(floatView)
                        }
                    }
                }
                rv.addOnScrollListener(scrollListener!!)
            }
        }

        // Resets the flag for the new view so a float left collapsed earlier does not make this
        // one read as collapsed.
        collapsed = false

        // DragConstraintLayout handles the touch events itself and reports the drag through these
        // callbacks.
        if (floatView is DragConstraintLayout) {
            floatView.setOnDragInterceptListener(object : DragConstraintLayout.OnDragInterceptListener {
                override fun shouldInterceptDrag() = isFloatCollapsed()

                override fun onDragStart() {
                    // Stops the pending timer and any running translation so neither fights the
                    // margin change during the drag.
                    translationAnimator?.cancel()
                    floatView.removeCallbacks(autoCollapseTask)
                }

                override fun onDragMove(deltaY: Float) {
                    val parent = floatView.parent as? View ?: return
                    val lp = floatView.layoutParams as? RelativeLayout.LayoutParams ?: return
                    // Clamps bottomMargin to 0..parent height minus view height. Example: parent
                    // 1000, view 200, margin 750, deltaY 100 gives 850, clamped to 800.
                    val maxMargin = parent.height - floatView.height
                    val newBottomMargin = lp.bottomMargin + deltaY.toInt()
                    lp.bottomMargin = maxOf(0, minOf(newBottomMargin, maxMargin))
                    // Reassigning layoutParams requests a new layout so the margin change takes
                    // effect.
                    floatView.layoutParams = lp
                }

                override fun onDragEnd(intercepted: Boolean) {
                    // An intercepted drag on an expanded float restarts the timer. A
                    // non-intercepted end on a collapsed float expands it; on an expanded float it
                    // restarts the timer.
                    if (intercepted) {
                        if (!isFloatCollapsed()) {
                            scheduleAutoCollapse(floatView)
                        }
                    } else {
                        if (isFloatCollapsed()) {
                            expandFloatView(floatView)
                        } else {
                            scheduleAutoCollapse(floatView)
                        }
                    }
                }
            })
        } else {
            // 非 DragConstraintLayout 布局：用 onTouch 实现竖向拖动
            val layoutParams = floatView.layoutParams as? RelativeLayout.LayoutParams
            // Without RelativeLayout params, no touch listener is attached and the float cannot be
            // dragged.
            if (layoutParams != null) {
                floatView.setOnTouchListener(object : View.OnTouchListener {
                    private var downRawX = 0f
                    private var downRawY = 0f
                    private var lastRawY = 0f
                    private var isDragging = false

                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        // The collapsed state is sampled once per event, so an expand started
                        // during this event does not change the return value.
                        val collapsed = isFloatCollapsed()
                        when (event.actionMasked) {
                            MotionEvent.ACTION_DOWN -> {
                                downRawX = event.rawX
                                downRawY = event.rawY
                                lastRawY = event.rawY
                                isDragging = false
                                // A new touch pauses auto-collapse and stops any running animation
                                // at its current offset.
                                translationAnimator?.cancel()
                                floatView.removeCallbacks(autoCollapseTask)
                            }
                            MotionEvent.ACTION_MOVE -> {
                                val rawX = event.rawX
                                val rawY = event.rawY
                                val deltaX = abs(rawX - downRawX)
                                val deltaY = abs(rawY - downRawY)
                                // A drag starts only when vertical travel from the down point
                                // beats horizontal travel and exceeds the slop. Example with slop
                                // 16: dx 5, dy 20 starts a drag; dx 25, dy 20 does not.
                                if (!isDragging && deltaY > deltaX && deltaY > touchSlop) {
                                    isDragging = true
                                    // Resetting lastRawY here keeps the slop distance from being
                                    // applied as a sudden jump.
                                    lastRawY = rawY
                                    // Stops the parent, such as a scrolling list, from taking over
                                    // the gesture mid-drag.
                                    v.parent?.requestDisallowInterceptTouchEvent(true)
                                }
                                if (isDragging) {
                                    // Moving the finger up lowers rawY and gives a positive dy,
                                    // which raises bottomMargin so the view follows the finger.
                                    val dy = lastRawY - rawY
                                    lastRawY = rawY
                                    val newBottomMargin = layoutParams.bottomMargin + dy.toInt()
                                    // Without a parent the event is still consumed, but the view
                                    // does not move.
                                    val parent = floatView.parent as? View ?: return true
                                    val maxMargin = parent.height - floatView.height
                                    layoutParams.bottomMargin = maxOf(0, minOf(newBottomMargin, maxMargin))
                                    floatView.layoutParams = layoutParams
                                    return true
                                }
                            }
                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                // Straight-line distance from the down point to the release point.
                                val moveDistance = sqrt(
                                    (event.rawX - downRawX).toDouble().pow(2.0) +
                                    (event.rawY - downRawY).toDouble().pow(2.0)
                                ).toFloat()
                                // A tap on a collapsed float expands it. Example with slop 16: a
                                // 10px wobble counts as a tap.
                                if (!isDragging && moveDistance < touchSlop && collapsed) {
                                    expandFloatView(floatView)
                                    return true
                                }
                                isDragging = false
                                // After a drag or a tap on an expanded float, the 5-second timer
                                // is restarted.
                                if (!collapsed) {
                                    scheduleAutoCollapse(floatView)
                                }
                            }
                        }
                        // Returns true while dragging, and for every non-DOWN event while
                        // collapsed. In those cases the view's own onTouchEvent and click handling
                        // are skipped, so a collapsed float expands instead of firing its click.
                        return isDragging || (collapsed && event.actionMasked != MotionEvent.ACTION_DOWN)
                    }
                })
            }
        }

        // 启动自动收起计时
        scheduleAutoCollapse(floatView)
    }

    private fun addFloatViewToContainer(
        container: ViewGroup, view: View, params: RelativeLayout.LayoutParams
    ) {
        // 移除旧的浮窗，避免多个浮窗堆积
        for (i in container.childCount - 1 downTo 0) {
            val child = container.getChildAt(i)
            if (child.id == R.id.cl_mid_news) {
                // Cancels any auto-collapse still pending on the old view before it is detached.
                child.removeCallbacks(autoCollapseTask)
                container.removeViewAt(i)
            }
        }
        container.addView(view, params)
    }

    /**
     * 点击浮窗占位图：收起时先展开，展开时跳转并重新计时
     */
    fun onFloatClicked(popDataBean: PopDataBean?) {
        // With no float shown, nothing happens and no click is recorded.
        val floatView = floatView ?: return
        // The first tap on a collapsed float only expands it; a second tap is needed to open the
        // advert.
        if (isFloatCollapsed()) {
            expandFloatView(floatView)
        } else {
            val context = this.context
            if (context != null && popDataBean != null) {
                // The click is recorded and navigation happens only when both the context and the
                // bean are non-null.
                AdvertManager.getInstance().recordClick(popDataBean)
                ARouterUtils.navigate(context, popDataBean)
            }
            // The timer is restarted even when navigation was skipped.
            scheduleAutoCollapse(floatView)
        }
    }

    /**
     * 隐藏浮窗并清理动画、滚动监听与计时器
     */
    fun dismissFloat() {
        // ObjectAnimator.cancel also calls onAnimationEnd, so a cancelled expand posts the
        // auto-collapse task. The removeCallbacks further down runs afterwards and clears it.
        translationAnimator?.cancel()
        // Dropping listeners ensures a later cancel or end on this animator cannot change the
        // collapsed flag or reschedule.
        translationAnimator?.removeAllListeners()
        translationAnimator = null

        // Uses the same lookup as setupFloatView, so the listener is removed from the same list it
        // was added to.
        val rv = recyclerView ?: container?.findViewById<View>(R.id.recyclerView) as? RecyclerView
        scrollListener?.let {
            rv?.removeOnScrollListener(it)
        }
        // The field is cleared even when no RecyclerView is found.
        scrollListener = null

        floatView?.let { view ->
            view.removeCallbacks(autoCollapseTask)
            // Only hidden; the view stays in the container until the next show replaces it.
            view.visibility = View.GONE
        }
    }

    /**
     * 收起浮窗到右侧（留一半在外面）
     */
    fun collapseFloatView(view: View?) {
        if (view == null) return
        // 动画开关检查
        if (!ConfigUtils.isFloatAdvertScrollAnimatorEnabled()) return

        // 避免重复收起：已收起且没有动画在进行时直接返回
        if (isFloatCollapsed() && translationAnimator?.isRunning != true) return
        // Cancelling a running expand fires its onAnimationEnd, which sets collapsed to false and
        // schedules the timer. The removeCallbacks on the next line clears that task again.
        translationAnimator?.cancel()
        view.removeCallbacks(autoCollapseTask)
        // Starts from the current offset, so an interrupted expand reverses smoothly instead of
        // jumping.
        val translationX = view.translationX
        val width = (view.right - view.left).toFloat()
        // 如果宽度无效，使用固定的 45dp
        val targetTranslationX = if (width <= 0) SizeUtils.dp2px(45f).toFloat() else width / 2
        val animator = ObjectAnimator.ofFloat(
            view, "translationX", translationX, targetTranslationX
        )
        animator.duration = 350L
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // 动画开始时标记为收起状态
                collapsed = true
            }
            override fun onAnimationEnd(animation: Animator) {
                collapsed = true
            }
        })
        animator.start()
        // Stored so that a later collapse, expand, drag or dismiss can cancel it.
        translationAnimator = animator
    }

    /**
     * 展开恢复到最开始的位置
     */
    fun expandFloatView(view: View?) {
        if (view == null) return
        // 未收起且动画正在进行时不重复展开
        if (translationAnimator?.isRunning == true && !collapsed) return

        // Cancelling a running collapse fires its listeners, which set collapsed to true. This is
        // why collapsed is reset to false only after this cancel.
        translationAnimator?.cancel()
        view.removeCallbacks(autoCollapseTask)
        collapsed = false
        // Starts from the current offset, so a half-finished collapse returns smoothly to 0.
        val translationX = view.translationX
        val animator = ObjectAnimator.ofFloat(
            view, "translationX", translationX, 0f
        )
        animator.duration = 300L
        animator.interpolator = DecelerateInterpolator()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Pins the offset exactly to 0 so that isFloatCollapsed, which also checks
                // translationX > 5, reads false.
                view.translationX = 0f
                collapsed = false
                // After every completed expand the auto-collapse timer is re-armed, subject to the
                // config check.
                scheduleAutoCollapse(view)
            }
        })
        animator.start()
        translationAnimator = animator
    }

    /**
     * 判断浮窗是否已收起
     */
    fun isFloatCollapsed(): Boolean {
        // 已标记为收起，或者 translationX 已超过 5px
        return floatView != null && (collapsed || floatView!!.translationX > 5f)
    }

    /**
     * 安排自动收起任务（5秒后执行，可由配置开关控制）
     */
    fun scheduleAutoCollapse(view: View?) {
        if (view == null) return
        // Removing first keeps at most one task pending, so each call restarts the full 5 seconds.
        view.removeCallbacks(autoCollapseTask)

        // 动画开关与滚动联动收起开关检查
        val enableFloatAdvertScrollAnimator = ConfigUtils.isFloatAdvertScrollAnimatorEnabled()
        // When the key is absent, the flag defaults to false, the same default used in
        // setupFloatView.
        val enableScrollCollapse = if (ConfigKeyChecker.hasKey("isFloatAdvertScrollCollapseEnabled")) {
            ConfigFlagReader.getBoolean("isFloatAdvertScrollCollapseEnabled")
        } else {
            false
        }

        // 动画开关开启，且未使用滚动联动收起（scrollCollapseDisabled 或开关关闭）时才自动收起
        if (enableFloatAdvertScrollAnimator && (scrollCollapseDisabled || !enableScrollCollapse)) {
            // Example: with the animator enabled and the scroll flag false, the float collapses
            // after 5s. With the scroll flag true and scrollCollapseDisabled false, no timer is
            // posted and scrolling collapses it instead.
            view.postDelayed(autoCollapseTask, 5000L)
        }
    }
}
