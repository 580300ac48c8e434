/*
 * Tests each use of CallbackBundle against the real page, holder or service it works with: saving
 * a downloaded image, sending comments, opening pages from list and carousel taps, downloading a
 * micro app package as an Observable source, and splitting permission results. Fragments are
 * attached to a started FragmentActivity, and the outcomes are read through Robolectric shadows
 * (toasts, broadcasts, started activities) or through callbacks the test supplies. setUp
 * initialises the utility library and starts the test backend before every test; the comment tests
 * wait for its replies by draining the main looper in await.
 */
package androidx.camera.core.processing

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.common.http.logic.ALogicService
import com.dravator.basic.core.R
import com.dravator.basic.core.holder.NewsCarouselPhotoStandardHolder
import com.dravator.basic.core.holder.TopNewsStyle14Holder
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.core.holder.item
import com.dravator.basic.core.holder.opened
import com.dravator.basic.core.holder.routes
import com.dravator.basic.core.widget.comment.MediaNewsCommentFragment
import com.dravator.basic.dao.model.response.main.AppMicroData
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean
import com.dravator.basic.news.activity.NewsDetailActivity
import com.dravator.xinhuasdk.base.fragment.HBaseWebViewFragment
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import io.reactivex.rxjava3.core.Observable
import microapp.MicroAppDownloadCallback
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The app branches of CallbackBundle, each through the page or holder it serves. */
@RunWith(RobolectricTestRunner::class)
class CallbackBundleTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test, so every test gets an initialised utility library and a running
     * backend.
     */
    @Before
    fun setUp() {
        com.blankj.utilcode.util.Utils.init(app)
        BackendServer.start()
    }

    /**
     * Adds the fragment with no container via commitNow, so the fragment is attached and its view
     * exists when this returns, although that view sits in no window.
     */
    private fun attach(fragment: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        return activity
    }

    /**
     * Drains the main looper and sleeps 10 ms between checks until done() holds or millis pass; it
     * never fails by itself, so the assertion after it decides the outcome.
     */
    private fun await(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun downloadedImageIsSavedAndAnEmptyUrlIsRefused() {
        val fragment = HBaseWebViewFragment()
        attach(fragment)
        val dir = File(app.cacheDir, "saved").apply { mkdirs() }
        val download = File(app.cacheDir, "download.png")
        // Writes a real 2x2 PNG, so the saved copy can be compared with the download byte for
        // byte.
        download.outputStream().use { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // A non-empty URL: the download must be copied into dir as exactly one file.
        CallbackBundle(fragment, dir.path, 25, "http://img.example/a.png").accept(download)
        val saved = dir.listFiles()!!.single()
        assertArrayEquals(download.readBytes(), saved.readBytes())
        // The last broadcast must carry the saved file's Uri as its data.
        assertEquals(Uri.fromFile(saved), shadowOf(app).broadcastIntents.last().data)
        assertEquals("\u4fdd\u5b58\u6210\u529f,\u8bf7\u5230\u76f8\u518c\u67e5\u770b", ShadowToast.getTextOfLatestToast())

        val failure = "\u4fdd\u5b58\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38"
        // An empty URL saves nothing even though the downloaded file exists: dir still holds one
        // file and the failure toast is shown.
        CallbackBundle(fragment, dir.path, 25, "").accept(download)
        assertEquals(1, dir.listFiles()!!.size)
        assertEquals(failure, ShadowToast.getTextOfLatestToast())
        // A download that yields no file saves nothing either.
        ShadowToast.reset()
        // A null file stands for a download with no result; after the toast reset, the failure
        // text can only come from this call.
        CallbackBundle(fragment, dir.path, 25, "http://img.example/b.png").accept(null)
        assertEquals(1, dir.listFiles()!!.size)
        assertEquals(failure, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun firstAndChildCommentsAreSentThroughTheLogicService() {
        // Signed-in state: a token and a user_info JSON with a phone, written with commit so they
        // are on disk before the first submit.
        app.getSharedPreferences("user_cache", 0).edit().putString("token", "t1")
            .putString("user_info", """{"phone":"13800000000"}""").commit()
        val service = Robolectric.buildService(ALogicService::class.java).create().get()
        // Binding to ALogicService hands back this in-process service's binder, so comments go
        // through its real code.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ALogicService::class.java), service.onBind(Intent()))
        val fragment = MediaNewsCommentFragment()
        attach(fragment)
        fragment.contentId = "m1"
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.comment_list)!!

        // A first-level comment with no parent id; it appears as the first list item once the
        // reply has been handled on the main looper.
        CallbackBundle(fragment, null, 15, null).submitComment(null, "first words")
        await { list.adapter!!.itemCount == 1 }
        // With isReply set and "c1" passed, the comment is sent as a child of "c1" and becomes the
        // second item.
        fragment.isReply = true
        CallbackBundle(fragment, "c1", 15, "c1").submitComment(null, "a reply")
        await { list.adapter!!.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
        // Measured and laid out by hand because the fragment's view has no container; without a
        // layout the RecyclerView has no child views to read.
        list.measure(0, 0)
        list.layout(0, 0, 500, 500)
        // Newest first: the reply sits at position 0 and the first comment at position 1.
        assertEquals("a reply", (list.getChildAt(0) as TextView).text.toString())
        assertEquals("first words", (list.getChildAt(1) as TextView).text.toString())
    }

    @Test
    fun commentIsHeldBackByTheGatesAndARefusalShowsNothing() {
        routes(app)
        val service = Robolectric.buildService(ALogicService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ALogicService::class.java), service.onBind(Intent()))
        val fragment = MediaNewsCommentFragment()
        attach(fragment)
        fragment.contentId = "m2"
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.comment_list)!!
        val prefs = app.getSharedPreferences("user_cache", 0)

        // Three gates in turn: cleared prefs, a token without a phone, then both present but empty
        // text; only the empty-text prompt is asserted, as the latest toast.
        prefs.edit().clear().commit()
        CallbackBundle(fragment, null, 15, null).submitComment(null, "signed out")
        prefs.edit().putString("token", "t1").commit()
        CallbackBundle(fragment, null, 15, null).submitComment(null, "no phone")
        prefs.edit().putString("user_info", """{"phone":"13800000000"}""").commit()
        CallbackBundle(fragment, null, 15, null).submitComment(null, "")
        assertEquals(app.getString(R.string.comment_empty_prompt), ShadowToast.getTextOfLatestToast())
        // Without a content the server refuses the comment: the error reply adds nothing.
        fragment.contentId = null
        CallbackBundle(fragment, null, 15, null).submitComment(null, "nowhere")
        // A condition that never holds makes await run the looper for the full two seconds, giving
        // the refused request time to come back.
        await(2_000) { false }
        // Zero items: neither the gated calls nor the refused request added a comment.
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun listAndCarouselTapsOpenTheirPages() {
        routes(app)
        val view = TextView(app)
        val holder = XYBaseViewHolder(view)
        // Two items; the tap at position 1 must open the second one, a video, with its id and type
        // as extras.
        val news = listOf(item("1", NewsItemBean.TYPE_ARTICLE), item("2", NewsItemBean.TYPE_VIDEO))
        val adapter = object : BaseQuickAdapter<NewsItemBean, BaseViewHolder>(0, news.toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: NewsItemBean) {}
        }
        CallbackBundle(TopNewsStyle14Holder(view), news, 10, holder).onItemClick(adapter, view, 1)
        opened(app, NewsDetailActivity::class.java, "contentId" to "2", "contentType" to NewsItemBean.TYPE_VIDEO)

        // A card with resourceType 4 and a channel URL opens as an ACTION_VIEW intent whose data
        // is that URL.
        val card = PhotoCarouselCardBean().apply { resourceType = 4; channelUrl = "news://channel/photos" }
        CallbackBundle(NewsCarouselPhotoStandardHolder(view), news[0], 8, holder).onItemClick(card, 0)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("news://channel/photos"), started.data)
    }

    @Test
    fun microAppPackageIsDownloadedWithAFreshStamp() {
        val progress = mutableListOf<Double>()
        // The package URL carries a query string, yet the file must be stored as
        // microapp/demo/demo.zip, named after the code.
        val data = AppMicroData().apply { code = "demo"; path = "http://127.0.0.1:18080/json/integral/rule.json?t=1&v=2" }
        // CallbackBundle serves as the Observable's source; blockingFirst waits for the first
        // emission, the saved path, and the progress values reach the callback along the way.
        val path = Observable.create(CallbackBundle(data, app, 0, MicroAppDownloadCallback { progress += it })).blockingFirst() as String
        assertTrue(path.endsWith("microapp/demo/demo.zip"))
        // The saved bytes must match the file the backend serves for that path, and the last
        // progress value must be exactly 100.
        assertArrayEquals(File("stubs/backend/data/json/integral/rule.json").readBytes(), File(path).readBytes())
        assertEquals(100.0, progress.last(), 0.0)

        // A blank path makes the source throw IllegalArgumentException, which blockingFirst
        // rethrows to the test.
        data.path = " "
        assertThrows(IllegalArgumentException::class.java) { Observable.create(CallbackBundle(data, app, 0, MicroAppDownloadCallback { })).blockingFirst() }
    }

    @Test
    fun permissionResultSplitsGrantedFromDenied() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Only the camera permission is granted, so the expected split is granted [camera] and
        // denied [location].
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val camera = PermissionLists.getCameraPermission()
        val location = PermissionLists.getAccessFineLocationPermission()
        var result: Pair<List<IPermission>, List<IPermission>>? = null
        val callback = object : OnPermissionCallback {
            override fun onPermissionsResult(grantedList: ArrayList<IPermission>, deniedList: ArrayList<IPermission>) {
                result = grantedList to deniedList
            }
        }
        CallbackBundle(activity, arrayListOf(camera, location), 0, callback).onRequestPermissionFinish()
        assertEquals(listOf(camera) to listOf(location), result)

        result = null
        // Once the activity is finishing, onRequestPermissionFinish does not call the callback at
        // all, so result stays null.
        activity.finish()
        CallbackBundle(activity, arrayListOf(camera), 0, callback).onRequestPermissionFinish()
        assertEquals(null, result)
    }
}
