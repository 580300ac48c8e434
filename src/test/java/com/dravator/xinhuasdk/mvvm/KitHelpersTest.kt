/*
 * Tests the kit's smaller helpers one by one under Robolectric, without naming an application:
 * resources, one-shot events, click filtering, log formatting and gating, lifecycle and LiveData
 * observers, network recovery and the gray paint. Owner wraps a LifecycleRegistry, so a test moves
 * the lifecycle by hand instead of running an activity. Tests that change shared objects (XhLog
 * flags, planted Timber trees, network availability) either restore them in finally or depend only
 * on changes made inside the test.
 */
package com.dravator.xinhuasdk.mvvm

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.NetworkCapabilities
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import com.dravator.xinhuasdk.gray.GraySetting
import com.dravator.xinhuasdk.mvvm.event.LongLifecycleObserver
import com.dravator.xinhuasdk.mvvm.event.NextObserver
import com.dravator.xinhuasdk.mvvm.event.SingleLiveEvent
import com.dravator.xinhuasdk.mvvm.ext.FastClickFilter
import com.dravator.xinhuasdk.mvvm.ext.OnEventObserver
import com.dravator.xinhuasdk.mvvm.ext.OnResumeObserver
import com.dravator.xinhuasdk.mvvm.log.JsonRef1
import com.dravator.xinhuasdk.mvvm.log.XhLog
import com.dravator.xinhuasdk.mvvm.log.XhLogMessagePolicy
import com.dravator.xinhuasdk.mvvm.log.XmlRef1
import com.dravator.xinhuasdk.mvvm.network.NetworkStateMonitor
import com.dravator.xinhuasdk.mvvm.network.NetworkStateMonitorCallback
import com.dravator.xinhuasdk.mvvm.network.doOnNetworkRecovered
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class KitHelpersTest {

    /**
     * Setting registry.currentState jumps to that state and dispatches every intermediate event,
     * in order, to observers already added.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun appResourcesLoad() {
        // Reads a string from the basic core module, checking that its resources are merged into
        // the test build.
        assertEquals("News", RuntimeEnvironment.getApplication().getString(com.dravator.basic.core.R.string.app_name))
    }

    @Test
    fun singleLiveEventDeliversEachValueOnce() {
        val owner = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val event = SingleLiveEvent<String>()
        val first = mutableListOf<String>()
        val second = mutableListOf<String>()
        event.observe(owner) { first += it }
        event.value = "a"
        event.observe(owner) { second += it }
        assertEquals(listOf("a"), first)
        assertEquals(emptyList<String>(), second)
    }

    @Test
    fun fastClickFilterDropsSecondClickWithinInterval() {
        var clicks = 0
        val view = View(RuntimeEnvironment.getApplication())
        // The interval is large enough that the second, immediate click on the same filter falls
        // inside it and is dropped. A filter with interval 0 lets its click through.
        val filter = FastClickFilter(60_000_000_000L) { clicks++ }
        filter.onClick(view)
        filter.onClick(view)
        assertEquals(1, clicks)
        FastClickFilter(0L) { clicks++ }.onClick(view)
        assertEquals(2, clicks)
    }

    @Test
    fun formatterIndentsJsonAndXmlAndLeavesBadInput() {
        // Each formatter is called as a function. It indents valid JSON or XML by two spaces and
        // returns input it cannot parse unchanged.
        assertEquals("{\n  \"a\": 1\n}", JsonRef1()("{\"a\":1}"))
        assertEquals("{broken", JsonRef1()("{broken"))
        assertEquals("<a>\n  <b>x</b>\n</a>", XmlRef1()("<a><b>x</b></a>"))
        assertEquals("plain", XmlRef1()("plain"))
    }

    @Test
    fun logPolicyPrefixesTagsAndShortensMessages() {
        // prefixTag trims the tag and adds "xhmm_", gives "xhmm" for an empty tag, and leaves an
        // already prefixed tag alone.
        assertEquals("xhmm_net", XhLogMessagePolicy.prefixTag(" net "))
        assertEquals("xhmm", XhLogMessagePolicy.prefixTag(""))
        assertEquals("xhmm_net", XhLogMessagePolicy.prefixTag("xhmm_net"))
        // The message is 4 + 3000 = 3004 characters. The result keeps the first line, then a "...
        // [" marker that names the full length 3004.
        val cut = XhLogMessagePolicy.truncateMessage("abc\n" + "x".repeat(3000))
        assertTrue(cut.startsWith("abc\n... ["))
        assertTrue(cut.contains("3004"))
    }

    @Test
    fun xhLogWritesOnlyWhenEnabledAndDebuggable() {
        val seen = mutableListOf<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                seen += "$tag:$message"
            }
        }
        // A capturing tree sees only what reaches Timber. Not debuggable blocks INFO, and VERBOSE
        // is dropped even when debuggable. INFO then passes with its tag prefixed.
        Timber.plant(tree)
        try {
            XhLog.enabled = true
            XhLog.debuggable = false
            XhLog.log(Log.INFO, "net", "off")
            XhLog.debuggable = true
            XhLog.log(Log.VERBOSE, "net", "verbose")
            XhLog.log(Log.INFO, "net", "on")
            assertEquals(listOf("xhmm_net:on"), seen)
        } finally {
            // Cleanup runs in finally because Timber's trees and XhLog's flags are shared by every
            // test in the process.
            Timber.uproot(tree)
            XhLog.enabled = false
            XhLog.debuggable = false
        }
    }

    @Test
    fun lifecycleObserversRunOnTheirEvents() {
        val owner = Owner()
        val events = mutableListOf<Lifecycle.Event>()
        var resumed = 0
        // Both observers are added before the state moves. The jump to RESUMED then delivers
        // CREATE, START and RESUME in that order, and the resume observer fires once.
        owner.registry.addObserver(OnEventObserver { events += it })
        owner.registry.addObserver(OnResumeObserver { resumed++ })
        owner.registry.currentState = Lifecycle.State.RESUMED
        assertEquals(listOf(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME), events)
        assertEquals(1, resumed)
    }

    @Test
    fun liveDataObserversForwardAndLetGo() {
        val owner = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val data = MutableLiveData<Int>()
        val values = mutableListOf<Int>()
        val action: (Int) -> Unit = { values += it }
        // NextObserver equality goes by its action, so two wrappers of the same lambda instance
        // compare equal.
        assertTrue(NextObserver(action) == NextObserver(action))
        // The wrapper observes forever but is also a lifecycle observer. On DESTROYED it must stop
        // forwarding, so 2 is never seen, and unregister itself, leaving the LiveData with no
        // observers.
        val observer = LongLifecycleObserver(data, NextObserver(action))
        data.observeForever(observer)
        owner.registry.addObserver(observer)
        data.value = 1
        owner.registry.currentState = Lifecycle.State.DESTROYED
        data.value = 2
        assertEquals(listOf(1), values)
        assertFalse(data.hasObservers())
    }

    @Test
    fun networkRecoveryFiresOnFalseToTrueWhileStarted() {
        val callback = NetworkStateMonitorCallback()
        val network = org.robolectric.shadows.ShadowNetwork.newInstance(1)
        val owner = Owner().apply { registry.currentState = Lifecycle.State.STARTED }
        var recovered = 0
        // The owner is STARTED, and the idle lets the recovery watch begin collecting before any
        // change arrives.
        owner.doOnNetworkRecovered { recovered++ }
        shadowOf(Looper.getMainLooper()).idle()
        // onLost sets availability to false. Capabilities without INTERNET leave it false, so
        // nothing fires yet.
        callback.onLost(network)
        assertFalse(NetworkStateMonitor.available.value)
        val noInternet = ShadowNetworkCapabilities.newInstance()
        callback.onCapabilitiesChanged(network, noInternet)
        assertEquals(0, recovered)
        // Adding INTERNET turns it true, a false-to-true change, and the watch fires once after
        // the looper runs.
        shadowOf(noInternet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        callback.onCapabilitiesChanged(network, noInternet)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, recovered)
        // onAvailable while availability is already true is not a change and must not fire again.
        callback.onAvailable(network)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, recovered)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun graySettingDrawsGray() {
        // Drawing pure red through the gray paint must give equal red, green and blue. NATIVE
        // graphics mode is needed to get real pixels.
        val red = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val out = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        Canvas(out).drawBitmap(red, 0f, 0f, GraySetting.getInstance().paint)
        val pixel = out.getPixel(0, 0)
        assertEquals(Color.red(pixel), Color.green(pixel))
        assertEquals(Color.green(pixel), Color.blue(pixel))
    }
}
