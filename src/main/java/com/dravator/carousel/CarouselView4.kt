/*
 * A FrameLayout that puts a ViewPager2 around any RecyclerView adapter to make a carousel with
 * optional endless looping, edge previews, page transforms and timed auto-advance. Looping works
 * because WrapperAdapter reports 1024 times the real item count and maps each position back with a
 * modulo. AdapterDataObserver passes changes from the caller's adapter on to that wrapper.
 * Auto-play is an AutoPlayRunnable that posts itself again; touch, scroll state, window visibility
 * and attach events stop or restart it. Moves made by code go through scrollToItem, which either
 * jumps or runs an animator held in the animator field so that stopScroll can cancel it.
 */
package com.dravator.carousel

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.os.PowerManager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.camera.camera2.impl.IntActionRunnable
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.dravator.basic.core.widget.carousel.FakeDragUpdateListener
import kotlin.jvm.JvmOverloads
import kotlin.jvm.internal.Ref
import kotlin.math.absoluteValue
import kotlin.math.sign

class CarouselView4 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {

        /**
         * One interpolator instance is shared by every scroll animation that scrollToItem starts.
         */
        private val INTERPOLATOR = AccelerateDecelerateInterpolator()

        /**
         * 重置页面的变换属性，并恢复其初始高度。
         *
         * @param view 页面View
         */
        @JvmStatic
        fun resetPageTransformer(view: View) {
            // The first elevation seen is cached in a view tag under this id, so later resets
            // restore that base value and not whatever a transformer set last.
            val tagBaseElevation = R.id.carousel_tag_base_elevation
            view.translationX = 0.0f
            view.translationY = 0.0f
            view.translationZ = 0.0f
            view.scaleX = 1.0f
            view.scaleY = 1.0f
            view.alpha = 1.0f
            view.rotation = 0.0f
            view.rotationX = 0.0f
            view.rotationY = 0.0f
            // The pivot goes back to the centre, and the camera distance scales with density so 3D
            // rotations look alike across screens.
            view.pivotX = (view.width * 0.5f)
            view.pivotY = (view.height * 0.5f)
            view.cameraDistance = (view.resources.displayMetrics.density * 1280)
            // On the first call the tag is empty, so the current elevation is read, stored and
            // used; later calls reuse the stored Float.
            val baseElevation = view.getTag(tagBaseElevation) as? Float ?: {
                val baseElevation1 = ViewCompat.getElevation(view)
                view.setTag(tagBaseElevation, baseElevation1)
                baseElevation1
            }.invoke()
            ViewCompat.setElevation(view, baseElevation)
        }

        /**
         * @param view CarouselView4
         */
        @JvmStatic
        fun notifyRangeChanged(view: CarouselView4, positionStart: Int, changeCount: Int, payload: Any?) {
            // In loop mode each real item occurs once per round of realItemCount wrapper
            // positions, so a change is repeated for the rounds near the current page. Example: 5
            // real items and offscreen limit 2 give preChangeRound = (2+3)/5+1 = 2; currentItem
            // 2562 is round 512, so rounds 510 to 514 are notified at positionStart + i*5.
            view.wrapperAdapter?.apply {
                // Without looping, wrapper and real positions are the same, so one pass-through is
                // enough. canLoop also ensures realItemCount is at least 2 below.
                if (!view.canLoop()) {
                    notifyItemRangeChanged(positionStart, changeCount, payload)
                    return
                }
                val realItemCount = wrappedAdapter.itemCount
                // coerceAtLeast(1) covers ViewPager2's default limit of -1.
                val pageCount = view.viewPager.offscreenPageLimit.coerceAtLeast(1)
                val preChangeRound = (pageCount + 3) / realItemCount + 1
                val curRealRound: Int = view.currentItem / realItemCount
                val startRealRound = (curRealRound - preChangeRound).coerceAtLeast(0)
                // Capped at the last full round, itemCount/realItemCount - 1, which is 1023 while
                // looping.
                val endRealRound = (curRealRound + preChangeRound).coerceAtMost(itemCount / realItemCount - 1)
                for (i in startRealRound..endRealRound) {
                    val startPosition = positionStart + i * realItemCount
                    notifyItemRangeChanged(startPosition, changeCount, payload)
                }
            }
        }

        /**
         * Applies the preview padding again, for previews changed after the view was built.
         */
        @JvmStatic
        fun refreshPreviewSpace(view: CarouselView4) {
            view.applyPreviewPadding(view.previewLeft, view.previewRight)
        }

        /**
         * 滚动到Item。
         *
         * @param view   CarouselView4
         * @param item   RecyclerView的Item位置
         * @param smooth 是否平滑滚动
         */
        internal fun scrollToItem(view: CarouselView4, item: Int, smooth: Boolean, nonAnim: Int) {
            // Bit 2 of nonAnim forces a jump. setCurrentItem passes 6 (bit set) and always jumps;
            // auto-play passes 4 (bit clear), so smooth is honoured.
            val smoothScroll =
                if (nonAnim and 2 != 0) false
                else smooth

            view.viewPager.apply {
                // A non-smooth request stops any animation in flight first, so that animation
                // cannot keep moving the pager after the position change.
                if (!smoothScroll) {
                    view.stopScroll()
                    setCurrentItem(item, false)
                    return
                }
                // One page step in pixels is the pager extent along its orientation minus both
                // previews. Example: width 1080 with previews 60 and 60 gives 960, so moving from
                // item 10 to 12 animates 1920 px.
                val pageDistance: Int = (if (orientation == ViewPager2.ORIENTATION_VERTICAL) {
                    height
                } else {
                    width
                }) - view.previewLeft - view.previewRight
                // Zero or less when the pager is not laid out yet or the previews fill it; the
                // code then falls back to a jump.
                if (pageDistance <= 0) {
                    view.stopScroll()
                    setCurrentItem(item, false)
                    return
                }

                val scrollDistance = (item - currentItem) * pageDistance
                // Already on the target, it returns before stopScroll, so a scroll already running
                // is left alone.
                if (scrollDistance == 0) return
                view.stopScroll()
                // The animator runs from 0 to the total pixel offset; lastValue is shared with the
                // update listener across frames.
                val animator = ValueAnimator.ofInt(0, scrollDistance)
                // Stored so stopScroll and the next scrollToItem can cancel it.
                view.animator = animator
                val lastValue = Ref.IntRef()
                animator.addUpdateListener(FakeDragUpdateListener(this, lastValue))
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // When the check fails the animation is cancelled at once, which runs the
                        // cancel and end callbacks below.
                        if (!beginFakeDrag()) {
                            animation.cancel()
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (isFakeDragging) endFakeDrag()
                        // The identity check stops an ending old animator from clearing a newer
                        // one that was started after it.
                        if (view.animator === animation) view.animator = null
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // cancel() on a ValueAnimator reports both cancel and end, so both
                        // handlers share the same guarded body.
                        if (isFakeDragging) endFakeDrag()
                        if (view.animator === animation) view.animator = null
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                animator.interpolator = INTERPOLATOR
                // Every programmatic smooth move takes 500 ms, whatever the distance.
                animator.duration = 500
                animator.start()
            }
        }

    }

    /**
     * Down-event coordinates saved by onInterceptTouchEvent, used to judge the drag direction on
     * later moves.
     */
    internal var touchStartX = 0f
    internal var touchStartY = 0f
    /**
     * The scroll animation now running, or null; its listener clears it when it finishes.
     */
    internal var animator: ValueAnimator? = null
    var wrapperAdapter: WrapperAdapter<*>? = null

    /**
     * 轮播底层ViewPager2.
     */
    internal val viewPager = ViewPager2(context)

    /**
     * Public read-only access to the pager that is used inside the view.
     */
    val viewPager2: ViewPager2
        get() = viewPager

    val pageChangeListener = PageChangeListener()
    /**
     * One observer instance is registered on each wrapped adapter, so setAdapter can unregister it
     * from the old adapter.
     */
    val adapterDataObserver = AdapterDataObserver()
    val autoPlayRunnable = AutoPlayRunnable()

    /**
     * 真实的Item位置
     */
    internal var realPosition = 0

    /**
     * 是否启用无限轮播
     */
    var infinite = true
        set(value) {
            // Toggling changes the wrapper count (×1024 or ×1), so the data is fully refreshed and
            // the pager realigned to the same real item. During init wrapperAdapter is still null,
            // so nothing is notified.
            if (field != value) {
                field = value
                wrapperAdapter?.apply {
                    notifyDataSetChanged()
                    realignPosition()
                }
            }
        }

    /**
     * 多久播放下一张.
     */
    var playDuration = 5000L
    var playAuto = true
        set(value) {
            // Runs even if the value did not change; startAutoPlay removes any pending callback
            // first, so repeated sets never stack runs.
            field = value
            if (value) {
                startAutoPlay()
            } else {
                stopAutoPlay()
            }
        }
    var nestedTouchCompat = true
    /**
     * Changing the axis is also pushed to every Carousel2PageTransformer, and the preview padding
     * is applied again on the new axis.
     */
    var orientation
        get() = viewPager.orientation
        set(value) {
            viewPager.orientation = value
            pageTransformers.forEach { transformer ->
                if (transformer is Carousel2PageTransformer) {
                    transformer.orientation = value
                }
            }
            applyPreviewPadding(previewLeft, previewRight)
        }

    /**
     * Kept so that later orientation changes can reach the installed transformers.
     */
    private var pageTransformers = emptyList<ViewPager2.PageTransformer>()
    /**
     * May be null; AutoPlayRunnable then treats the screen as interactive.
     */
    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager

    /**
     * Reused on every auto-play tick so no Rect is allocated per run.
     */
    private val visibleRect = Rect()

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * 左边预览空间px。
     */
    var previewLeft = 0

    /**
     * 右边预览空间px。
     */
    var previewRight = 0

    /**
     * The caller's own adapter, not the looping wrapper.
     */
    val adapter: RecyclerView.Adapter<*>?
        get() = wrapperAdapter?.wrappedAdapter

    val currentItem
        get() = viewPager.currentItem

    @JvmOverloads
    fun setCurrentItem(item: Int) {
        // Item is a wrapper position. nonAnim 6 has bit 2 set, so this always jumps without
        // animation.
        scrollToItem(this, item, false, 6)
    }

    /**
     * Maps the pager position back to the caller's index; 0 when no adapter is set.
     */
    val currentItemReal
        get() = wrapperAdapter?.toRealPosition(currentItem) ?: 0

    var offscreenPageLimit
        get() = viewPager.offscreenPageLimit
        set(value) {
            viewPager.offscreenPageLimit = value
        }

    init {
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CarouselView4)
        try {
            // init viewPager
            viewPager.orientation = array.getInt(R.styleable.CarouselView4_mj_carousel4_orientation, 0)
            infinite = array.getBoolean(R.styleable.CarouselView4_mj_carousel4_infinite, true)

            // set transform animator
            val scaleAlpha = array.getFloat(R.styleable.CarouselView4_mj_carousel4_scale, 0.8f)
            val pageAlpha = array.getFloat(R.styleable.CarouselView4_mj_carousel4_alpha, 1.0f)
            val pageSpace = array.getDimension(R.styleable.CarouselView4_mj_carousel4_space, 0f)
            val transformer = Carousel2PageTransformer(
                scaleAlpha,
                pageAlpha,
                orientation
            )
            val marginPageTransformer = Carousel2MarginPageTransformer(pageSpace.toInt())
            // Installing the transformers here also resets any pages that exist.
            setPageTransformers(transformer, marginPageTransformer)

            offscreenPageLimit =
                array.getInt(R.styleable.CarouselView4_mj_carousel4_offscreen_limit, 2)

            viewPager.isUserInputEnabled =
                array.getBoolean(R.styleable.CarouselView4_mj_carousel4_user_input_enable, true)
            previewLeft =
                array.getDimensionPixelSize(R.styleable.CarouselView4_mj_carousel4_preview_left, 0)
            previewRight =
                array.getDimensionPixelSize(R.styleable.CarouselView4_mj_carousel4_preview_right, 0)

            playDuration = array.getInt(R.styleable.CarouselView4_mj_carousel4_play_duration, 5000).toLong()
            // Setting playAuto here already posts the first auto-play run.
            playAuto = array.getBoolean(R.styleable.CarouselView4_mj_carousel4_play_auto, true)
        } finally {
            array.recycle()
        }
        // Applied after the attributes are read so the padding uses the preview sizes from XML.
        applyPreviewPadding(previewLeft, previewRight)
        viewPager.registerOnPageChangeCallback(pageChangeListener)
        // The pager fills this layout.
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * A single item never loops; this also keeps the modulo in toRealPosition away from a zero
     * count.
     */
    fun canLoop() = infinite && (adapter?.itemCount ?: 0) > 1

    private fun canScrollInDirection(direction: Float): Boolean {
        // 根据图片可滑动(orientation, direction)方向 = -向滑方向 ( 右滑事件的方向向左, 故需要-1取负 )
        val d = -sign(direction).toInt()
        return if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            (viewPager.getChildAt(0) as RecyclerView).canScrollHorizontally(d)
        } else {
            (viewPager.getChildAt(0) as RecyclerView).canScrollVertically(d)
        }
    }

    internal fun stopScroll() {
        // Cancelling runs the animator's listener, which clears the field; after that, the pager
        // gets its own stop handling.
        animator?.cancel()
        if (viewPager.isFakeDragging) viewPager.endFakeDrag()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Handled before children see the event, so auto-play pauses on every touch and resumes on
        // up or cancel even when a child consumes the gesture.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> stopAutoPlay()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (playAuto) {
                startAutoPlay()
            }
            else -> {
            }
        }
        return super.dispatchTouchEvent(event)
    }

    internal fun realignPosition() {
        // Posted so that it runs after the pending adapter notification, using the last real index
        // that PageChangeListener recorded.
        viewPager.post(IntActionRunnable(realPosition, 8, this))
    }

    private fun applyPreviewPadding(paddingLeft: Int, paddingRight: Int) {
        // The fields are stored even when the RecyclerView child is missing, so a later
        // orientation change can apply them.
        this.previewLeft = paddingLeft
        this.previewRight = paddingRight

        val view = viewPager.getChildAt(0) as? RecyclerView ?: return
        view.run {
            // With clipToPadding off, neighbouring pages draw into the padding, which shows them
            // as previews. In vertical mode previewLeft becomes top padding and previewRight
            // bottom padding.
            clipToPadding = false
            isNestedScrollingEnabled = false
            if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                setPadding(paddingLeft, 0, paddingRight, 0)
            } else {
                setPadding(0, paddingLeft, 0, paddingRight)
            }
            requestLayout()
            viewPager.post { viewPager.requestTransform() }
        }
    }

    /**
     * 开始自动轮播。
     */
    fun startAutoPlay() {
        // Removing first ensures at most one pending run, whatever the number of calls.
        stopAutoPlay()
        postDelayed(autoPlayRunnable, playDuration)
    }

    /**
     * 停止自动轮播。
     */
    fun stopAutoPlay() {
        removeCallbacks(autoPlayRunnable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the timer that was dropped when the view was last detached.
        if (playAuto) {
            startAutoPlay()
        }
    }

    override fun onDetachedFromWindow() {
        // Both the timer and any running scroll animation are stopped, so neither touches the
        // pager after detach.
        stopAutoPlay()
        stopScroll()
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Only active when nestedTouchCompat is on, the pager flag holds, and the pager can scroll
        // at least one way. It never intercepts for itself; it only decides whether the parent may
        // take over.
        if (nestedTouchCompat
            && viewPager.isUserInputEnabled
            && (canScrollInDirection(-1f) || canScrollInDirection(1f))
        ) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartX = ev.x
                    touchStartY = ev.y
                    // The gesture is claimed from the parent at once; the move handling may hand
                    // it back.
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = ev.x - touchStartX
                    val dy = ev.y - touchStartY // to right    to bottom
                    val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                    // figure out which direction the user is mainly dragging in
                    val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
                    val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f
                    // Disallow parent to intercept touch events
                    if (scaledDx <= touchSlop && scaledDy <= touchSlop) {
                        // do nothing
                    } else if (isVpHorizontal == (scaledDy > scaledDx) || !canScrollInDirection(
                            if (isVpHorizontal) dx else dy
                        )
                    ) {
                        // Allow parent to intercept touch events
                        parent?.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // A main-axis drag past the slop that the pager can follow keeps the
                        // parent out. Drags inside the slop change nothing.
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Hidden windows stop auto-play; when the window is visible again, auto-play resumes only
        // if playAuto is on.
        if (visibility != View.VISIBLE) {
            stopAutoPlay()
        } else if (playAuto) {
            startAutoPlay()
        }
    }

    /**
     * 设置Adapter。
     *
     * @param adapter 适配器
     */
    @Suppress("UNCHECKED_CAST")
    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        // The old wrapped adapter drops the shared observer before the new WrapperAdapter
        // registers it in its init.
        this.adapter?.unregisterAdapterDataObserver(adapterDataObserver)
        wrapperAdapter = WrapperAdapter(adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        viewPager.adapter = wrapperAdapter
        // The real index resets to 0 so that realignPosition targets the first real item of the
        // new data.
        realPosition = 0
        realignPosition()
    }

    fun setUserInputEnabled(enable: Boolean) {
        viewPager.isUserInputEnabled = enable
    }

    fun setPageTransformers(vararg transformers: ViewPager2.PageTransformer) {
        // Reset in case there was an existing pageTransformer
        // 重置
        (viewPager.getChildAt(0) as? RecyclerView)
            ?.apply {
                // Pages that already exist are reset first so effects from the old transformers do
                // not stay on them.
                for (i in 0 until childCount) {
                    getChildAt(i)?.apply(Companion::resetPageTransformer)
                }
            }

        this.pageTransformers = transformers.asList()
        if (transformers.isEmpty()) {
            // Even with no transformers, pages are still normalised on every frame.
            viewPager.setPageTransformer(ResetPageTransformer)
            viewPager.requestTransform()
            return
        }

        viewPager.setPageTransformer(CompositePageTransformer().apply {
            // ResetPageTransformer comes before the caller's transformers, so each of them starts
            // each frame from default properties.
            addTransformer(ResetPageTransformer)
            for (transform in transformers) {
                addTransformer(transform)
            }
        })
        viewPager.requestTransform()
    }

    /**
     * 自动轮播线程.
     */
    inner class AutoPlayRunnable : Runnable {
        override fun run() {
            val itemCount = this@CarouselView4.adapter?.itemCount ?: 0
            // Advances only with at least two items, a visible window, a shown pager, and an
            // interactive screen (a null PowerManager counts as interactive).
            if (itemCount > 1
                && windowVisibility == View.VISIBLE
                && viewPager.isShown
                && powerManager?.run { isInteractive } != false
            ) {
                val maxSize = width * height
                if (maxSize > 0 && viewPager.getLocalVisibleRect(visibleRect)) {
                    val willShowSize = visibleRect.width() * visibleRect.height()
                    // At least half of this view's area must be visible. Example: a 1080×600 view
                    // with a visible rect of 1080×250 gives 0.42, so that tick is skipped.
                    if (willShowSize * 1.0f / maxSize >= .5f) {
                        val curPosition = currentItem + 1
                        // Without looping, the item after the last one wraps to 0. nonAnim 4
                        // leaves bit 2 clear, so the move is smooth.
                        scrollToItem(
                            this@CarouselView4,
                            if (canLoop() || curPosition < itemCount) curPosition else 0,
                            true,
                            4
                        )
                    }
                }
            }
            // The run always posts itself again, even when skipped, so the timer keeps running.
            startAutoPlay()
        }
    }

    inner class AdapterDataObserver : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            // A full refresh, then a realign to the remembered real item, because the wrapper
            // count may have changed.
            wrapperAdapter?.apply {
                notifyDataSetChanged()
            }
            realignPosition()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            notifyRangeChanged(this@CarouselView4, positionStart, itemCount, null)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // While looping each real item is repeated across many rounds, so structural changes
            // are sent as a full refresh plus realign. This checks infinite, not canLoop, so it
            // also happens with one item.
            if (infinite) {
                wrapperAdapter?.apply {
                    notifyDataSetChanged()
                }
                realignPosition()
                return
            }
            wrapperAdapter?.apply {
                // Without infinite, wrapper and real positions match, so the range passes straight
                // through.
                notifyItemRangeInserted(positionStart, itemCount)
            }
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            if (infinite) {
                wrapperAdapter?.apply {
                    notifyDataSetChanged()
                }
                realignPosition()
                return
            }
            wrapperAdapter?.apply {
                notifyItemMoved(fromPosition, toPosition)
            }
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            if (infinite) {
                wrapperAdapter?.apply {
                    notifyDataSetChanged()
                }
                realignPosition()
                return
            }
            wrapperAdapter?.apply {
                notifyItemRangeRemoved(positionStart, itemCount)
            }
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            notifyRangeChanged(this@CarouselView4, positionStart, itemCount, payload)
        }

    }

    inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        /**
         * Records the real index behind the selected wrapper position so that realignPosition can
         * return to it after data changes.
         */
        override fun onPageSelected(position: Int) {
            realPosition = wrapperAdapter?.toRealPosition(position) ?: 0
        }

        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                // Idle restarts the timer when enabled, and dragging stops it; settling leaves it
                // as it is.
                ViewPager2.SCROLL_STATE_IDLE -> {
                    if (playAuto) {
                        startAutoPlay()
                    }
                }
                ViewPager2.SCROLL_STATE_DRAGGING -> stopAutoPlay()
            }
        }
    }

    inner class WrapperAdapter<VH : RecyclerView.ViewHolder>(
        val wrappedAdapter: RecyclerView.Adapter<VH>
    ) : RecyclerView.Adapter<VH>() {

        init {
            // The shared observer is registered at construction; stable ids follow the wrapped
            // adapter.
            wrappedAdapter.registerAdapterDataObserver(adapterDataObserver)
            super.setHasStableIds(wrappedAdapter.hasStableIds())
        }

        override fun findRelativeAdapterPositionIn(
            adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
            viewHolder: RecyclerView.ViewHolder,
            localPosition: Int
        ): Int {
            // Positions asked for this wrapper are returned as they are; any other adapter gets
            // the real position.
            return if (adapter === this)
                localPosition
            else
                wrappedAdapter.findRelativeAdapterPositionIn(
                    adapter,
                    viewHolder,
                    toRealPosition(localPosition)
                )
        }

        fun toRealPosition(position: Int) =
            if (canLoop()) position % wrappedAdapter.itemCount else position

        override fun getItemCount() =
            wrappedAdapter.itemCount shl (if (canLoop()) 10 else 0) // * 1024

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            return wrappedAdapter.onCreateViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            wrappedAdapter.bindViewHolder(holder, toRealPosition(position))
        }

        override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
            // Payloads are not passed on; the wrapped adapter always gets a full bind at the real
            // position.
            wrappedAdapter.bindViewHolder(holder, toRealPosition(position))
        }

        override fun getItemId(position: Int): Long {
            // While looping, one real item appears at many positions, so the wrapper position
            // itself is used as the id to keep ids unique.
            return if (!hasStableIds()) RecyclerView.NO_ID else if (canLoop()) position.toLong() else wrappedAdapter.getItemId(
                position
            )
        }

        /**
         * View types come from the real item, so recycled holders match what the wrapped adapter
         * made.
         */
        override fun getItemViewType(position: Int) = wrappedAdapter.getItemViewType(
            toRealPosition(position)
        )

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            wrappedAdapter.onAttachedToRecyclerView(recyclerView)
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            wrappedAdapter.onDetachedFromRecyclerView(recyclerView)
        }

        override fun onFailedToRecycleView(holder: VH): Boolean {
            return wrappedAdapter.onFailedToRecycleView(holder)
        }

        override fun onViewAttachedToWindow(holder: VH) {
            wrappedAdapter.onViewAttachedToWindow(holder)
        }

        override fun onViewDetachedFromWindow(holder: VH) {
            wrappedAdapter.onViewDetachedFromWindow(holder)
        }

        override fun onViewRecycled(holder: VH) {
            wrappedAdapter.onViewRecycled(holder)
        }
    }

    object ResetPageTransformer : ViewPager2.PageTransformer {
        /**
         * Runs for every page on every scroll frame, bringing it back to default transform
         * properties.
         */
        override fun transformPage(page: View, position: Float) {
            resetPageTransformer(page)
        }
    }

}
