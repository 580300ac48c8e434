package com.dravator.xinhuasdk.mvvm

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.robolectric.RuntimeEnvironment
import com.dravator.xinhuasdk.mvvm.event.SingleLiveEvent
import com.dravator.xinhuasdk.mvvm.ext.FastClickFilter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KitHelpersTest {

    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun appResourcesLoad() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("News", context.getString(com.dravator.basic.core.R.string.app_name))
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
        val filter = FastClickFilter(60_000_000_000L) { clicks++ }
        filter.onClick(view)
        filter.onClick(view)
        assertEquals(1, clicks)
    }
}
