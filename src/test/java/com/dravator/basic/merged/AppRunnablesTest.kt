package com.dravator.basic.merged

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.camera.core.processing.TaskDispatchRunnable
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
import org.junit.Assert.assertEquals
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
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(pkg)
        shadowOf(app.packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = app.packageName; name = "Handler" }
        })
    }

    private fun opened(): String? = shadowOf(app).nextStartedActivity?.dataString

    @Test
    fun taskDispatchRunnableAppBranches() {
        // 4: the account's name goes on the row only while it still shows the item.
        val title = SpannableTextView(app)
        val item = NewsItemBean()
        title.tag = item
        TaskDispatchRunnable(MediaBean().apply { name = "City Daily" }, item, XYBaseViewHolder(title), title, 4).run()
        TaskDispatchRunnable(MediaBean().apply { name = "Other" }, NewsItemBean(), XYBaseViewHolder(title), title, 4).run()
        assertEquals("City Daily", title.text.toString())

        // 5: the page's call reaches the proxy's receiver.
        val calls = mutableListOf<List<String>>()
        TaskDispatchRunnable("share", AiYiWuJsProxy { m, p, c -> calls += listOf(m, p, c) }, "{}", "cb1", 5).run()
        assertEquals(listOf(listOf("share", "{}", "cb1")), calls)

        // 6 and 8: the map opens at the coordinates held when the task runs.
        val lat = Ref.DoubleRef()
        val lng = Ref.DoubleRef()
        val viaCallback = TaskDispatchRunnable(XhJsCallback2(app), lat, lng, "Town hall", 6)
        lat.element = 30.5
        lng.element = 120.25
        val place = "geo:30.5,120.25?q=30.5,120.25(Town%20hall)"
        handled(place)
        viaCallback.run()
        assertEquals(place, opened())
        TaskDispatchRunnable(app, lat, lng, "Town hall", 8).run()
        assertEquals(place, opened())

        // 7: the mini program opens and the page is told so.
        handled("ccmp://app/mp9", app.packageName)
        val answers = mutableListOf<Any?>()
        TaskDispatchRunnable(XhJsCallback2(app), JsCallback2 { answers += it }, MPAppBean().apply { appId = "mp9" }, arrayListOf<Any>(), 7).run()
        assertEquals("ccmp://app/mp9", opened())
        assertEquals(listOf<Any?>(true), answers)
    }
}
