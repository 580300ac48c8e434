/*
 * Robolectric tests of the mini-program bridge: each test sends a named event with JSON data to a
 * new UniMPEventHandler on the shared UniManager singleton, then checks what the Reply recorded,
 * which activities were started, toasts, the clipboard and stored preferences. setUp makes the Rx
 * io and main schedulers run inline, registers the route tables, clears the singleton's programs,
 * location callback and launch flag, and gives it a fresh activity; tearDown restores Rx. A Reply
 * keeps final answers apart from keep-alive progress answers, so tests can tell a finished event
 * from one still under way. RecordingPay is put into the route warehouse by reflection so that
 * payment calls can be observed.
 */
package com.dravator.uni

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.media.MediaMetadataRetriever
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.dravator.basic.common.service.XcPayService
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.core.holder.routes
import com.dravator.basic.dao.appConfig.UserCache
import com.dravator.basic.dao.location.GetLocation
import com.dravator.basic.device.DeviceGeocoder
import com.dravator.basic.main.launch.waitFor
import com.dravator.xinhuasdk.storage.mmkv.MMKVStorage
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.news.activity.NewsDetailActivity
import io.dcloud.feature.sdk.Interface.IUniMP
import io.dcloud.feature.unimp.DCUniMPJSCallback
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import com.dravator.basic.main.activity.NewsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import android.content.pm.PackageManager
import android.os.Looper
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import java.util.Locale
import net.dravator.location.sys.XHLocationManager
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** The JS callback of one event: what it was answered, and what it was answered while kept open. */
class Reply : DCUniMPJSCallback {
    /**
     * Every argument of invoke, in order of arrival.
     */
    val replies = mutableListOf<Any?>()
    /**
     * Every argument of invokeAndKeepAlive, in order of arrival.
     */
    val kept = mutableListOf<Any?>()
    override fun invoke(data: Any?) {
        replies += data
    }

    override fun invokeAndKeepAlive(data: Any?) {
        kept += data
    }
}

/** A payment service that records each order; UnionPay cannot be opened. */
class RecordingPay : XcPayService {
    /**
     * Orders are kept in the companion so the instance the router creates and the test read the
     * same list; the test clears it before use.
     */
    override fun init(context: Context?) {}
    /**
     * Always throws, which sends the handler down its failure path for this payment channel.
     */
    override fun openUnionPay(tradeNo: String?) = throw IllegalStateException("no UnionPay app")
    override fun openAlipay(tradeNo: String?) {
        orders += "alipay $tradeNo"
    }

    override fun openWechatPay(tradeNo: String?) {
        orders += "wechat $tradeNo"
    }

    companion object {
        val orders = mutableListOf<String>()
    }
}

@RunWith(RobolectricTestRunner::class)
class UniBridgeTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity
    /**
     * The manager is one shared instance, so anything a test leaves in it carries into later tests
     * unless setUp resets it.
     */
    private val manager get() = UniManager.getInstance()

    @Before
    fun setUp() {
        // Trampoline schedulers run Rx work on the calling thread, so in most tests a reply is
        // already recorded when send() returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        routes(app)
        // The session is read through utilcode's application, which an earlier test may have set.
        com.blankj.utilcode.util.Utils.init(app)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The program map, the location callback and the launch flag live in the singleton or in
        // static state, so they are cleared before every test.
        manager.miniPrograms.clear()
        manager.locationCallback = null
        manager.context = activity
        UniLocationActivity.isLaunched = false
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Builds a new handler for each event and returns the Reply it answered into; the default app
     * id is "__UNI__A".
     */
    private fun send(event: String, data: Any = JSONObject(), appId: String = "__UNI__A"): Reply {
        val reply = Reply()
        UniMPEventHandler(manager, activity).onUniMPEventReceive(appId, event, data, reply)
        return reply
    }

    /**
     * mutableMapOf keeps insertion order, so the fastjson object lists its keys in the order
     * given.
     */
    private fun json(vararg pairs: Pair<String, Any?>) = JSONObject(mutableMapOf(*pairs))

    /**
     * Replaces the session: clears the preferences, then writes token, verified flag and user
     * info; a null token removes the key, and commit() writes at once so the handler sees it.
     */
    private fun user(token: String?, verified: Boolean = false, phone: String? = null) {
        app.getSharedPreferences(UserCache.PREFS, Context.MODE_PRIVATE).edit().clear()
            .putString(UserCache.KEY_TOKEN, token).putBoolean(UserCache.KEY_VERIFIED, verified)
            .putString(UserCache.KEY_USER_INFO, if (phone == null) "{}" else "{\"phone\":\"$phone\"}").commit()
    }

    /**
     * Reads the last message logged under the SDK tag, which records each open as "open <id> at
     * <path>".
     */
    private fun lastOpened() = ShadowLog.getLogsForTag("DCUniMPSDK").last().msg

    @Test
    fun closeClosesTheProgramWithoutReplyAndEmptyAppIdOrUnknownEventGetsNoReply() {
        var closed = 0
        // The program counts how often it is closed.
        manager.miniPrograms["__UNI__A"] = IUniMP { closed++ }
        // With an empty app id nothing is handled, a close included, and no answer is given.
        val empty = send("getUserInfo", appId = "")
        val noId = send("close", appId = "")
        assertEquals(0, closed)
        val close = send("close")
        val unknown = send("whatever")
        assertEquals(1, closed)
        for (reply in listOf(empty, noId, close, unknown)) assertTrue(reply.replies.isEmpty() && reply.kept.isEmpty())
        // An id the manager never opened is not closed.
        send("close", appId = "__UNI__B")
        assertEquals(1, closed)
    }

    @Test
    fun videoCoverWritesTheMiddleFrameAsJpegOrRepliesAnEmptyPath() {
        val video = "/sdcard/clip.mp4"
        // Shadow metadata describes a 64 by 48 video of 2 ms; half of it is 1 ms, that is 1000
        // microseconds, where the only frame is registered.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64")
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48")
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "2")
        ShadowMediaMetadataRetriever.addFrame(video, 1000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888))
        val cover = File((send("videoCover", json("path" to "file://$video")).replies.single() as org.json.JSONObject).getString("path"))
        assertEquals(File(app.getExternalFilesDir("file"), "videoCover_temp.jpg"), cover)
        assertTrue(cover.length() > 0)

        // A path with no registered metadata yields no frame, and the answer carries an empty
        // path.
        val reply = send("videoCover", json("path" to "file:///nowhere/clip.mp4"))
        assertEquals("", (reply.replies.single() as org.json.JSONObject).getString("path"))
    }

    @Test
    fun goPayChecksOrderAndChannelAndStartsPaymentThroughTheService() {
        // A missing order number is reported before the channel is checked, even when the type is
        // valid.
        assertEquals(listOf<Any?>("支付单号异常"), send("goPay", json("type" to "3")).replies)
        // No type at all is a bad channel, not a crash.
        assertEquals(listOf<Any?>("支付渠道异常"), send("goPay", json("tradeNo" to "T1")).replies)
        assertEquals(listOf<Any?>("支付渠道异常"), send("goPay", json("tradeNo" to "T1", "type" to "9")).replies)
        // The payment stand-in registered in the route tables takes the order and leaves it unpaid.
        val started = send("goPay", json("tradeNo" to "T2", "type" to "4"))
        assertEquals(listOf<Any?>("发起支付"), started.kept)
        assertTrue(started.replies.isEmpty())
    }

    @Test
    fun goPayHandsTheOrderNumberToThePaymentAppAndReportsOneThatCannotOpen() {
        // Puts RecordingPay into the router's warehouse: providersIndex maps the service interface
        // name to the route and routes maps the path, so looking up XcPayService yields a
        // RecordingPay.
        val warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse")
        val route = RouteMeta.build(RouteType.PROVIDER, RecordingPay::class.java, "/test/pay", "test", -1, Int.MIN_VALUE)
        ReflectionHelpers.getStaticField<MutableMap<String, RouteMeta>>(warehouse, "providersIndex")[XcPayService::class.java.name] = route
        ReflectionHelpers.getStaticField<MutableMap<String, RouteMeta>>(warehouse, "routes")["/test/pay"] = route
        RecordingPay.orders.clear()
        // The type is accepted both as the string "3" and as the number 4; 3 calls openAlipay and
        // 4 calls openWechatPay with the order number.
        assertEquals(listOf<Any?>("发起支付"), send("goPay", json("tradeNo" to "T3", "type" to "3")).kept)
        assertEquals(listOf<Any?>("发起支付"), send("goPay", json("tradeNo" to "T4", "type" to 4)).kept)
        assertEquals(listOf("alipay T3", "wechat T4"), RecordingPay.orders)
        // Type 2 calls openUnionPay, which throws; the error text becomes the final answer and a
        // toast, and no keep-alive answer is sent.
        val failed = send("goPay", json("tradeNo" to "T5", "type" to "2"))
        assertEquals(listOf<Any?>("无法打开云闪付"), failed.replies)
        assertTrue(failed.kept.isEmpty())
        assertEquals("无法打开云闪付", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun openEventsOpenTheNamedMiniProgramsWithoutReply() {
        // openUniMP reads wgt and wgtPath while openMiniWgt reads appId and path; both open the
        // program and register it under its id.
        val a = send("openUniMP", json("wgt" to "__UNI__W", "wgtPath" to "pages/w"))
        val b = send("openMiniWgt", json("appId" to "__UNI__O", "path" to "pages/o"))
        assertEquals(setOf("__UNI__W", "__UNI__O"), manager.miniPrograms.keys)
        assertEquals("open __UNI__O at pages/o", lastOpened())
        // The WeChat applet (WeChat not set up here) and the real-name stand-in answer nothing.
        val c = send("goWechatApplet", json("appId" to "gh_1", "path" to "p"))
        val d = send("goRealName")
        for (reply in listOf(a, b, c, d)) assertTrue(reply.replies.isEmpty())
    }

    @Test
    fun getLocationOpensTheLocationPageOnceWithoutPermissionAndRepliesThePlaceWithIt() {
        // No location permission is granted yet: the first request starts UniLocationActivity with
        // the no-permission flag and the openSystemLocation value, and the second starts nothing
        // while the page counts as launched.
        val first = send("getLocation", json("openSystemLocation" to "1"))
        val second = send("getLocation", json("openSystemLocation" to "1"))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(UniLocationActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("KEY_NO_PERMISSION", false))
        assertEquals("1", intent.getStringExtra("KEY_OPEN_LOCATION"))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(first.replies.isEmpty())

        // The page asks for the permission over its dialog; a denial answers the empty place and
        // closes the page.
        fun page(granted: Boolean): UniLocationActivity {
            // Builds the page from the started intent, answers its permission request as granted
            // or denied, and checks that the dialog closes and the page finishes once the looper
            // drains.
            val page = Robolectric.buildActivity(UniLocationActivity::class.java, intent).setup().get()
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            val request = shadowOf(page).lastRequestedPermission
            if (granted) shadowOf(app).grantPermissions(*request.requestedPermissions)
            val answer = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { answer })
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(page.isFinishing)
            return page
        }
        page(granted = false)
        // After the denial, the reply of the second request answers the empty place, since the
        // manager holds the latest request's callback, and the callback is cleared afterwards.
        assertEquals("{}", second.replies.single().toString())
        assertNull(manager.locationCallback)

        // A GPS fix at 30.94, 118.75 is put in place before the grant, so the page has a location
        // to answer.
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.94
            longitude = 118.75
            time = 1000
        })
        // On a grant the page answers the place found, as the event does once permitted.
        val asked = send("getLocation")
        page(granted = true)
        val place = asked.replies.single() as org.json.JSONObject
        assertEquals(30.94, place.getDouble("latitude"), 1e-9)
        assertEquals(118.75, place.getDouble("longitude"), 1e-9)
        assertNull(manager.locationCallback)
        // With the permission now held, the event answers the location directly and opens no page.
        val reply = send("getLocation")
        assertEquals(118.75, (reply.replies.single() as org.json.JSONObject).getDouble("longitude"), 1e-9)
    }

    @Test
    @Config(shadows = [DeviceGeocoder::class])
    fun getLocationAnswersTheGeocodersPlaceOrTheBareCoordinatesAndKeepsTheLastPlace() {
        // Rx is reset to real schedulers here, so replies arrive asynchronously and ask() waits
        // for them with waitFor.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        // An address an earlier test found stays in the module, and would answer an unknown point.
        XHLocationManager.instance.lastAddress = null
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        fun ask(latitude: Double, longitude: Double, vararg found: String): org.json.JSONObject {
            // The geocoder shadow returns one address per given line; with none given, the point
            // has no place and the address is "".
            DeviceGeocoder.addresses = found.map { line -> Address(Locale.CHINA).apply { locality = line; setAddressLine(0, line) } }
            shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
                it.latitude = latitude
                it.longitude = longitude
                it.time = System.currentTimeMillis()
            })
            val reply = send("getLocation")
            waitFor("the place") { reply.replies.isNotEmpty() }
            return reply.replies.single() as org.json.JSONObject
        }
        val unknown = ask(48.85, 2.35)
        // The unknown point answers its bare coordinates with an empty address.
        assertEquals(listOf(48.85, 2.35, ""), listOf(unknown.getDouble("latitude"), unknown.getDouble("longitude"), unknown.getString("address")))
        assertEquals("West Lake", ask(30.25, 120.16, "West Lake").getString("address"))
        assertEquals("Jinghu", ask(31.35, 118.38, "Jinghu").getString("address"))
        // The last place found is kept in GetLocation.addressInfo and also stored in MMKV under
        // the address-info key.
        assertEquals("Jinghu", GetLocation.addressInfo!!.address)
        assertTrue(MMKVStorage().getString("GetLocation_AddressInfoKey")!!.contains("\"Jinghu\""))
    }

    @Test
    fun shareChannelsFollowTheManifestKeys() {
        // The manifest metadata is read on every event, so replacing the bundle changes the next
        // answer.
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        info.metaData = Bundle().apply { putString("WECHAT_APPID", "wx1") }
        // With only WECHAT_APPID set, channels are 1 and 2; with QQ and Weibo keys added as well,
        // they become 4, 5, 3, 1, 2.
        assertEquals(listOf(1, 2), (send("shareChannels").replies.single() as org.json.JSONObject).get("channels"))
        info.metaData = Bundle().apply {
            putString("WECHAT_APPID", "wx1")
            putString("QQ_APPID", "q1")
            putString("WEIBO_APPKEY", "wb1")
        }
        assertEquals(listOf(4, 5, 3, 1, 2), (send("shareChannels").replies.single() as org.json.JSONObject).get("channels"))
    }

    @Test
    fun shareSendsThePageToThePlatformOrCopiesTheLink() {
        // Type 2 starts a chooser whose inner text intent carries the link, titled with the
        // platform name the handler supplies.
        send("share", json("type" to 2, "title" to "Page", "linkUrl" to "https://example.org/p"))
        val chooser = shadowOf(activity).nextStartedActivity
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://example.org/p", sent.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("WEIXIN", chooser.getStringExtra(Intent.EXTRA_TITLE))

        // Type 6 copies the link to the clipboard and shows the copied toast instead of starting
        // an activity.
        send("share", json("type" to 6, "linkUrl" to "https://example.org/c"))
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        assertEquals("https://example.org/c", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(app.getString(com.dravator.basic.core.R.string.copied), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        // Without an activity to share from, nothing is shared.
        manager.context = app
        // With the application as context there is no activity, so nothing is started from either
        // the activity or the application.
        send("share", json("type" to 4, "linkUrl" to "https://example.org/q"))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun jumpNativePageOpensNewsChannelLinkOrVerification() {
        // jumpType 0 opens NewsDetailActivity with the id as contentId.
        send("jumpNativePage", json("jumpType" to 0, "id" to "n1", "contentType" to 1, "title" to "News 1"))
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("n1", detail.getStringExtra("contentId"))
        send("jumpNativePage", json("jumpType" to 3, "channelId" to "c9"))
        val channel = shadowOf(activity).nextStartedActivity
        assertEquals("news://channel/c9", channel.dataString)
        assertEquals(NewsActivity::class.java.name, app.packageManager.resolveActivity(channel, 0)!!.activityInfo.name)
        // jumpType 1001 with an empty link starts nothing; with a link it starts a view of that
        // URL.
        send("jumpNativePage", json("jumpType" to 1001, "linkUrl" to ""))
        assertNull(shadowOf(activity).nextStartedActivity)
        send("jumpNativePage", json("jumpType" to 1001, "linkUrl" to "https://example.org/l"))
        assertEquals("https://example.org/l", shadowOf(activity).nextStartedActivity.dataString)
        user("tok", verified = true)
        // jumpType 1002 answers the verification status from the session, 1 here.
        val verify = send("jumpNativePage", json("jumpType" to 1002))
        assertEquals(1, (verify.replies.single() as org.json.JSONObject).getInt("verifyStatus"))
    }

    @Test
    fun bindPhoneUserInfoAndVerificationAnswerFromTheSession() {
        // A logged-in session with a phone answers bindPhoneStatus 1 with that phone, and
        // getUserInfo reports the login and the same phone.
        user("tok", phone = "13800000000")
        val bound = send("bindPhone").replies.single() as org.json.JSONObject
        assertEquals(1, bound.getInt("bindPhoneStatus"))
        assertEquals("13800000000", bound.getString("phone"))
        val info = send("getUserInfo").replies.single() as org.json.JSONObject
        assertTrue(info.getBoolean("isLogin"))
        assertEquals("13800000000", info.getString("phone"))

        // Without a token, bindPhoneStatus is 0 even though the verified flag is set.
        user(null, verified = true)
        assertEquals(0, (send("bindPhone").replies.single() as org.json.JSONObject).getInt("bindPhoneStatus"))
        // A verified flag without a login is not verified.
        val reply = Reply()
        // The same Reply is used twice, so the second answer is read with last().
        UniVerifyConsumer(manager, reply).accept(1)
        assertEquals(0, (reply.replies.single() as org.json.JSONObject).getInt("verifyStatus"))
        user("tok", verified = true)
        UniVerifyConsumer(manager, reply).accept(1)
        assertEquals(1, (reply.replies.last() as org.json.JSONObject).getInt("verifyStatus"))
    }

    @Test
    fun getUserRealInfoAnswersTheCacheOrFetchesAndCachesIt() {
        // A cached JSON string is answered as it is; a cache that does not parse is answered as an
        // empty object.
        SPUtils.putString(activity, "KEY_REAL_INFO", "{\"realName\":\"Cached\"}")
        assertEquals("Cached", (send("getUserRealInfo").replies.single() as org.json.JSONObject).getString("realName"))
        SPUtils.putString(activity, "KEY_REAL_INFO", "not json")
        assertEquals(0, (send("getUserRealInfo").replies.single() as org.json.JSONObject).length())

        // A refresh, or an empty cache, asks the back end and caches its answer.
        val refreshed = send("getUserRealInfo", json("needRefresh" to true)).replies.single() as org.json.JSONObject
        assertEquals("Li Hua", refreshed.getString("realName"))
        assertTrue(SPUtils.getString(activity, "KEY_REAL_INFO").contains("Li Hua"))
        SPUtils.putString(activity, "KEY_REAL_INFO", "")
        assertEquals("Li Hua", (send("getUserRealInfo").replies.single() as org.json.JSONObject).getString("realName"))
    }

    @Test
    fun splashFragmentsGetTheirChannelTrackTheStayAndOpenTheirMiniProgram() {
        // Each route path is paired with the app id its fragment opens; the fragment is created by
        // router navigation with a channel parcelable.
        for ((path, appId) in listOf("/uniapp/LivelihoodTrainFragment" to "YOUR_UNI_APP_ID_LIVELIHOOD", "/uniapp/SmallWishFragment" to "YOUR_UNI_APP_ID_WISH")) {
            val postcard = ARouter.getInstance().build(path).withParcelable("channel", ChannelBean().apply { name = "wish" })
            val fragment = postcard.navigation() as com.dravator.basic.core.base.BaseAbsFragment
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            // Once the fragment is committed it holds the channel and has a nonzero enter time; a
            // click on tv_click opens its program and makes the host the manager's context.
            val channel = ReflectionHelpers.getField<ChannelBean>(fragment, "mChannel")
            assertEquals("wish", channel.name)
            assertTrue(fragment.enterTime > 0)
            fragment.requireView().findViewById<android.view.View>(R.id.tv_click)!!.performClick()
            assertTrue(manager.miniPrograms.containsKey(appId))
            assertEquals(host, manager.context)
        }
        // Without a channel no stay is tracked.
        val bare = ARouter.getInstance().build("/uniapp/SmallWishFragment").navigation() as com.dravator.basic.core.base.BaseAbsFragment
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, bare).commitNow()
        assertEquals(0L, bare.enterTime)
        assertFalse(bare.onBackPressed())
    }
}
