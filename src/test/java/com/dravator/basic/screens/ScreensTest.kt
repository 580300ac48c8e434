/*
 * Exercises screen-level entry points under Robolectric: list video auto-play, web page reloads,
 * user verification, the security check, the radio float view, token storage, the refresh header,
 * the RFT players and the O2O bridge's action queue. Fragments are hosted through show(), which
 * adds them to a fresh FragmentActivity and drains the main looper so pending layout runs before
 * any assertion. Playback state, loaded URLs and reload counts are read from Robolectric shadows
 * of VideoView and WebView, not from anything drawn on screen.
 */
package com.dravator.basic.screens

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.dravator.basic.core.R
import com.dravator.basic.core.base.BaseListVideoFragment
import com.dravator.basic.core.base.BaseWebViewFragment
import com.dravator.basic.core.miniprogram.CheckVerifyCallback
import com.dravator.basic.core.o2o.O2OClientActivity
import com.dravator.basic.core.utils.SecurityCheckUtil
import com.dravator.basic.core.widget.floatView.XYRadioPlayerFloatView
import com.dravator.basic.dao.appConfig.UserCache
import com.dravator.basic.dao.model.response.user.O2oTokenResponse
import com.dravator.basic.me.fragment.MeFragment
import com.dravator.basic.news.widget.header.EerduosiHeader
import com.dravator.basic.rft.activity.RftLiveDetailActivity
import com.dravator.basic.rft.activity.RtfRadioVodDetailActivity
import com.dravator.client.bridge.O2OJsInterface
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import net.dravator.miniprogram.bridge.BridgeCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowVideoView

/** A video list of ten items, each a VideoView as ActionDispatcher kind 3's fragments hold. */
class VideoListFragment : BaseListVideoFragment() {
    /**
     * Gives the list an adapter of ten fixed items, each a 300-pixel-high frame holding a
     * VideoView with the list_video id that the test later looks up. Binding does nothing, so all
     * ten items are alike.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(FrameLayout(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300)
                    addView(VideoView(parent.context).apply { id = R.id.list_video })
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 10
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    private fun <F : Fragment> show(fragment: F): F {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Draining the main looper lets the RecyclerView lay out its first items before tests look
        // up holders by position.
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun autoPlayVideoPlaysFirstShownItemAndStopsThePrevious() {
        val fragment = show(VideoListFragment())
        // The fragment's root view is the list itself.
        val list = fragment.view as RecyclerView
        fragment.autoPlayVideo()
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<VideoView>(R.id.list_video)
        assertEquals(ShadowVideoView.START, shadowOf(first).currentVideoState)

        // Scrolling to position 6 and draining the looper brings item 6 into view. The next
        // auto-play call must then stop item 0 and start item 6.
        list.scrollToPosition(6)
        shadowOf(Looper.getMainLooper()).idle()
        fragment.autoPlayVideo()
        // Item 0's player, started above, is now stopped.
        assertEquals(ShadowVideoView.STOP, shadowOf(first).currentVideoState)
        val shown = list.findViewHolderForAdapterPosition(6)!!.itemView.requireViewById<VideoView>(R.id.list_video)
        assertEquals(ShadowVideoView.START, shadowOf(shown).currentVideoState)
    }

    @Test
    fun webPagesReloadOnRefresh() {
        val fragment = show(BaseWebViewFragment().apply { arguments = Bundle().apply { putString("url", "https://news.example/a") } })
        val webView = fragment.requireView().requireViewById<WebView>(R.id.web_view)
        assertEquals("https://news.example/a", shadowOf(webView).lastLoadedUrl)
        fragment.reloadPage()
        assertEquals(1, shadowOf(webView).reloadInvocations)

        val intent = Intent(context, O2OClientActivity::class.java).putExtra("url", "https://o2o.example/")
        val activity = Robolectric.buildActivity(O2OClientActivity::class.java, intent).setup().get()
        val o2oView = activity.requireViewById<WebView>(R.id.web_view)
        assertEquals("https://o2o.example/", shadowOf(o2oView).lastLoadedUrl)
        // The static refreshPage takes the activity and reloads its web view, counted once by the
        // shadow.
        O2OClientActivity.refreshPage(activity)
        assertEquals(1, shadowOf(o2oView).reloadInvocations)
    }

    @Test
    fun checkVerifyAnswersOnlyAVerifiedSignedInUser() {
        // blankj's Utils keeps the application of an earlier test; on a device it holds the running one.
        Utils.init(RuntimeEnvironment.getApplication())
        val answers = mutableListOf<Any>()
        val callback = object : BridgeCallback {
            override fun success(result: Any?) { answers += "success $result" }
            override fun error(message: String?, code: Int) { answers += "error $code" }
        }
        val prefs = context.getSharedPreferences(UserCache.PREFS, Context.MODE_PRIVATE)
        // Verified, but no token has been stored in this test's preferences yet, so the first
        // check answers an error.
        prefs.edit().putBoolean(UserCache.KEY_VERIFIED, true).commit()
        UserCache.getInstance().checkVerify(CheckVerifyCallback(callback, 2))
        // A token is present but the user is not verified, which is still an error.
        prefs.edit().putString(UserCache.KEY_TOKEN, "t1").putBoolean(UserCache.KEY_VERIFIED, false).commit()
        UserCache.getInstance().checkVerify(CheckVerifyCallback(callback, 2))
        prefs.edit().putBoolean(UserCache.KEY_VERIFIED, true).commit()
        // With both set, the answer is success with true. Each failure carries the code 2 that was
        // given to CheckVerifyCallback.
        UserCache.getInstance().checkVerify(CheckVerifyCallback(callback, 2))
        assertEquals(listOf("error 2", "error 2", "success true"), answers)
    }

    @Test
    fun runCheckPassesACleanDeviceAndStopsForAGoneActivity() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // Three no-op callbacks, read back later as onAllowed, onBlocked and onRetry.
        val check = SecurityCheckUtil(controller.get(), {}, {}, {})
        check.runCheck()
        // In Robolectric's default environment the check shows no dialog and onAllowed stays set.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertNotNull(check.onAllowed)

        // Once the activity is destroyed, runCheck clears all three callbacks instead of acting on
        // them.
        controller.pause().stop().destroy()
        check.runCheck()
        assertNull(check.onAllowed)
        assertNull(check.onBlocked)
        assertNull(check.onRetry)
    }

    @Test
    fun startRotateTurnsTheRetractedDisc() {
        val view = XYRadioPlayerFloatView(context)
        // An explicit animation is installed so the test can check by identity that startRotate
        // attaches this exact one to the retracted view.
        val rotation = RotateAnimation(0f, 180000f)
        view.rotateAnimation = rotation
        view.startRotate()
        assertSame(rotation, view.retractedView.animation)
    }

    @Test
    fun handleO2oTokenKeepsTheAnsweredToken() {
        MeFragment.handleO2oToken(O2oTokenResponse().apply { token = "o2o-1" })
        // A response with no token leaves the stored token unchanged, so "o2o-1" remains.
        MeFragment.handleO2oToken(O2oTokenResponse())
        assertEquals("o2o-1", UserCache.getInstance().o2oToken)
    }

    @Test
    fun resetHeaderPutsTheHeaderBackAfterARefresh() {
        val header = EerduosiHeader(context)
        // Moves the header into the refreshing state first, so resetHeader has a state to undo.
        header.onStateChanged(SmartRefreshLayout(context), RefreshState.ReleaseToRefresh, RefreshState.Refreshing)
        header.resetHeader()
        val arrow = header.requireViewById<View>(com.dravator.basic.news.R.id.header_arrow)
        assertEquals("Pull to refresh", header.requireViewById<TextView>(com.dravator.basic.news.R.id.header_title).text.toString())
        assertEquals(View.VISIBLE, arrow.visibility)
        // The reset restores the idle title, shows the arrow and turns it back to 0 degrees.
        assertEquals(0f, arrow.rotation)
    }

    @Test
    fun rftPlayersRestartOnRefresh() {
        val live = Robolectric.buildActivity(RftLiveDetailActivity::class.java,
            Intent().putExtra("title", "Live").putExtra("url", "https://live.example/s.m3u8")).setup().get()
        val liveView = live.requireViewById<VideoView>(com.dravator.basic.rft.R.id.rft_player)
        // Stopping first means the START state checked below can only come from the refresh.
        liveView.stopPlayback()
        // refreshLiveInfo puts the intent's URL back into the player and its title back into the
        // title view.
        RftLiveDetailActivity.refreshLiveInfo(live)
        assertEquals(ShadowVideoView.START, shadowOf(liveView).currentVideoState)
        assertEquals("https://live.example/s.m3u8", shadowOf(liveView).videoPath)
        assertEquals("Live", live.requireViewById<TextView>(com.dravator.basic.rft.R.id.rft_title).text.toString())

        val vod = Robolectric.buildActivity(RtfRadioVodDetailActivity::class.java,
            Intent().putExtra("url", "https://radio.example/p.mp3")).setup().get()
        val player = vod.requireViewById<VideoView>(com.dravator.basic.rft.R.id.rft_player)
        player.stopPlayback()
        // The VOD page does the same: its player restarts on the intent's URL.
        RtfRadioVodDetailActivity.refreshPlayer(vod)
        assertEquals(ShadowVideoView.START, shadowOf(player).currentVideoState)
        assertEquals("https://radio.example/p.mp3", shadowOf(player).videoPath)
    }

    @Test
    fun runPostedActionRunsWaitingActionsOnceInOrder() {
        val bridge = O2OJsInterface()
        val ran = mutableListOf<String>()
        bridge.postAction { ran += "a" }
        bridge.postAction { ran += "b" }
        // Both queued actions run once the main looper is drained, in the order they were posted.
        O2OJsInterface.runPostedAction(bridge)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("a", "b"), ran)
    }
}
