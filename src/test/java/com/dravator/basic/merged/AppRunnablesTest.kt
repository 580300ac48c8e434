/*
 * Runs the app-facing branches of the shared dispatch classes (TaskDispatchRunnable,
 * DeferredTaskRunnable, CameraAdapterTask and their helpers), whose kind number selects a task,
 * and checks each branch's effect on views, pages, started activities or callbacks. handled()
 * registers an activity for one exact view intent, so branches that open maps can resolve it, and
 * opened() consumes the next started activity's URI. Steps inside a test reuse the activity,
 * fragment and views built for earlier kinds, so their order matters.
 */
package com.dravator.basic.merged

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import android.Manifest
import androidx.camera.camera2.adapter.CameraAdapterTask
import androidx.camera.core.impl.utils.LiveDataUtil
import androidx.camera.core.impl.utils.MappingRedirectableLiveData
import androidx.camera.core.impl.utils.DeferredTaskRunnable
import androidx.camera.core.processing.TaskDispatchRunnable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.media3.exoplayer.analytics.RescheduleOrPermissionCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.download.DownloadResult
import com.dravator.basic.common.utils.DownloadUtil
import com.dravator.basic.core.R
import com.dravator.basic.core.base.BaseWebViewFragment
import com.dravator.basic.core.base.LocalNetworkPermissionCallback
import com.dravator.basic.core.js.HeyiLoginJsBridge
import com.dravator.basic.core.js.XcJSApi
import com.dravator.basic.core.widget.web.WebLocalNetworkPermission
import com.dravator.client.bridge.O2OJsInterface
import com.hjq.permissions.permission.base.IPermission
import net.dravator.miniprogram.ActionMenu
import net.dravator.miniprogram.MiniProgramJsHandler
import net.dravator.miniprogram.MiniProgramOpenCallback
import net.dravator.miniprogram.QrScanTarget
import net.dravator.miniprogram.WebContainer
import net.dravator.miniprogram.beans.MPJsRequest
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import java.io.File
import org.robolectric.RuntimeEnvironment
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.core.js.AiYiWuJsProxy
import com.dravator.basic.core.js.XhJsCallback2
import com.dravator.basic.core.widget.text.SpannableTextView
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.subscribe.MediaBean
import kotlin.jvm.internal.Ref
import net.dravator.jssdk.JsCallback2
import net.dravator.miniprogram.beans.MPAppBean
import net.dravator.miniprogram.core.MiniProgramActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app branches of the merged runnables reach the app's code. */
@RunWith(RobolectricTestRunner::class)
class AppRunnablesTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /** Makes an activity answer [uri], as a map app or the mini-program container would. */
    private fun handled(uri: String, pkg: String? = null) {
        // The registration matches this exact action, URI and package, so the branch must build
        // the same URI string.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(pkg)
        shadowOf(app.packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = app.packageName; name = "Handler" }
        })
    }

    /**
     * Consumes the started activity, so each call sees the next one.
     */
    private fun opened(): String? = shadowOf(app).nextStartedActivity?.dataString

    @Test
    fun taskDispatchRunnableAppBranches() {
        // 4: the account's name goes on the row only while it still shows the item.
        val title = SpannableTextView(app)
        // The row's tag holds the item it currently shows.
        val item = NewsItemBean()
        title.tag = item
        TaskDispatchRunnable(MediaBean().apply { name = "City Daily" }, item, XYBaseViewHolder(title), title, 4).run()
        // This run's item differs from the tag, so the text keeps City Daily.
        TaskDispatchRunnable(MediaBean().apply { name = "Other" }, NewsItemBean(), XYBaseViewHolder(title), title, 4).run()
        assertEquals("City Daily", title.text.toString())

        // 5: the page's call reaches the proxy's receiver.
        val calls = mutableListOf<List<String>>()
        // Kind 5 passes method, params and callback id to the proxy, in that order.
        TaskDispatchRunnable("share", AiYiWuJsProxy { m, p, c -> calls += listOf(m, p, c) }, "{}", "cb1", 5).run()
        assertEquals(listOf(listOf("share", "{}", "cb1")), calls)

        // 6 and 8: the map opens at the coordinates held when the task runs.
        val lat = Ref.DoubleRef()
        val lng = Ref.DoubleRef()
        // The refs are read when the runnable runs, not when it is built; they are set only after
        // construction.
        val viaCallback = TaskDispatchRunnable(XhJsCallback2(app), lat, lng, "Town hall", 6)
        lat.element = 30.5
        lng.element = 120.25
        // The coordinates repeat in the query with the label in brackets, and the space in Town
        // hall is percent-encoded.
        val place = "geo:30.5,120.25?q=30.5,120.25(Town%20hall)"
        handled(place)
        viaCallback.run()
        assertEquals(place, opened())
        // Kind 8 builds the same URI from the application, without the JS callback.
        TaskDispatchRunnable(app, lat, lng, "Town hall", 8).run()
        assertEquals(place, opened())

        // 7: the mini program opens (on the page the manifest declares for it) and the page is told so.
        val answers = mutableListOf<Any?>()
        TaskDispatchRunnable(XhJsCallback2(app), JsCallback2 { answers += it }, MPAppBean().apply { appId = "mp9" }, arrayListOf<Any>(), 7).run()
        val program = shadowOf(app).peekNextStartedActivity()
        // The URI resolves to MiniProgramActivity through the manifest; peeking leaves the intent
        // for opened().
        assertEquals(MiniProgramActivity::class.java.name, app.packageManager.resolveActivity(program, 0)!!.activityInfo.name)
        assertEquals("ccmp://app/mp9", opened())
        assertEquals(listOf<Any?>(true), answers)
    }

    @Test
    fun utilsA2AppBranches() {
        val seen = mutableListOf<Any?>()
        // 12: a finished download is reported unless its call was cancelled.
        val call = OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:18080/").build())
        val file = File("a.apk")
        val listener = DownloadUtil.OnDownloadListener { seen += it }
        // The listener gets the file it was given.
        DeferredTaskRunnable(call, listener, 12, file).run()
        call.cancel()
        // The call is cancelled by now, so b.apk is never reported.
        DeferredTaskRunnable(call, listener, 12, File("b.apk")).run()
        assertEquals(listOf<Any?>(file), seen)
        seen.clear()

        // 14, 15, 19, 21: the pages' calls reach their bridges' receivers.
        DeferredTaskRunnable(HeyiLoginJsBridge { a, p -> seen += "heyi $a $p" }, "login", 14, "{}").run()
        // Argument order differs by kind: kind 15 takes action and params first and the bridge
        // last, while 14 and 19 take the bridge first.
        DeferredTaskRunnable("pay", "{}", 15, XcJSApi { a, p -> seen += "xc $a $p" }).run()
        DeferredTaskRunnable(O2OJsInterface().apply { actionHandler = O2OJsInterface.ActionHandler { a, p -> seen += "o2o $a $p" } }, "uid", 19, "{}").run()
        val request = MPJsRequest().apply { api = "getLocation" }
        // Kind 21 passes the request, and the ref's current element as the answer id.
        DeferredTaskRunnable(MiniProgramJsHandler { r, answer -> seen += "mp ${r.api} $answer" }, request, 21, Ref.ObjectRef<String>().apply { element = "cb" }).run()
        assertEquals(listOf("heyi login {}", "xc pay {}", "o2o uid {}", "mp getLocation cb"), seen)

        // 13: the script runs in the fragment's page.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = BaseWebViewFragment()
        // The fragment is attached with a view, so its web view exists.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        DeferredTaskRunnable(fragment, "document.title", 13, null).run()
        // The fragment's page is the WebView with id web_view, whose shadow records the last
        // script.
        val webView = fragment.requireView().findViewById<WebView>(R.id.web_view)
        assertEquals("document.title", shadowOf(webView).lastEvaluatedJavascript)
        // 17: and in the X5 view's page (the system web view while X5's core is not loaded).
        val x5 = com.dravator.xinhuasdk.widget.webview.X5AdvancedWebView(activity)
        DeferredTaskRunnable(x5, "document.body", 17, null).run()
        // The view exposes a system WebView here, which records the script.
        assertEquals("document.body", shadowOf(x5.view as WebView).lastEvaluatedJavascript)

        // 16: one request is asked at a time; the latest page request waits for the answer, which
        // goes to the page load that asked.
        val state = WebLocalNetworkPermission(fragment, 1)
        val answers = mutableListOf<String>()
        val pageCallback = LocalNetworkPermissionCallback { granted, req -> answers += "$granted $req" }
        // The first request starts asking.
        DeferredTaskRunnable(state, "scan 1", 16, pageCallback).run()
        assertTrue(state.requesting)
        DeferredTaskRunnable(state, "scan 2", 16, pageCallback).run()
        // While asking, a new request replaces the pending one, so scan 1 is dropped.
        assertEquals("scan 2", state.pendingRequest)
        // After the kind 1 and kind 0 callbacks, each with empty granted and denied lists, asking
        // has ended and only the pending scan 2 has been answered, as granted.
        RescheduleOrPermissionCallback(state, 1, pageCallback, 3).onPermissionsResult(arrayListOf<IPermission>(), arrayListOf())
        RescheduleOrPermissionCallback(state, 0, pageCallback, 3).onPermissionsResult(arrayListOf<IPermission>(), arrayListOf())
        assertFalse(state.requesting)
        assertEquals(listOf("true scan 2"), answers)

        // 18: the title fits the container's height less 8 dp.
        val container = LinearLayout(activity)
        // 108 px high; at Robolectric's default density of 1, 8 dp is 8 px, which leaves 100 px.
        container.layout(0, 0, 200, 108)
        val titleView = TextView(activity)
        activity.addContentView(titleView, LinearLayout.LayoutParams(200, 50))
        DeferredTaskRunnable(container, titleView, 18, TextView(activity)).run()
        // Idled so anything the runnable posted has run before maxLines is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Integer division: how many lines of the title's line height fit in 100 px.
        assertEquals(100 / (titleView.firstBaselineToTopHeight + titleView.lastBaselineToBottomHeight), titleView.maxLines)

        // 20, 22, 23: the mini program opens, directly or from the action menu.
        DeferredTaskRunnable(activity, net.dravator.miniprogram.beans.MPAppBean().apply { appId = "m20" }, 20, "media").run()
        assertEquals("ccmp://app/m20", shadowOf(activity).nextStartedActivity?.dataString)
        val page = WebContainer(activity)
        for ((kind, target) in listOf(22 to QrScanTarget(page, null, null), 23 to MiniProgramOpenCallback(page, null))) {
            val menu = ActionMenu(activity)
            DeferredTaskRunnable(target, menu, kind, "m$kind").run()
            val adapter = menu.adapter as BaseQuickAdapter<*, *>
            adapter.getOnItemClickListener()!!.onItemClick(adapter, menu, 0)
            assertEquals("ccmp://app/m$kind", shadowOf(activity).nextStartedActivity?.dataString)
        }
    }

    @Test
    fun mappingLiveDataFollowsTheSourceItIsRedirectedTo() {
        val first = MutableLiveData(2)
        val second = MutableLiveData(7)
        // Maps each source value to v plus the number, with none as the value before any source.
        val mapped = MappingRedirectableLiveData<Int, String>("none") { "v$it" }
        val shown = mutableListOf<String?>()
        mapped.observeForever { shown += it }
        assertEquals("none", mapped.value)
        // The initial none is not delivered to the observer.
        assertEquals(listOf<String?>(), shown)
        // Redirecting delivers the new source's current value, v2, at once.
        mapped.redirectTo(first)
        first.value = 3
        mapped.redirectTo(second)
        // After the redirect the old source is no longer followed, so 4 gives nothing.
        first.value = 4
        second.value = 8
        assertEquals(listOf("v2", "v3", "v7", "v8"), shown)
        // Sources can be changed only through redirectTo.
        assertThrows(UnsupportedOperationException::class.java) { mapped.addSource(first) {} }
        // CameraX's own use: a mapped view of a live value.
        assertEquals("v8", LiveDataUtil.map(second) { "v$it" }.value)
    }

    @Test
    fun cameraAdapterTaskAppBranches() {
        // 4: the page is answered with its app bean.
        val answers = mutableListOf<Any?>()
        val bean = MPAppBean().apply { appId = "mp4" }
        // Kind 4 answers the page with the bean itself.
        CameraAdapterTask(XhJsCallback2(app), JsCallback2 { answers += it }, bean, arrayListOf<Any>(), 4).invoke()
        assertEquals(listOf<Any?>(bean), answers)

        // 5: the finished download is reported with its file.
        CameraAdapterTask("/data/dl", "a.apk", { r: Any? -> answers += (r as DownloadResult.Success).file }, "a.apk", 5).invoke()
        // Kind 5 reports Success carrying the directory plus the name, here /data/dl/a.apk.
        assertEquals(File("/data/dl", "a.apk"), answers.last())

        // 6: granted media permissions answer the request's result with its argument.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Both media permissions are granted before the call.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION)
        // This constructor takes no kind number; the callback gets the argument save and true for
        // granted.
        CameraAdapterTask(activity, null, "save", { _: Any?, arg: Any?, granted: Any? -> answers += "$arg $granted" }).invoke()
        assertEquals("save true", answers.last())
    }
}
