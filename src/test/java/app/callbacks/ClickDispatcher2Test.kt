/*
 * Tests ClickDispatcher2, a click listener built from a type number and a target, together with
 * views whose own buttons the tests press directly. The click helper builds a new dispatcher and
 * calls onClick with a fresh View unless the test passes one. Each test pairs types with targets
 * and checks the effect: a dialog or pop-up closed, a page finished, an intent or permission
 * request started, or a listener or handler called. clear resets StackCardsMainUtil.actionFunction
 * after every test, because that static would otherwise carry over into the next one.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dmcbig.mediapicker.PickerActivity
import com.dravator.basic.common.utils.FastClickUtil
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.R
import com.dravator.basic.core.base.BaseRecyclerViewFragment
import com.dravator.basic.core.crash.CrashReportActivity
import com.dravator.basic.core.holder.opened
import com.dravator.basic.core.holder.routes
import com.dravator.basic.core.utils.SplashActionFunction
import com.dravator.basic.core.widget.ContentGoodsLinkView
import com.dravator.basic.core.widget.FoldCommentDialog
import com.dravator.basic.core.widget.JsChooseImagePopView
import com.dravator.basic.core.widget.PaiPaiPrivacyPop
import com.dravator.basic.dao.model.response.news.NewsArticleBean
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult
import com.dravator.basic.dao.model.response.main.SplashADBean
import com.dravator.basic.main.activity.NewsActivity
import com.dravator.basic.main.adapter.GuideAdapter
import com.dravator.basic.main.launch.SplashAdvertFragment
import com.dravator.basic.main.launch.SplashMainActivity
import com.dravator.basic.main.utils.StackCardsMainUtil
import com.dravator.basic.me.fragment.CollectionMediaFragment
import com.dravator.basic.news.activity.NewsDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class ClickDispatcher2Test {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The clicked view matters only for the types that forward it, such as 7 and 21; elsewhere the
     * default fresh View is enough.
     */
    private fun click(type: Int, target: Any, view: View = View(app)) = ClickDispatcher2(type, target).onClick(view)
    private fun host(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private fun <F : Fragment> attach(activity: AppCompatActivity, fragment: F): F {
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        return fragment
    }

    @After
    fun clear() {
        // actionFunction is shared static state that the last test sets; clearing it keeps the
        // tests independent of their run order.
        StackCardsMainUtil.actionFunction = null
    }

    @Test
    fun dismissTypesCloseTheirDialogOrPopUp() {
        val dialog = FoldCommentDialog(host()).apply { show() }
        // Type 17 on a showing FoldCommentDialog leaves it no longer showing.
        click(17, dialog)
        assertFalse(dialog.isShowing)

        val parent = FrameLayout(app)
        val pop = JsChooseImagePopView(app)
        parent.addView(pop)
        pop.findViewById<View>(R.id.ll_cancel)!!.performClick()
        assertEquals("without a listener even cancel leaves it open", parent, pop.parent)
        val picked = mutableListOf<String>()
        pop.onImageItemListener = object : JsChooseImagePopView.OnImageItemListener {
            override fun onCamera() { picked += "camera" }
            override fun onAlbum() { picked += "album" }
        }
        // Once a listener is set, the album button calls onAlbum only and removes the pop-up from
        // its parent.
        pop.findViewById<View>(R.id.tv_album)!!.performClick()
        assertEquals(listOf("album"), picked)
        assertNull(pop.parent)
    }

    @Test
    fun finishTypesCloseTheirPage() {
        val crash = Robolectric.buildActivity(CrashReportActivity::class.java).setup().get()
        // The crash page's close button both finishes the page and kills the process;
        // ShadowProcess records the kill instead of performing it.
        crash.findViewById<View>(R.id.crash_close)!!.performClick()
        assertTrue(crash.isFinishing)
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))

        val activity = host()
        // Type 99 on an attached fragment finishes its host activity.
        click(99, attach(activity, CollectionMediaFragment()))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun thePermissionButtonAsksOnlyWhenARationaleWouldShowElseOpensTheAppSettings() {
        val picker = Robolectric.buildActivity(PickerActivity::class.java).setup().get()
        // With no rationale flag set, the click opens this app's details settings for a result
        // with request code 301.
        click(3, picker)
        val settings = shadowOf(picker).nextStartedActivityForResult
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.action)
        assertEquals("package:" + app.packageName, settings.intent.dataString)
        assertEquals(301, settings.requestCode)

        // Once a rationale would be shown for READ_MEDIA_IMAGES, the same click requests only that
        // permission, with the same request code.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES", true)
        click(3, picker)
        val request = shadowOf(picker).lastRequestedPermission
        assertEquals(listOf("android.permission.READ_MEDIA_IMAGES"), request.requestedPermissions.toList())
        assertEquals(301, request.requestCode)
    }

    @Test
    fun theGuideButtonRoutesToTheMainPageAndClosesTheGuideUnlessAListenerTakesOver() {
        routes(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = GuideAdapter(activity)
        val taken = mutableListOf<View>()
        // A set launchClickListener takes over the click: it receives the clicked view and nothing
        // is started.
        adapter.launchClickListener = com.dravator.basic.main.launch.LaunchClickListener { taken += it }
        val button = View(app)
        click(21, adapter, button)
        assertEquals(listOf(button), taken)
        assertNull(shadowOf(app).nextStartedActivity)

        adapter.launchClickListener = null
        click(21, adapter)
        // Drains the main looper before checking, so any work the click posted has run.
        shadowOf(Looper.getMainLooper()).idle()
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(NewsActivity::class.java.name, main.component!!.className)
        // Masking the flags leaves other flags on the intent out of the comparison.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, main.flags and 0x24000000)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun linksAndItemsOpenTheirPagesButNotWithoutALinkOrOnAFastTap() {
        routes(app)
        val goods = ContentGoodsLinkView(app)
        // With no bind data, and then with an empty link, clicks start nothing; only a non-empty
        // link opens, as the intent's data.
        goods.performClick()
        goods.bindData = ShortVideoBindDataResult().apply { link = "" }
        goods.performClick()
        assertNull(shadowOf(app).nextStartedActivity)
        goods.bindData!!.link = "https://goods.example/1"
        goods.performClick()
        assertEquals("https://goods.example/1", shadowOf(app).nextStartedActivity.dataString)

        // Type 14 on an article opens NewsDetailActivity with the article's id and title as
        // extras.
        click(14, NewsArticleBean().apply { id = "a1"; title = "t" })
        opened(app, NewsDetailActivity::class.java, "contentId" to "a1", "title" to "t")

        // A lastClickTime of now makes the next click a fast tap, so even a pop-up with a URL
        // opens nothing; with it reset to 0, the following click passes that check but has an
        // empty URL.
        FastClickUtil.lastClickTime = System.currentTimeMillis()
        click(19, PaiPaiPrivacyPop(app).apply { agreementUrl = "https://privacy.example" })
        FastClickUtil.lastClickTime = 0
        click(19, PaiPaiPrivacyPop(app).apply { agreementUrl = "" })
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun forwardingTypesReachTheirListenerOrTheTargetsOwnHandler() {
        val calls = mutableListOf<Any>()
        val empty = EmptyLayout(app)
        // Clicks with no listener, and then with a listener while clicks are disabled, record
        // nothing; only with clickEnabled true does the listener run.
        empty.performClick()
        empty.clickListener = View.OnClickListener { calls += "retry" }
        empty.clickEnabled = false
        empty.performClick()
        assertTrue(calls.isEmpty())
        empty.clickEnabled = true
        empty.performClick()
        assertEquals(listOf<Any>("retry"), calls)

        val fragment = object : BaseRecyclerViewFragment() {
            override fun onViewClick(v: View) { calls += v }
        }
        val view = View(app)
        // Type 7 forwards the clicked view to the fragment's own onViewClick; type 0 runs the
        // target as a no-argument function.
        click(7, fragment, view)
        click(0, { calls += "action" } as () -> Unit, view)
        assertEquals(listOf("retry", view, "action"), calls)
    }

    @Test
    fun theStackCardsListGoesToTheSplashListFunctionWhenOneIsSet() {
        // With no actionFunction, type 24 has no effect on the splash page; once a
        // SplashActionFunction is set, the same list reaches the splash page, whose single advert
        // fragment shows one item for the one bean.
        val list = listOf(SplashADBean().apply { holdTime = 3 })
        click(24, list)
        val splash = Robolectric.buildActivity(SplashMainActivity::class.java).setup().get()
        StackCardsMainUtil.actionFunction = SplashActionFunction(splash, 2)
        click(24, list)
        val advert = splash.supportFragmentManager.fragments.filterIsInstance<SplashAdvertFragment>().single()
        assertEquals(1, advert.viewPager.adapter!!.itemCount)
    }
}
