package com.dravator.basic.core.holder

import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravator.basic.core.utils.PermissionsUtils
import com.dravator.basic.core.utils.ShareUtil
import com.dravator.basic.core.widget.BottomBar
import com.dravator.basic.core.widget.FlashBottomNewsDialog
import com.dravator.basic.core.widget.PaiPaiPrivacyPop
import com.dravator.basic.dao.appConfig.OtherStatisticServiceImpl
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.main.AuxiliaryData
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.StyleCardBean
import com.dravator.basic.main.adapter.JxxwHeaderServiceAdapter
import com.dravator.basic.main.launch.SplashAdvertFragment
import com.dravator.basic.news.activity.NewsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Each listener family of MultiCallbackDispatcher reaches the target it was built with. */
@RunWith(RobolectricTestRunner::class)
class MultiCallbackDispatcherTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = routes(app)

    @Test
    fun eachFamilyReachesItsTarget() {
        // Rx consumer: kind 10 answers a permission listener, other kinds call the function held.
        val answers = mutableListOf<String>()
        val listener = object : PermissionsUtils.IPermissionListener {
            override fun permissionGranted() { answers += "granted" }
            override fun permissionDenied(neverAskAgain: Boolean) { answers += "denied $neverAskAgain" }
        }
        MultiCallbackDispatcher(10, listener).accept(true)
        MultiCallbackDispatcher(10, listener).accept(false)
        MultiCallbackDispatcher(24, { v: Any? -> answers += "next $v" }).accept(7)
        assertEquals(listOf("granted", "denied false", "next 7"), answers)

        // Rx function: auxiliary settings are kept on the statistics service.
        val service = OtherStatisticServiceImpl()
        val data = AuxiliaryData()
        assertSame(data, MultiCallbackDispatcher(0, service).apply(data))
        assertSame(data, service.auxiliaryData)

        // The skip countdown's end finishes the advert.
        var finished = false
        val advert = SplashAdvertFragment().apply {
            advertListener = object : SplashAdvertFragment.AdvertListener { override fun finish() { finished = true } }
        }
        MultiCallbackDispatcher(0, advert).advanceSplashAd()
        assertTrue(finished)

        // The privacy prompt links to one agreement when agreed automatically, another otherwise.
        val pop = PaiPaiPrivacyPop(app)
        MultiCallbackDispatcher(0, pop).updateAgreementUrl(true)
        val auto = pop.agreementUrl
        MultiCallbackDispatcher(0, pop).updateAgreementUrl(false)
        assertFalse(auto == pop.agreementUrl)

        // A tab tap tells the bottom bar's listener the tab's tag.
        val bar = BottomBar(app)
        var tab: String? = null
        bar.bottomClickListener = object : BottomBar.OnBottomClickListener { override fun onBottomClick(tag: String?) { tab = tag } }
        MultiCallbackDispatcher(0, bar).submitComment(null, "home")
        assertEquals("home", tab)

        // Play state goes to the vertical video holder of kind 2.
        val holder = NormalVerticalVideoHolder(TextView(app))
        MultiCallbackDispatcher(2, holder).updateCommentCount(3, true)
        assertTrue(holder.playing)
        assertEquals(3, holder.playPosition)

        // Recommended video and flash news taps open the item's detail page.
        val video = item("9", NewsItemBean.TYPE_VIDEO)
        MultiCallbackDispatcher(0, StyleCardBean()).itemClick(0, video, TextView(app))
        opened(app, NewsDetailActivity::class.java, "contentId" to "9")
        MultiCallbackDispatcher(1, FlashBottomNewsDialog(app)).onItemClick(item("8", NewsItemBean.TYPE_ARTICLE), 0)
        opened(app, NewsDetailActivity::class.java, "contentId" to "8")

        // A header entry tap opens its channel's link.
        val header = JxxwHeaderServiceAdapter()
        RecyclerView(app).adapter = header
        header.setList(listOf(ChannelBean().apply { linkUrl = "news://channel/local" }))
        MultiCallbackDispatcher(0, header).onItemClick(header, View(app), 0)
        val channel = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, channel.action)
        assertEquals(Uri.parse("news://channel/local"), channel.data)

        // A tap in the share panel closes it.
        val panel = Dialog(app).apply { show() }
        ShareUtil.getInstance().shareDialog = panel
        MultiCallbackDispatcher(11, ShareUtil.getInstance()).onItemChildClick(header, View(app), 0)
        assertFalse(panel.isShowing)
    }
}
