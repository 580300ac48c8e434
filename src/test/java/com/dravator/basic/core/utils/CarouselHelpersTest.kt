/*
 * Drives the carousel helpers under Robolectric with two clocks the test controls. RxJava's
 * computation scheduler is swapped for a TestScheduler, so interval timers fire only when tick
 * advances it. Main-looper work and smooth scrolls run only as idle moves the paused looper
 * forward. The tests cover CarouselView4 preview scaling and pausing while hidden or detached, and
 * CarouselCardUtil's card timer, which holds during a drag. They also cover the scroll, scanner
 * and geolocation callback classes, CarouselSmoothUtil's stepping, pausing, looping and tap
 * dispatch, timer release for detached lists, and CarouselSmoothOnceAction's run to the end and
 * back.
 */
package com.dravator.basic.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.common.http.dao.ActionDispatcher
import com.dravator.basic.core.adapter.NewsRecommendRecyclerAdapter
import com.dravator.basic.core.widget.FollowButton
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean
import com.dravator.carousel.CarouselView4
import com.dravator.basic.core.holder.routes
import com.dravator.zxing.ScanActivity
import com.dravator.zxing.view.PermissionApplyInformDialog
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class CarouselHelpersTest {

    /**
     * One test clock per test instance; the handler below hands it to every
     * Schedulers.computation() lookup.
     */
    private val clock = TestScheduler()

    @Before
    fun timersOnATestClock() {
        // Installed before each test so timers created by the helpers are scheduled on the test
        // clock. reset() in @After restores the real scheduler for other test classes.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
    }

    /**
     * With the default 0 this runs only tasks already due; a positive value also advances the
     * looper clock, so delayed posts and animation frames in that span run.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun tick(seconds: Long) {
        // Running pending main-thread posts first lets a start that was posted take effect before
        // the timer advances. The idle after the advance runs whatever the fired timer posted back
        // to the main thread.
        idle()
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
        idle()
    }

    /** Cards 200 px wide in a list 300 px wide: one whole card and half of the next show. */
    private class Cards(var count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(FrameLayout(parent.context).apply {
                // -1 is MATCH_PARENT, so cards fill the list's 100 px height.
                layoutParams = ViewGroup.LayoutParams(200, -1)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

        override fun getItemCount() = count
    }

    /**
     * Each call builds a separate activity, so lists made by different calls never share a window.
     */
    private fun list(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
        activity.setContentView(FrameLayout(activity).apply { addView(list, 300, 100) })
        // Lets the layout pass run so positions and scroll offsets are readable straight after.
        idle()
        return list
    }

    private val RecyclerView.first
        get() = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()

    private fun touch(view: View, action: Int, x: Float, y: Float, downTime: Long) =
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0))

    /**
     * Moves in five 16 ms frames, each a fifth of the distance; from 250 to 200 that is 10 px per
     * step. With release false the finger stays down, so the list stays in SCROLL_STATE_DRAGGING.
     */
    private fun drag(view: View, fromX: Float, toX: Float, release: Boolean) {
        val down = SystemClock.uptimeMillis()
        touch(view, MotionEvent.ACTION_DOWN, fromX, 50f, down)
        for (step in 1..5) {
            idle(16)
            touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 5, 50f, down)
        }
        if (release) {
            // The 300 ms wait comes after the last move and before the finger lifts.
            idle(300)
            touch(view, MotionEvent.ACTION_UP, toX, 50f, down)
        }
    }

    private fun tap(view: View, x: Float, y: Float) {
        // Down and up at the same point with no time between, so no move is seen.
        val down = SystemClock.uptimeMillis()
        touch(view, MotionEvent.ACTION_DOWN, x, y, down)
        touch(view, MotionEvent.ACTION_UP, x, y, down)
    }

    private fun carousel(previews: Int = 0): CarouselView4 {
        // Only create() runs here; content is set before start, resume and visible, so the
        // carousel is in the window when it first becomes visible.
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val frame = FrameLayout(controller.get())
        val carousel = CarouselView4(controller.get())
        frame.addView(carousel, 300, 200)
        controller.get().setContentView(frame)
        controller.start().resume().visible()
        // Robolectric's window session does not report the app window as shown.
        ReflectionHelpers.callInstanceMethod<Any>(carousel.rootView.parent, "dispatchAppVisibility",
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        // Previews are set before the adapter, which has three pages that fill the pager.
        carousel.previewLeft = previews
        carousel.previewRight = previews
        ActionDispatcher(21, carousel).run()
        carousel.setAdapter(object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(FrameLayout(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

            override fun getItemCount() = 3
        })
        // Runs layout so the pages' view holders exist when the test reads them.
        idle()
        return carousel
    }

    @Test
    fun carouselView4ShowsShrunkPreviewsBesideTheCurrentPage() {
        // With 50 px previews on each side of a 300 px carousel, the current page is 300 - 2 * 50
        // = 200 px wide, as the last assert checks.
        val carousel = carousel(previews = 50)
        val pages = carousel.viewPager2.getChildAt(0) as RecyclerView
        // Child 0 of the ViewPager2 is its inner RecyclerView; !! fails the test if the neighbour
        // at that offset was not laid out.
        fun page(offset: Int) = pages.findViewHolderForAdapterPosition(carousel.currentItem + offset)!!.itemView
        assertEquals(1f, page(0).scaleY)
        assertEquals(0.8f, page(1).scaleY)
        assertEquals(0.8f, page(-1).scaleY)
        assertEquals(200, page(0).width)
    }

    @Test
    fun carouselView4StopsWhileHiddenOrDetachedAndResumesAfter() {
        val carousel = carousel()
        val frame = carousel.parent as FrameLayout

        // While the window is GONE, 6000 ms passes with no advance; once VISIBLE again, 5600 ms is
        // enough for one step.
        carousel.dispatchWindowVisibilityChanged(View.GONE)
        idle(6000)
        assertEquals(0, carousel.currentItemReal)
        carousel.dispatchWindowVisibilityChanged(View.VISIBLE)
        idle(5600)
        assertEquals(1, carousel.currentItemReal)

        // Detaching holds the page the same way, and reattaching with the same size starts
        // stepping again from 1 to 2.
        frame.removeView(carousel)
        idle(6000)
        assertEquals(1, carousel.currentItemReal)
        frame.addView(carousel, 300, 200)
        idle(5600)
        assertEquals(2, carousel.currentItemReal)
    }

    @Test
    fun cardCarouselTicksUntilADragAndRestartsOnTheNextIdle() {
        // Started before its cards came, it runs once it is started with them.
        val cards = Cards(2)
        val list = list(cards)
        // This first start sees only two cards; the data grows to five before the next start.
        CarouselCardUtil.startCardCarousel(list)
        cards.count = 5
        cards.notifyDataSetChanged()
        idle()
        CarouselCardUtil.startCardCarousel(list)
        // A second start keeps the one running interval.
        CarouselCardUtil.startCardCarousel(list)
        // The tick fires the interval and the 1000 ms idle lets the smooth scroll settle, leaving
        // card 1 as the whole card.
        tick(2)
        idle(1000)
        assertEquals(1, list.first)

        // A 50 px leftward drag with the finger kept down.
        drag(list, 250f, 200f, release = false)
        assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, list.scrollState)
        // The offset is recorded mid-drag; a tick while dragging must leave it unchanged.
        val held = list.computeHorizontalScrollOffset()
        tick(2)
        idle(1000)
        assertEquals(held, list.computeHorizontalScrollOffset())

        // This lift uses a fresh downTime; the 2000 ms idle lets any settle or fling end so the
        // state is IDLE before the next tick.
        touch(list, MotionEvent.ACTION_UP, 200f, 50f, SystemClock.uptimeMillis())
        idle(2000)
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, list.scrollState)
        val before = list.first
        tick(2)
        idle(1000)
        assertNotEquals(before, list.first)
    }

    @Test
    fun cardCallbacksScrollOpenTheScannerOnGrantAndForwardGeolocation() {
        val list = list(Cards(5))
        // One invoke scrolls the list by one card, seen as first going from 0 to 1 after 1000 ms.
        CarouselScrollAction(list, Rect(), 0, CarouselCardUtil.CardSmoothScroller(list.context)).invoke(1L)
        idle(1000)
        assertEquals(1, list.first)
        // The 30 s idle gives the scroll time to reach the end, where card 4 is the last
        // completely visible one.
        CarouselCardCallback(0, list, list.adapter!!).invoke(2L)
        idle(30000)
        assertEquals(4, (list.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition())
        val empty = list(Cards(0))
        // On an empty list the callback must not scroll; the offset stays 0.
        CarouselCardCallback(0, empty, empty.adapter!!).invoke(3L)
        idle(1000)
        assertEquals(0, empty.computeHorizontalScrollOffset())

        // The scanner is the ScanService the app's route tables name; its text comes back to the card.
        val app = RuntimeEnvironment.getApplication()
        // Registers the app's route tables so the scanner can be found by route.
        routes(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val scanned = mutableListOf<String>()
        val denied = mutableListOf<String>()
        val dialog = PermissionApplyInformDialog(activity, 0)
        dialog.show()
        // The shown dialog is passed through a Ref so the action can dismiss it.
        val shown = Ref.ObjectRef<PermissionApplyInformDialog>().apply { element = dialog }
        val onScan = CarouselCardCallback(1, activity, { text: String -> scanned += text })
        // With camera denied, the dialog closes, the denial callback runs once and no activity is
        // started for a result.
        CarouselScrollAction(shown, onScan, 1, { denied += "denied" }).invoke(mapOf("android.permission.CAMERA" to false))
        assertFalse(dialog.isShowing)
        assertEquals(listOf("denied"), denied)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        // An empty Ref means no dialog is shown; with camera granted, the scanner start is posted,
        // so the looper is idled before it is read.
        CarouselScrollAction(Ref.ObjectRef<Any>(), onScan, 1, { denied += "denied" }).invoke(mapOf("android.permission.CAMERA" to true))
        shadowOf(Looper.getMainLooper()).idle()
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ScanActivity::class.java.name, scan.intent.component!!.className)
        // The result is fed back under KEY_RESULT; its text must reach the scan callback while the
        // denial count stays 1.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("KEY_RESULT", "https://news.example/qr"))
        assertEquals(listOf("https://news.example/qr"), scanned)
        assertEquals(1, denied.size)

        val decisions = mutableListOf<String>()
        val geolocation = object : GeolocationPermissionsCallback {
            override fun invoke(origin: String, allow: Boolean, retain: Boolean) {
                decisions += "$origin $allow $retain"
            }
        }
        // The geolocation callback is forwarded the origin with allow true and retain false.
        CarouselCardCallback(2, geolocation, "https://news.example").invoke(true)
        assertEquals(listOf("https://news.example true false"), decisions)
    }

    /**
     * Each item is as wide as the 300 px list: text fills y 0–60 and the follow button fills y
     * 60–100. A tap at y 30 therefore hits the content, and a tap at y 80 hits the button.
     */
    private class Recommended : NewsRecommendRecyclerAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = FrameLayout(parent.context).apply { layoutParams = ViewGroup.LayoutParams(300, -1) }
            item.addView(TextView(parent.context), FrameLayout.LayoutParams(300, 60))
            item.addView(FollowButton(parent.context), FrameLayout.LayoutParams(300, 40).apply { topMargin = 60 })
            return object : RecyclerView.ViewHolder(item) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    @Test
    fun smoothCarouselStepsEachSecondPausesUnderAFingerAndTurnsTapsIntoClicks() {
        val adapter = Recommended()
        val list = list(adapter)
        // Each bean has its own SubscribeBean, so the listener maps a callback back to a bean by
        // identity and reports its index.
        val beans = List(3) { NewsItemBean().apply { subscribeBean = SubscribeBean() } }
        val clicks = mutableListOf<String>()
        adapter.onItemChildClickListener = object : NewsRecommendRecyclerAdapter.OnItemChildClickListener {
            override fun onFollowClick(subscribeBean: SubscribeBean?, followButton: FollowButton) {
                clicks += "follow ${beans.indexOf(beans.first { it.subscribeBean === subscribeBean })}"
            }

            override fun onContentClick(context: Context, subscribeBean: SubscribeBean?) {
                clicks += "content ${beans.indexOf(beans.first { it.subscribeBean === subscribeBean })}"
            }
        }
        // Started before its data came, it steps once the data is set.
        CarouselSmoothUtil.startSmoothCarousel(list)
        CarouselSmoothUtil.setNewsItems(list, beans)
        // Three beans give 60 items once set.
        assertEquals(60, adapter.itemCount)
        // Started before the data, the first tick after setNewsItems still steps to item 1.
        tick(1)
        idle(10000)
        assertEquals(1, list.first)

        // A finger down pauses it; lifting the finger starts it again.
        val down = SystemClock.uptimeMillis()
        // The finger is held through a whole tick, so first stays 1. The lift reuses the same
        // downTime, so it closes that gesture, and the next tick steps to 2.
        touch(list, MotionEvent.ACTION_DOWN, 150f, 30f, down)
        tick(1)
        idle(10000)
        assertEquals(1, list.first)
        touch(list, MotionEvent.ACTION_UP, 150f, 30f, down)
        tick(1)
        idle(10000)
        assertEquals(2, list.first)

        // At position 2 the whole-width item covers x 150, so the taps give content then follow
        // for bean 2.
        tap(list, 150f, 30f)
        tap(list, 150f, 80f)
        assertEquals(listOf("content 2", "follow 2"), clicks)

        // Near the end it goes back to the first item.
        list.scrollToPosition(59)
        idle()
        tick(1)
        idle(100)
        assertEquals(0, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        // and keeps stepping from there.
        tick(1)
        idle(10000)
        assertEquals(1, list.first)
    }

    @Test
    fun carouselsLetGoOfAListThatLeavesItsWindowAndStepAgainWhenItIsBack() {
        // Runs the same checks on both helper objects; each keeps its timers in a lazy map read
        // through the Kotlin delegate field autoScrollTimers$delegate.
        for (util in listOf(CarouselCardUtil, CarouselSmoothUtil)) {
            val list = list(Cards(5))
            if (util == CarouselCardUtil) CarouselCardUtil.startCardCarousel(list) else CarouselSmoothUtil.startSmoothCarousel(list)
            val frame = list.parent as FrameLayout
            frame.removeView(list)
            // Removing the list from its window must drop its timer entry at once.
            assertFalse(ReflectionHelpers.getField<Lazy<Map<*, *>>>(util, "autoScrollTimers\$delegate").value.containsKey(list))
            // Re-adding the list with its old size must start stepping again without another start
            // call.
            frame.addView(list, 300, 100)
            tick(2)
            idle(10000)
            assertEquals(1, list.first)
        }
    }

    @Test
    fun aVerticalSwipeOnTheSmoothCarouselScrollsThePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = Cards(5)
        }
        // The 100 px list sits at the top of a 2100 px column inside a 500 px ScrollView, so the
        // page can scroll.
        val page = ScrollView(activity)
        page.addView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(list, 300, 100)
            addView(View(activity), 300, 2000)
        })
        activity.setContentView(page, ViewGroup.LayoutParams(300, 500))
        idle()
        CarouselSmoothUtil.startSmoothCarousel(list)
        val down = SystemClock.uptimeMillis()
        // Touches start inside the list at y 90 and move up 40 px per frame to y -110, a vertical
        // swipe that the page must take.
        touch(page, MotionEvent.ACTION_DOWN, 150f, 90f, down)
        for (step in 1..5) {
            idle(16)
            touch(page, MotionEvent.ACTION_MOVE, 150f, 90f - 40f * step, down)
        }
        assertTrue(page.scrollY > 0)
    }

    /**
     * Layout id 0 is never inflated because onCreateDefViewHolder builds the 200 px card itself;
     * the adapter holds five items.
     */
    private class Quick : BaseQuickAdapter<String, BaseViewHolder>(0, MutableList(5) { "card $it" }) {
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int) =
            BaseViewHolder(FrameLayout(parent.context).apply { layoutParams = ViewGroup.LayoutParams(200, -1) })

        override fun convert(holder: BaseViewHolder, item: String) {}
    }

    @Test
    fun smoothOnceStepsToTheLastItemReturnsFromTheEndAndTurnsTapsIntoClicks() {
        val adapter = Quick()
        val clicks = mutableListOf<String>()
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                clicks += adapter.getItem(position) as String
            }
        })
        val list = list(adapter)

        CarouselSmoothOnceAction(list, list.layoutManager).invoke()
        // After 900 ms the offset is still 0, so the first movement comes later.
        idle(900)
        assertEquals(0, list.computeHorizontalScrollOffset())
        // Samples the offset every 100 ms for 30 s.
        val offsets = List(300) {
            idle(100)
            list.computeHorizontalScrollOffset()
        }
        // It reaches the right end, then, idle there, heads back to the start.
        assertEquals(5 * 200 - 300, offsets.max())
        assertEquals(0, offsets.last())

        // Back at offset 0, card 0 covers x 0–200 and card 1 covers x 200–400, so x 250 hits card
        // 1.
        tap(list, 250f, 50f)
        assertEquals(listOf("card 1"), clicks)
    }
}
