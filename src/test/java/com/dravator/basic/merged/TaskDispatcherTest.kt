/*
 * Runs TaskDispatcher with different kinds and targets and checks each target's state afterwards.
 * The expected states are: executors terminated, a HandlerThread no longer alive, a wrapped
 * callback run once, and a shown dialog dismissed. Each target is built just before its run and
 * checked straight after it, with no waiting in between.
 */
package com.dravator.basic.merged

import android.os.HandlerThread
import app.callbacks.TaskDispatcher
import com.dravator.aliplayer.AliMediaPlayer
import com.dravator.basic.common.base.BottomListDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class TaskDispatcherTest {

    @Test
    fun taskDispatcherShutsDownExecutorsAndThreadsAndRunsAppTasks() {
        val pools = arrayListOf(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(2))
        TaskDispatcher(3, pools).run()
        assertTrue(pools.all { it.isTerminated })
        val single = Executors.newSingleThreadExecutor()
        TaskDispatcher(5, single).run()
        assertTrue(single.isTerminated)
        val thread = HandlerThread("worker").apply { start() }
        TaskDispatcher(4, thread).run()
        assertFalse(thread.isAlive)

        var ran = 0
        // Kind 28 given an AliMediaPlayer that wraps the lambda must invoke the lambda exactly
        // once.
        TaskDispatcher(28, AliMediaPlayer { ran++ }).run()
        assertEquals(1, ran)
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val dialog = BottomListDialog(activity).apply { show() }
        TaskDispatcher(99, dialog).run()
        assertFalse(dialog.isShowing)
    }
}
