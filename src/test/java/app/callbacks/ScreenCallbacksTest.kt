/*
 * Drives the app's numbered callback classes under Robolectric and checks the screen change that
 * each kind or mode produces. Each test builds a real activity, fragment, view or bean and hands
 * it to a dispatcher or listener built with a kind number. It fires the callback, then reads the
 * result through Robolectric's shadows: the next started activity, isFinishing, fragment state or
 * the values a lambda collected. Work posted to the paused main looper runs only when idle()
 * drains it, so tests call idle() between a callback and its check.
 */
package app.callbacks

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.download.DownloadResult
import com.dravator.basic.core.holder.item
import com.dravator.basic.core.holder.opened
import com.dravator.basic.core.holder.routes
import com.dravator.basic.dao.model.response.city.CityPlateBean
import com.dravator.basic.dao.model.response.city.CityPlateDetailResponse
import com.dravator.basic.dao.model.response.news.LiveNewBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult
import com.dravator.basic.dao.model.response.user.ActivitySignInBean
import com.dravator.basic.dao.model.response.user.PhoneListResponse
import com.dravator.basic.dao.presenter.main.MainCallbackDispatcher
import com.dravator.basic.dao.presenter.user.LoginPresenter
import com.dravator.basic.main.activity.ElderEditionMainActivity
import com.dravator.basic.main.launch.task.FlowResult
import com.dravator.basic.main.shortvideo.ShortVideoFullscreenClickListener
import com.dravator.basic.main.shortvideo.ShortVideoFullscreenFragment
import com.dravator.basic.main.shortvideo.ShortVideoListFragment
import com.dravator.basic.main.utils.StackCardsMainUtil
import com.dravator.basic.me.adapter.ActivitySignInAdapter
import com.dravator.basic.me.widget.ActivitySignInView
import com.dravator.basic.news.activity.NewsDetailActivity
import com.dravator.basic.subscribe.activity.SubscribeMoreActivity
import com.dravator.uni.UniLocationActivity
import net.dravator.miniprogram.core.MiniProgramNavBar
import net.dravator.miniprogram.core.PhotoDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import com.dravator.basic.common.utils.FastClickUtil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zlc.season.rxdownload4.Progress
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ScreenCallbacksTest {
    /**
     * A getter rather than a stored value, so each read returns the Application that Robolectric
     * set up for the current test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Runs every task queued on the paused main looper; callbacks that post their work show their
     * effect only after this call.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun clickDispatcherReachesTheScreenOfItsKind() {
        routes(app)
        // Kind 6: a video row carrying its item opens the item's page.
        val row = View(app).apply { tag = item("n1", NewsItemBean.TYPE_VIDEO) }
        ClickDispatcher(6).onClick(row)
        opened(app, NewsDetailActivity::class.java, "contentId" to "n1")
        // Kind 8: its fixed route, the page of more accounts to subscribe to.
        ClickDispatcher(8).onClick(row)
        opened(app, SubscribeMoreActivity::class.java)
        // Kind 13: the elder edition's back button closes it.
        val elder = Robolectric.buildActivity(ElderEditionMainActivity::class.java).setup().get()
        ClickDispatcher(13).onClick(View(elder))
        assertTrue(elder.isFinishing)
        // Kind 21: a second click within 600 ms is ignored, so the stack changes once.
        FastClickUtil.lastClickTime = 0
        // The check compares against the state read here, so it holds whether the stack starts
        // expanded or not: one toggle flips it, and two would restore it.
        val before = StackCardsMainUtil.isExpanded
        ClickDispatcher(21).onClick(row)
        ClickDispatcher(21).onClick(row)
        assertEquals(!before, StackCardsMainUtil.isExpanded)
    }

    @Test
    fun dismissNavBarAndPhotoDetailDispatchers() {
        var flow: Any? = null
        val onFlow: (Any?) -> Unit = { flow = it }
        // Kind 1 reports FlowResult.Success to the function it holds; the dialog argument is null
        // here.
        DismissDispatcher(1, onFlow).onDismiss(null)
        assertSame(FlowResult.Success, flow)
        val location = Robolectric.buildActivity(UniLocationActivity::class.java).setup().get()
        // Kind 2 finishes the activity it holds.
        DismissDispatcher(2, location).onDismiss(null)
        assertTrue(location.isFinishing)

        val navBar = MiniProgramNavBar(app)
        val clicked = View(app)
        val seen = mutableListOf<Any?>()
        val callback = { v: Any? -> seen += v }
        // The constructor's argument order decides what the callback gets: with the nav bar first
        // it receives the nav bar, with the callback first it receives the clicked view. The list
        // records both calls in order.
        NavBarClickListener(navBar, callback).onClick(clicked)
        NavBarClickListener(callback, navBar).onClick(clicked)
        assertEquals(listOf<Any?>(navBar, clicked), seen)

        val intent = Intent(app, PhotoDetailActivity::class.java)
            .putStringArrayListExtra("photos", arrayListOf("a.jpg", "b.jpg", "c.jpg")).putExtra("index", 1)
        val photos = Robolectric.buildActivity(PhotoDetailActivity::class.java, intent).setup().get()
        // The counter is one-based: index 1 of three photos reads "2/3".
        assertEquals("2/3", photos.indexView.text.toString())
        // Kind 0 hides the counter, and kind 1 closes the screen.
        PhotoDetailClickListener(photos, 0).onClick(photos.indexView)
        assertEquals(View.GONE, photos.indexView.visibility)
        PhotoDetailClickListener(photos, 1).onClick(photos.indexView)
        assertTrue(photos.isFinishing)
    }

    @Test
    fun actionFunctionKindsHandTheirArgumentOn() {
        val got = mutableListOf<Any?>()
        val action = { v: Any? -> got += v; v }
        // Kind 5 runs the action later, on the main thread.
        ActionFunction(5, action).invoke(2.5)
        // Nothing runs synchronously: the list stays empty until idle() runs the posted task.
        assertTrue(got.isEmpty())
        idle()
        assertEquals(listOf<Any?>(2.5), got)
        val error = IOException("x")
        // Kind 7 runs at once, with no idle(). It hands the action a DownloadResult.Error that
        // wraps the very same throwable.
        ActionFunction(7, action).invoke(error)
        assertSame(error, (got.last() as DownloadResult.Error).error)
        // Kind 13 turns Progress(1, 4) into a percentage: 1 / 4 × 100 = 25.0, asserted with zero
        // tolerance.
        ActionFunction(13, action).invoke(Progress(1, 4))
        assertEquals(25.0, (got.last() as DownloadResult.Progress).progress, 0.0)
        // Kind 9 keeps only a throwable whose message matches.
        assertSame(error, ActionFunction(9, action).invoke(error))
        // This action returns a throwable with message "y", which differs from "x", so the result
        // is null.
        assertNull(ActionFunction(9) { IOException("y") }.invoke(error))
    }

    @Test
    fun shortVideoListTasksDriveTheList() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = ShortVideoListFragment()
        val asked = mutableListOf<Int>()
        // Answers every page request at once with ten video items named after the page, and
        // records which page was asked for.
        list.pageChangeCallback = object : ShortVideoListFragment.PageChangeCallback {
            override fun onLoadPage(fragment: ShortVideoListFragment, page: Int) {
                asked += page
                fragment.setData((1..10).map { item("v$page-$it", NewsItemBean.TYPE_VIDEO) }, page)
            }
        }
        // commitNow attaches the fragment synchronously, but its first load is posted, so idle()
        // must follow.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        idle()
        // The pending refresh asked for page 1, whose first video plays.
        assertEquals(listOf(1), asked)
        assertEquals(0, list.currentPosition)
        assertTrue(list.isPlaying)
        // Without smooth scrolling the page change lands at once, and idle() then runs the pager's
        // callbacks.
        list.viewPager!!.setCurrentItem(7, false)
        idle()
        assertEquals(7, list.currentPosition)
        // Position 7 of a ten-item page asks for nothing more, while position 8 asks for page 2.
        // The threshold for loading the next page therefore lies between these two positions.
        assertEquals(listOf(1), asked)
        list.viewPager!!.setCurrentItem(8, false)
        idle()
        assertEquals(listOf(1, 2), asked)
        // The points countdown of the video shown moves on to the next one.
        MainCallbackDispatcher(0, list, list.adapter.data[8]).onEnd()
        idle()
        assertEquals(9, list.currentPosition)

        val full = ShortVideoFullscreenFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, full).commitNow()
        // Kind 0 of the fullscreen listener takes the fragment off the screen.
        ShortVideoFullscreenClickListener(full, 0).onClick(full.requireView())
        // Pending transactions are run so that any removal the click queued is applied before
        // isAdded is read.
        activity.supportFragmentManager.executePendingTransactions()
        assertFalse(full.isAdded)
    }

    @Test
    fun mainCallbackDispatcherModes() {
        // Mode 0 attaches each live to the items linking to it.
        val linked = NewsItemBean().apply { isNewLiveLink = true; articleBean.liveId = "L1"; articleBean.coverImg = "c.jpg" }
        val plain = NewsItemBean().apply { articleBean.liveId = "L1" }
        val result = NewsContentResult()
        val lives = NewsLiveContentResult().apply { list = listOf(LiveNewBean().apply { id = "L1" }) }
        // apply changes the items in place and returns the same NewsContentResult it was built
        // with.
        assertSame(result, MainCallbackDispatcher(0, arrayListOf(linked, plain), result).apply(lives))
        // The linked item gets content type 53 and a live bean whose cover is copied from its
        // article.
        assertEquals(53, linked.contentType)
        assertEquals("c.jpg", linked.newLiveBean!!.coverImg)
        assertNull(plain.newLiveBean)
        // Mode 1 orders the plates by their index and drops those outside the list.
        val plates = listOf("a", "b", "c").map { id -> CityPlateDetailResponse().apply { obj = CityPlateBean().apply { this.id = id } } }
        // Worked example: the indexes are b→0, a→2 and c→5. The list has three entries, so index 5
        // is out of range, c is dropped and the result is b then a.
        val ordered = MainCallbackDispatcher(hashMapOf("a" to 2, "b" to 0, "c" to 5), arrayListOf(1, 2, 3))
            .apply(plates.toTypedArray<Any?>()) as List<*>
        assertEquals(listOf("b", "a"), ordered.map { (it as CityPlateBean).id })
        // The phone's entries: live task and reporter connection, then collaborative.
        val entries = MainCallbackDispatcher(0, LoginPresenter(app), "13800000000").apply(
            mapOf(com.dravator.basic.common.utils.MD5Utils.md5("13800000000") to 1),
            PhoneListResponse().apply { phoneList = listOf("13800000000") }, emptyMap<String, Any>()) as List<*>
        assertEquals(listOf("直播任务", "记者连线", "协同办公"),
            entries.map { (it as com.dravator.basic.dao.model.response.subscribe.MeItemBean).title })
        // A tap on a sign-in day opens the day's sign-in link.
        val days = ActivitySignInAdapter().apply { setList(listOf(ActivitySignInBean().apply { actionType = "https://h5.example/sign"; date = 0 })) }
        val view = ActivitySignInView(app).apply { activityDetail.id = "A7" }
        // Position 0 is that single day. The click builds its link from the day's action type, the
        // view's activity id A7 and the day's date.
        MainCallbackDispatcher(0, days, view).onItemClick(days as BaseQuickAdapter<*, *>, view, 0)
        val link = shadowOf(app).nextStartedActivity.data.toString()
        // startsWith fixes the link, the id and only the start of the date part. The link is also
        // passed as the message, so a failure shows the actual value.
        assertTrue(link, link.startsWith("https://h5.example/sign?activityId=A7&date=19"))
    }
}
