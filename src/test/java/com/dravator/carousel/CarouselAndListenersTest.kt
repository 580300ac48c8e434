/*
 * Robolectric tests that drive a looping carousel view, numbered MultiTypeListener and
 * IntActionRunnable kinds, the camera capture runnables and a request-control supplier through
 * their public calls, then check what is visible afterwards. The carousel helper puts the view
 * into an activity window that is 300 by 200 and shown, gives it a small text adapter and drains
 * the main looper, so each carousel test starts from a laid-out pager. Posted and timed work only
 * runs when a test advances the main looper with idle. Listener and runnable tests build the
 * object from a kind number and an argument, run it, and append each observed call to a list whose
 * order is asserted.
 */
package com.dravator.carousel

import android.app.Activity
import android.graphics.Typeface
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.view.MotionEvent
import android.view.Surface
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.camera2.adapter.CameraStateAdapter
import androidx.camera.camera2.adapter.CameraUseCaseAdapter
import androidx.camera.camera2.adapter.GraphStateToCameraStateAdapter
import androidx.camera.camera2.config.UseCaseGraphContext
import androidx.camera.camera2.impl.CameraCallbackMap
import androidx.camera.camera2.impl.UseCaseCameraRequestControlImpl
import androidx.camera.camera2.impl.UseCaseThreads
import androidx.camera.camera2.impl.CaptureStartedOrCancelledRunnable
import androidx.camera.camera2.impl.CaptureProgressedRunnable
import androidx.camera.camera2.impl.IntActionRunnable
import androidx.camera.camera2.impl.TotalResultOrCompleteRunnable
import androidx.camera.camera2.impl.RequestControlValueSupplier
import androidx.camera.camera2.pipe.FrameInfo
import androidx.camera.camera2.pipe.FrameNumber
import androidx.camera.camera2.pipe.Metadata
import androidx.camera.camera2.pipe.Request
import androidx.camera.camera2.pipe.RequestMetadata
import androidx.camera.camera2.pipe.RequestNumber
import androidx.camera.camera2.pipe.RequestTemplate
import androidx.camera.camera2.pipe.StreamId
import androidx.camera.camera2.pipe.compat.AndroidFrameInfo
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.TagBundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.recyclerview.widget.RecyclerView
import com.dravator.basic.common.widget.SmartRefreshClassicsFooter
import com.dravator.basic.common.widget.SmartRefreshHeaderView
import com.dravator.basic.core.js.JsObject
import com.dravator.basic.main.launch.SplashAdvertFragment
import com.dravator.basic.news.fragment.MultiTypeListener
import com.dravator.certification.R as CertR
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import com.google.android.material.button.MaterialButton
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.TotalCaptureResultBuilder
import org.robolectric.util.ReflectionHelpers
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Base64
import javax.imageio.ImageIO
import javax.inject.Provider
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class CarouselAndListenersTest {

    /**
     * Small adapter with count pages, each a TextView reading "item N"; it feeds both the carousel
     * and the splash fragment's pager.
     */
    private class Items(private val count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                // -1 is MATCH_PARENT in both directions; ViewPager2 rejects pages that do not fill
                // it, so these parameters are needed.
                layoutParams = ViewGroup.LayoutParams(-1, -1)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = "item $position"
        }

        override fun getItemCount() = count
    }

    /**
     * Advances the main looper's clock by ms and runs every task due by then; with the default 0
     * it runs only the work that is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Builds a carousel in its own activity: content view first, then start, resume and visible,
     * so the view is attached and measured before anything is shown.
     */
    private fun carousel(count: Int): CarouselView4 {
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val carousel = CarouselView4(controller.get())
        controller.get().setContentView(carousel, ViewGroup.LayoutParams(300, 200))
        controller.start().resume().visible()
        // Robolectric's window session does not report the app window as shown.
        ReflectionHelpers.callInstanceMethod<Any>(carousel.rootView.parent, "dispatchAppVisibility",
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        // The adapter is set only after the window counts as visible, and idle() then lets layout
        // and the first positioning run before the test reads positions.
        carousel.setAdapter(Items(count))
        idle()
        return carousel
    }

    @Test
    fun carouselLoopsFromTheMiddleRoundAndRealignsToTheRealItem() {
        val looping = carousel(5)
        // With 5 items and looping on, the pager's adapter reports 5 * 1024 = 5120 pages and
        // starts at 5 * 512 = 2560, the middle; 2560 mod 5 = 0, so the real item is 0.
        assertEquals(5 * 1024, looping.viewPager2.adapter!!.itemCount)
        assertEquals(5 * 512, looping.currentItem)
        assertEquals(0, looping.currentItemReal)
        // Kind 8 clamps a position past the end to the last item.
        IntActionRunnable(7, 8, looping).run()
        // Position 7 is beyond the last real index 4, so the pager ends on 2560 + 4 = 2564, which
        // is real item 4.
        assertEquals(5 * 512 + 4, looping.currentItem)
        assertEquals(4, looping.currentItemReal)
        // Turning looping off keeps the real item.
        looping.infinite = false
        // The adapter switch is applied through the looper, so the counts are read only after
        // idle().
        idle()
        assertEquals(5, looping.viewPager2.adapter!!.itemCount)
        // The pager moves from 2564 in the looping adapter to 4 in the plain 5-item adapter, so
        // the same real item stays showing.
        assertEquals(4, looping.currentItem)

        val single = carousel(1)
        // A single item cannot loop, so the pager keeps one page at position 0 and never gets the
        // 1024-fold count.
        assertFalse(single.canLoop())
        assertEquals(1, single.viewPager2.adapter!!.itemCount)
        assertEquals(0, single.currentItem)
    }

    @Test
    fun carouselAutoPlaysToTheNextItemAndPausesOnTouch() {
        val carousel = carousel(3)
        // Looper time is advanced in two steps, 5600 ms in all, after which the carousel has moved
        // on by one item, from real item 0 to 1.
        idle(5000)
        idle(600)
        assertEquals(1, carousel.currentItemReal)

        // A lone ACTION_DOWN with no following up stops the automatic advance: 6000 more
        // milliseconds pass and the carousel stays on item 1.
        carousel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        idle(6000)
        assertEquals(1, carousel.currentItemReal)
    }

    @Test
    fun refreshPreviewSpaceAppliesTheChangedPreviews() {
        val carousel = carousel(3)
        carousel.previewLeft = 60
        carousel.previewRight = 40
        // The preview widths are only fields until this static call copies them onto the pager's
        // inner RecyclerView (its first child) as left and right padding.
        CarouselView4.refreshPreviewSpace(carousel)
        val pages = carousel.viewPager2.getChildAt(0) as RecyclerView
        assertEquals(listOf(60, 0, 40, 0), listOf(pages.paddingLeft, pages.paddingTop, pages.paddingRight, pages.paddingBottom))
        // clipToPadding is off, so neighbouring pages are drawn inside the 60 and 40 pixel
        // margins.
        assertFalse(pages.clipToPadding)
    }

    @Test
    fun refreshCreatorsGiveTheAppHeaderAndFooter() {
        // setup() runs create, start, resume and visible in one call.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = SmartRefreshLayout(activity)
        // Kind 27 acts as the header creator and kind 28 as the footer creator for the
        // SmartRefreshLayout.
        assertTrue(MultiTypeListener(27).createRefreshHeader(activity, layout) is SmartRefreshHeaderView)
        val footer = MultiTypeListener(28).createRefreshFooter(activity, layout) as SmartRefreshClassicsFooter
        // The app's footer closes at once after loading.
        assertEquals(0, footer.onFinish(layout, true))
    }

    /**
     * Encodes text as a 300 by 300 QR matrix and paints set modules black and all others white,
     * giving PNG bytes that the decoding branches can read back.
     */
    private fun qrPng(text: String): ByteArray {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val image = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 300) for (x in 0 until 300) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    @Test
    fun qrBranchesReadTheCodeFromADataUriOrADownload() {
        val text = "https://news.example/article/42"
        val png = qrPng(text)
        // Kind 24 decodes a base64 PNG given as a data URI back to its text; any input that is not
        // a data URI yields the empty string.
        assertEquals(text, MultiTypeListener(24).apply("data:image/png;base64," + Base64.getEncoder().encodeToString(png)))
        assertEquals("", MultiTypeListener(24).apply("not a data uri"))

        // Binding port 0 lets the system pick a free loopback port, which the URLs then read back
        // through server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/qr.png") { exchange ->
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
        try {
            // Kind 3 downloads the image and decodes it; the second path matches no server
            // context, so the server answers an error status and kind 3 returns the empty string.
            assertEquals(text, MultiTypeListener(3).apply("http://127.0.0.1:${server.address.port}/qr.png"))
            assertEquals("", MultiTypeListener(3).apply("http://127.0.0.1:${server.address.port}/missing.png"))
        } finally {
            // Stopping in finally releases the port even when an assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun photoAndViewTapsCloseThePhotoPage() {
        val photoPage = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Kind 0 finishes the activity that owns the tapped view; both the photo tap and the plain
        // view tap do this, whatever the tap coordinates.
        MultiTypeListener(0).onPhotoTap(ImageView(photoPage), 0.5f, 0.5f)
        assertTrue(photoPage.isFinishing)
        val viewPage = Robolectric.buildActivity(Activity::class.java).setup().get()
        MultiTypeListener(0).onViewTap(ImageView(viewPage), 0.1f, 0.9f)
        assertTrue(viewPage.isFinishing)
    }

    @Test
    fun listenerBranchesForToastInsetsAndPickerLayouts() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Kind 15 as a consumer ignores its argument and shows the fixed network-failure toast.
        MultiTypeListener(15).accept(Any())
        assertEquals("保存失败,请检查网络是否正常", ShadowToast.getTextOfLatestToast())

        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 50, 0, 0))
            .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 80))
            .build()
        val view = View(activity)
        // Kind 23 copies the status bar top (50) and navigation bar bottom (80) onto the view's
        // padding, giving (0, 50, 0, 80), and returns the same insets object unconsumed.
        assertSame(insets, MultiTypeListener(23).onApplyWindowInsets(view, insets))
        assertEquals(listOf(0, 50, 0, 80), listOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom))

        // Inflates a fresh picker on each call so that no title carries over; kinds 8, 9 and 2
        // each write a different title into picker_title.
        fun pickerTitle(id: Int): CharSequence {
            val picker = activity.layoutInflater.inflate(CertR.layout.picker_certification, null)
            MultiTypeListener(id).customLayout(picker)
            return picker.findViewById<TextView>(CertR.id.picker_title)!!.text
        }
        assertEquals("企业认证", pickerTitle(8))
        assertEquals("政府认证", pickerTitle(9))
        assertEquals("个人认证", pickerTitle(2))
    }

    @Test
    fun deferredRunnableKindsCallTheirTargets() {
        // Each IntActionRunnable is built as (value, kind, target): the kind picks which method of
        // the target is called and the value is passed to it, so every entry records the value
        // that arrived.
        val calls = mutableListOf<String>()
        IntActionRunnable(5, 0, object : CameraCaptureCallback() {
            override fun onCaptureCancelled(captureConfigId: Int) { calls += "cancelled $captureConfigId" }
        }).run()
        // The two-argument form runs the runnable after setting the thread priority to the given
        // number, which the runnable reads back as 10.
        IntActionRunnable(Runnable { calls += "priority ${Process.getThreadPriority(Process.myTid())}" }, 10).run()
        IntActionRunnable(-3, 2, object : ResourcesCompat.FontCallback() {
            override fun onFontRetrieved(typeface: Typeface) {}
            override fun onFontRetrievalFailed(reason: Int) { calls += "font $reason" }
        }).run()
        // The audio event dispatcher posts the session change to a main-looper handler, so its
        // entry only appears after the idle() below.
        IntActionRunnable(9, 3, AudioRendererEventListener.EventDispatcher(Handler(Looper.getMainLooper()), object : AudioRendererEventListener {
            override fun onAudioSessionIdChanged(audioSessionId: Int) { calls += "session $audioSessionId" }
        })).run()
        idle()
        IntActionRunnable(2, 6, JsObject { calls += "js $it" }).run()
        assertEquals(listOf("cancelled 5", "priority 10", "font -3", "session 9", "js 2"), calls)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = View(activity)
        val sideSheet = SideSheetBehavior<View>()
        activity.setContentView(CoordinatorLayout(activity).apply {
            addView(sheet, CoordinatorLayout.LayoutParams(200, -1).apply { behavior = sideSheet })
        })
        idle()
        // Kind 5 sets the side sheet's state; the hiding animation settles within the one second
        // of looper time that follows.
        IntActionRunnable(SideSheetBehavior.STATE_HIDDEN, 5, sideSheet).run()
        idle(1000)
        assertEquals(SideSheetBehavior.STATE_HIDDEN, sideSheet.state)

        // MaterialButton needs a MaterialComponents theme to inflate, hence the themed context;
        // kind 4 sets the icon size to 48.
        val button = MaterialButton(ContextThemeWrapper(activity, com.google.android.material.R.style.Theme_MaterialComponents_Light))
        IntActionRunnable(48, 4, button).run()
        assertEquals(48, button.iconSize)

        val splash = SplashAdvertFragment()
        // commitNow creates the fragment's view at once, so viewPager exists before its adapter is
        // assigned.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, splash).commitNow()
        splash.viewPager.adapter = Items(5)
        splash.viewPager.setCurrentItem(2, false)
        // Kind 7 with value 2 moves the pager from page 2 to 3; the value is compared with the
        // current page, which is why the repeated call below changes nothing.
        IntActionRunnable(2, 7, splash).run()
        assertEquals(3, splash.viewPager.currentItem)
        // A pager already moved on by the user is left alone.
        IntActionRunnable(2, 7, splash).run()
        assertEquals(3, splash.viewPager.currentItem)
    }

    internal class TaggedRequest(private val tags: TagBundle) : RequestMetadata {
        @Suppress("UNCHECKED_CAST")
        override fun <T> get(key: Metadata.Key<T>): T? = tags as T
        override fun <T> getOrDefault(key: Metadata.Key<T>, default: T): T = get(key) ?: default
        override fun <T> get(key: CaptureRequest.Key<T>): T? = null
        override fun <T> getOrDefault(key: CaptureRequest.Key<T>, default: T): T = default
        override val template: RequestTemplate get() = TODO()
        override val streams: Map<StreamId, Surface> get() = emptyMap()
        override val repeating: Boolean get() = false
        override val request: Request get() = TODO()
        override val requestNumber: RequestNumber get() = TODO()
        override fun <T : Any> unwrapAs(type: KClass<T>): T? = null
    }

    @Test
    fun captureRunnablesForwardToTheirCallbacks() {
        val calls = mutableListOf<String>()
        // The tags carry capture config id 7, which the runnables read out of the metadata and
        // hand to the callback.
        val meta = TaggedRequest(TagBundle.create(android.util.Pair(CaptureConfig.CAPTURE_CONFIG_ID_TAG_KEY, 7)))
        val callback = object : CameraCaptureCallback() {
            override fun onCaptureStarted(captureConfigId: Int) { calls += "started $captureConfigId" }
            override fun onCaptureCancelled(captureConfigId: Int) { calls += "cancelled $captureConfigId" }
        }
        // The last argument selects the callback: 0 reports a start and 1 a cancellation, each
        // with id 7.
        CaptureStartedOrCancelledRunnable(callback, CameraCallbackMap(), meta, 0).run()
        CaptureStartedOrCancelledRunnable(callback, CameraCallbackMap(), meta, 1).run()

        // An empty capture result serves as the partial result; the recorder must receive this
        // same instance.
        val partial = TotalCaptureResultBuilder.newBuilder().build()
        val progress = ProgressRecorder()
        // Session and request are null here; the Java recorder accepts them, and the container
        // passes the partial result through.
        CaptureProgressedRunnable(CameraUseCaseAdapter.CaptureCallbackContainer.create(progress), null, null, partial, 0).run()
        calls += "progressed ${progress.results.single() === partial}"

        // AndroidFrameInfo's constructor is not public, so reflection builds one around the
        // partial result with camera id "0" and the tagged metadata.
        val frameInfo = AndroidFrameInfo::class.java
            .getDeclaredConstructor(TotalCaptureResult::class.java, String::class.java, RequestMetadata::class.java)
            .apply { isAccessible = true }
            .newInstance(partial, "0", meta)
        val listener = object : Request.Listener {
            override fun onTotalCaptureResult(requestMetadata: RequestMetadata, frameNumber: FrameNumber, totalCaptureResult: FrameInfo) {
                calls += "total ${frameNumber.value} ${totalCaptureResult === frameInfo}"
            }

            override fun onComplete(requestMetadata: RequestMetadata, frameNumber: FrameNumber, result: FrameInfo) {
                calls += "complete ${frameNumber.value}"
            }
        }
        // Kind 0 delivers the total result and kind 1 the completion; the frame numbers 11 and 12
        // come through as FrameNumber values.
        TotalResultOrCompleteRunnable(listener, meta, 11L, frameInfo, 0).run()
        TotalResultOrCompleteRunnable(listener, meta, 12L, frameInfo, 1).run()
        assertEquals(
            listOf("started 7", "cancelled 7", "progressed true", "total 11 true", "complete 12"),
            calls
        )
    }

    @Test
    fun requestControlGetterReadsEachProviderAgain() {
        val made = mutableListOf<String>()
        // Each provider records its name on every get() and returns the name, so the list shows
        // exactly how often each one is read.
        fun <T> provider(name: String): Provider<T> {
            @Suppress("UNCHECKED_CAST")
            return Provider { made += name; name as T }
        }
        val stateAdapter = CameraStateAdapter()
        // An Unconfined dispatcher and an executor that runs tasks directly keep all work on the
        // test thread.
        val control = UseCaseCameraRequestControlImpl(
            provider("pipeline"), provider("state"),
            UseCaseGraphContext(provider("graph"), stateAdapter, GraphStateToCameraStateAdapter(stateAdapter), provider("surfaces")),
            provider("surface manager"),
            UseCaseThreads(CoroutineScope(Dispatchers.Unconfined), { it.run() }, Dispatchers.Unconfined)
        )
        // Supplier kinds 0, 1 and 2 read the pipeline, surface manager and state providers in
        // turn.
        assertEquals("pipeline", RequestControlValueSupplier(control, 0).invoke())
        assertEquals("surface manager", RequestControlValueSupplier(control, 1).invoke())
        assertEquals("state", RequestControlValueSupplier(control, 2).invoke())
        // A second read of kind 2 records "state" again, which shows that the supplier calls the
        // provider on every read and does not keep the value.
        RequestControlValueSupplier(control, 2).invoke()
        assertEquals(listOf("pipeline", "surface manager", "state", "state"), made)
    }
}
