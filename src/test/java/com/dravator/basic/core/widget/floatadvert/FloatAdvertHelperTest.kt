/*
 * Exercises FloatAdvertHelper in a 480×800 RelativeLayout that holds a full-size RecyclerView. The
 * float is a carousel for several adverts and a two-image view for one, and the companion's host
 * bookkeeping is also checked. AdvertManager's singleton shown and clicked lists are cleared
 * before each test. ConfigKeyChecker's static config is set by reflection and cleared to null
 * after each test, so flags never leak between tests. Floats are found as direct container
 * children with the cl_mid_news id.
 */
package com.dravator.basic.core.widget.floatadvert

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravator.basic.core.R
import com.dravator.basic.core.base.BaseFragmentKt
import com.dravator.basic.dao.ConfigKeyChecker
import com.dravator.basic.dao.model.events.FloatEvent
import com.dravator.basic.dao.model.response.news.PopDataBean
import com.dravator.basic.dao.utils.AdvertManager
import com.dravator.carousel.CarouselView3
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FloatAdvertHelperTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val container = RelativeLayout(activity)
    /**
     * The list gets the recyclerView id and fills the container; the second test drags it.
     */
    private val list = RecyclerView(activity).apply {
        id = R.id.recyclerView
        layoutManager = LinearLayoutManager(activity)
    }

    /**
     * Each advert gets a distinct link, so the opened intent shows which one was clicked.
     */
    private fun advert(n: Int) = PopDataBean().apply { linkUrl = "https://news.example/advert/$n" }

    private fun config(json: String?) =
        ReflectionHelpers.setStaticField(ConfigKeyChecker::class.java, "config", json?.let { JSONObject(it) })

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Before
    fun screen() {
        // These lists live on a singleton, so without clearing, counts would carry over between
        // tests.
        AdvertManager.getInstance().shown.clear()
        AdvertManager.getInstance().clicked.clear()
        container.addView(list, RelativeLayout.LayoutParams(-1, -1))
        activity.setContentView(container, FrameLayout.LayoutParams(480, 800))
        idle()
    }

    @After
    fun defaults() = config(null)

    /**
     * Only direct children are checked, so a float that was not replaced would show as a second
     * match.
     */
    private fun floats() = (0 until container.childCount).map { container.getChildAt(it) }.filter { it.id == R.id.cl_mid_news }

    @Test
    fun carouselFloatExpandsOnTapNavigatesAndCollapsesAfterFiveSeconds() {
        val helper = FloatAdvertHelper(activity, container, null)
        val beans = mutableListOf(advert(1), advert(2))
        helper.showFloatAdverts(beans)
        // Showing again replaces the earlier float.
        helper.showFloatAdverts(beans)
        idle()
        // single() proves the second show replaced the float; shown still records both calls,
        // hence beans + beans.
        val float = floats().single()
        val params = float.layoutParams as RelativeLayout.LayoutParams
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM))
        // End, resolved to the right in a left-to-right layout.
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_RIGHT))
        assertEquals(beans + beans, AdvertManager.getInstance().shown)
        val carousel = float.findViewById<CarouselView3>(R.id.cv_pop)!!.carousel
        // Two adverts give 2048 pager items.
        assertEquals(2 * 1024, carousel.viewPager2.adapter!!.itemCount)

        // Clicks the current page's item view in the ViewPager2's inner RecyclerView.
        fun tapPage() = (carousel.viewPager2.getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(carousel.currentItem)!!.itemView.performClick()
        tapPage()
        // A tap on the expanded float records the first advert as clicked and opens its link with
        // ACTION_VIEW.
        assertEquals(listOf(beans[0]), AdvertManager.getInstance().clicked)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://news.example/advert/1", opened.dataString)

        idle(5000)
        // The extra 400 ms lets the collapse finish, leaving the float shifted right by half its
        // width.
        idle(400)
        assertTrue(helper.isFloatCollapsed())
        assertEquals(float.width / 2f, float.translationX)
        // Collapsed, it moves with a vertical drag, which the carousel under it does not take.
        val margin = params.bottomMargin
        val drag = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to 20f,
                MotionEvent.ACTION_MOVE to -30f, MotionEvent.ACTION_UP to -30f)) touch(float, action, y, drag)
        // The margin grows by the distance from the first move to the last, 20 to -30, which is 50
        // px; the 30 px from the down point is not counted.
        assertEquals(margin + 50, params.bottomMargin)
        // A tap on the collapsed float only brings it back.
        tapPage()
        idle(400)
        assertFalse(helper.isFloatCollapsed())
        assertEquals(0f, float.translationX)
        // The tap only expands the float: clicked stays at one entry and no activity starts.
        assertEquals(1, AdvertManager.getInstance().clicked.size)
        assertNull(shadowOf(activity).nextStartedActivity)

        float.findViewById<View>(R.id.iv_news_close)!!.performClick()
        // The close button hides the float but does not remove it.
        assertEquals(View.GONE, float.visibility)
    }

    private fun touch(view: View, action: Int, y: Float, downTime: Long) =
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 20f, y, 0))

    @Test
    fun twoImageFloatCollapsesOnAListDragAndMovesWithAVerticalDrag() {
        // Turns on both the float drag flag and the list-scroll collapse flag.
        config("""{"isFloatAdvertDragEnabled": true, "isFloatAdvertScrollCollapseEnabled": true}""")
        val helper = FloatAdvertHelper(activity, container, null)
        helper.showFloatAdverts(mutableListOf(advert(1)))
        idle()
        val float = floats().single()
        // With one advert, the second image stays GONE.
        assertEquals(View.GONE, float.findViewById<View>(R.id.iv_news2)!!.visibility)
        // No timer: it stays out until the list is dragged.
        idle(6000)
        assertFalse(helper.isFloatCollapsed())

        val down = SystemClock.uptimeMillis()
        // A 40 px upward drag on the list is enough to collapse the float.
        touch(list, MotionEvent.ACTION_DOWN, 400f, down)
        touch(list, MotionEvent.ACTION_MOVE, 360f, down)
        touch(list, MotionEvent.ACTION_UP, 360f, down)
        idle(400)
        assertTrue(helper.isFloatCollapsed())
        assertEquals(float.width / 2f, float.translationX)

        val params = float.layoutParams as RelativeLayout.LayoutParams
        val margin = params.bottomMargin
        val drag = SystemClock.uptimeMillis()
        touch(float, MotionEvent.ACTION_DOWN, 50f, drag)
        touch(float, MotionEvent.ACTION_MOVE, 20f, drag)
        touch(float, MotionEvent.ACTION_MOVE, -30f, drag)
        touch(float, MotionEvent.ACTION_UP, -30f, drag)
        // Same 50 px rule as the carousel float, and dragging does not expand it.
        assertEquals(margin + 50, params.bottomMargin)
        assertTrue(helper.isFloatCollapsed())
    }

    /**
     * A fragment that acts as first-screen host and records each advert list handed to it.
     */
    class Host : BaseFragmentKt(), FirstScreenFloatHost {
        val shown = mutableListOf<List<PopDataBean>>()

        override fun isFirstScreenFloatHost() = true

        override fun showFirstScreenHostFloat(popBeans: List<PopDataBean>) {
            shown += popBeans
        }
    }

    @Test
    fun companionClaimsTheHostReadsPendingFloatsAndHandsFirstScreenFloatsUp() {
        val first = BaseFragmentKt()
        val second = BaseFragmentKt()
        // Only one fragment holds the host at a time. Releasing from a fragment that does not hold
        // it changes nothing, and after the holder releases, another can claim.
        assertTrue(FloatAdvertHelper.claimHost(first))
        assertFalse(FloatAdvertHelper.claimHost(second))
        FloatAdvertHelper.releaseHost(second)
        assertTrue(FloatAdvertHelper.isCurrentHost(first))
        FloatAdvertHelper.releaseHost(first)
        assertTrue(FloatAdvertHelper.claimHost(second))
        FloatAdvertHelper.releaseHost(second)

        val pending = advert(3)
        // The sticky event holds a null entry that the pending list drops; once sticky events are
        // removed, the list is empty.
        EventBus.getDefault().postSticky(FloatEvent(listOf(pending, null)))
        assertEquals(listOf(pending), FloatAdvertHelper.getPendingPopDataBeans())
        EventBus.getDefault().removeAllStickyEvents()
        assertEquals(emptyList<PopDataBean>(), FloatAdvertHelper.getPendingPopDataBeans())

        val host = Host()
        val page = BaseFragmentKt()
        // The page is a child of the host, so the host is above it in the fragment tree.
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        host.childFragmentManager.beginTransaction().add(page, "page").commitNow()
        // Adverts are keyed by column name, and showFirstScreenFloat looks them up with the same
        // key.
        AdvertManager.getInstance().adverts["column"] = listOf(pending)
        // It returns true and passes that column's adverts to the host.
        assertTrue(FloatAdvertHelper.showFirstScreenFloat(page, "column"))
        assertEquals(listOf(listOf(pending)), host.shown)
        // The host itself has no host above it.
        assertFalse(FloatAdvertHelper.showFirstScreenFloat(host, "column"))
    }
}
