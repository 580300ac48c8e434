/*
 * Tests three dispatch classes that pick their behaviour from a kind number or an argument set:
 * ActionRunnable for mini-program tasks and navigation, UseCaseThreadsExecutor for marking a
 * sequential thread, and SharedFunction for passing a result map to a page callback as JSON. Each
 * test uses the FragmentActivity built for its test instance, and a finished activity is how the
 * close paths are seen.
 */
package com.dravator.basic.merged

import androidx.camera.camera2.impl.UseCaseThreads
import androidx.camera.camera2.impl.SharedFunction
import androidx.camera.camera2.impl.UseCaseThreadsExecutor
import androidx.fragment.app.FragmentActivity
import app.callbacks.ActionRunnable
import com.dravator.client.ui.fragment.AbsBaseFragmentKt
import com.tencent.smtt.sdk.ValueCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import net.dravator.miniprogram.NavEvent
import net.dravator.miniprogram.core.MiniProgramWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class ActionRunnableTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun miniProgramKindsRunThePostedTaskAndFollowNavEvents() {
        val webView = MiniProgramWebView(activity)
        var ran = 0
        // The task counts its run and then throws.
        webView.postedTask = Runnable { ran++; throw IllegalStateException("task failed") }
        val latch = CountDownLatch(1)
        // Kind 0: the waiting thread is released even though the task throws.
        runCatching { ActionRunnable(0, latch, webView).run() }
        // runCatching absorbs the failure; the count of 1 shows the task ran once, and the latch
        // still reached 0.
        assertEquals(1, ran)
        assertEquals(0L, latch.count)
        // With no page history, "back" leaves the mini program open.
        ActionRunnable(1, NavEvent("back"), webView).run()
        assertFalse(activity.isFinishing)
        // Kind 1 with the four-argument constructor, which takes the web view first.
        ActionRunnable(1, webView, NavEvent("close"), true).run()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun sequentialExecutorMarksItsThreadOnlyWhileATaskRuns() {
        // The executor runs tasks inline, so execute returns only after the task has checked the
        // thread.
        val threads = UseCaseThreads(CoroutineScope(Dispatchers.Unconfined), Executor { it.run() }, Dispatchers.Unconfined)
        var inside = false
        UseCaseThreadsExecutor(threads).execute { inside = threads.isOnSequentialThread() }
        assertTrue(inside)
        // Outside the task, the mark is cleared again.
        assertFalse(threads.isOnSequentialThread())
    }

    @Test
    fun resultMapReachesThePageCallbackAsJsonOfTheAskedKeys() {
        val fragment = AbsBaseFragmentKt()
        activity.supportFragmentManager.beginTransaction().add(fragment, "page").commitNow()
        val answers = ArrayList<String?>()
        val callback = ValueCallback<String> { answers.add(it) }
        // Only asked keys are kept: code is present, token is missing and skipped, and other is
        // dropped, giving {"code":"7"}.
        SharedFunction(fragment, callback, arrayOf("code", "token"), false).invoke(mapOf("code" to "7", "other" to "x"))
        // A null map reaches the callback as null.
        SharedFunction(fragment, callback, arrayOf("code"), false).invoke(null)
        assertEquals("{\"code\":\"7\"}", answers[0])
        assertNull(answers[1])
        assertFalse(activity.isFinishing)
        // With the last flag true, the page's activity finishes after answering.
        SharedFunction(fragment, callback, arrayOf("code"), true).invoke(mapOf("code" to "8"))
        assertTrue(activity.isFinishing)
    }
}
