/*
 * Exercises ALogicService end to end. A client binds the service, registers callbacks under
 * presenter names and sends request bundles naming SiteInfoLogic. Replies return through the
 * callback registered for the request's presenter. Logic objects are also built directly with the
 * service and its callbackList to fire errors, upload progress, cancellation and both action
 * queues. Replies arrive on other threads or via the main looper, so await() polls both until a
 * condition holds or time runs out, and the local back end is started before each test.
 */
package com.dravator.basic.common.http.logic

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import backend.BackendServer
import com.dravator.basic.common.OnReplayAidlInterface
import com.dravator.basic.common.SendRequestAidlInterface
import com.dravator.basic.common.http.action.IActionCallBack
import com.dravator.basic.common.http.action.concqueue.RequestAction
import com.dravator.basic.common.http.action.orderqueue.AsyncOrderActionQueue
import com.dravator.basic.dao.logic.SiteInfoLogic
import io.reactivex.functions.Function
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A client binds ALogicService, registers its callback and gets what the logic it names replies. */
@RunWith(RobolectricTestRunner::class)
class LogicServiceTest {
    /**
     * Records each reply. The bundle is copied so the recorded value does not depend on the sender
     * leaving the original unchanged.
     */
    class Replies : OnReplayAidlInterface.Stub() {
        val got = mutableListOf<Pair<Int, Bundle>>()
        override fun onReplay(requestStatus: Int, param: Bundle) {
            got += requestStatus to Bundle(param)
        }
    }

    @Before
    fun start() = BackendServer.start()

    /**
     * Drains the main looper and sleeps 10 ms per round. On timeout it simply returns, so the
     * assertions after it report the failure. A condition of false makes it wait the full time
     * while still running looper tasks.
     */
    private fun await(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Names the logic class the service runs and the presenter whose callback gets the reply.
     */
    private fun request(presenter: String) = Bundle().apply {
        putString("request_logic", SiteInfoLogic::class.java.name)
        putString("presenter", presenter)
    }

    @Test
    fun logicRepliesToTheCallbackOfItsPresenter() {
        val service = Robolectric.buildService(ALogicService::class.java).create().get()
        // onBind returns the binder, and asInterface wraps it as the client interface within the
        // same process.
        val client = SendRequestAidlInterface.Stub.asInterface(service.onBind(Intent()))
        val mine = Replies()
        val other = Replies()
        client.registerCallback(mine, "presenter-a")
        client.registerCallback(other, "presenter-b")

        client.sendRequest(request("presenter-a"))
        await { mine.got.isNotEmpty() }
        val (status, reply) = mine.got.single()
        // The reply comes with status 130 and carries the site as a Bundle under "ret".
        assertEquals(130, status)
        val site = reply.getParcelable<Bundle>("ret")!!
        assertEquals("fc86237fb0064383829c1b4c4274efdd", site.getString("id"))
        // Only the name field is matched, as a substring of the site JSON.
        assertTrue(site.getString("site")!!.contains("\"name\":\"News\""))
        // presenter-b's callback receives nothing from presenter-a's request.
        assertTrue(other.got.isEmpty())

        // Errors and upload progress reach the callback of the request's presenter too.
        val logic = SiteInfoLogic(service, service.callbackList, request("presenter-b"))
        logic.defaultCallBack.onError(IllegalStateException("HTTP 500"))
        logic.uploadProcessCallback.onUploadProgress(5, 10, false)
        // The error arrives with status 130 and the progress with 135, in call order.
        assertEquals(listOf(130, 135), other.got.map { it.first })
        assertEquals("HTTP 500", other.got[0].second.getString("error"))
        assertEquals(5L, other.got[1].second.getLong("upload_currentSize"))
        assertEquals(10L, other.got[1].second.getLong("upload_totalSize"))

        // A cancelled logic's queue is disposed and its reply never comes.
        mine.got.clear()
        val cancelled = SiteInfoLogic(service, service.callbackList, request("presenter-a"))
        cancelled.invokeLogic()
        // cancelTask follows invokeLogic at once. The half-second wait gives a reply time to
        // arrive if the cancel had not stopped it.
        cancelled.cancelTask()
        await(500) { false }
        assertTrue(cancelled.mConcurrenceQueue.disposables.isDisposed)
        assertTrue(mine.got.isEmpty())

        // After unregistering, replies go nowhere.
        client.unregisterCallback(mine)
        client.sendRequest(request("presenter-a"))
        // Waits a full second so that a late reply would be seen.
        await(1_000) { false }
        assertTrue(mine.got.isEmpty())
    }

    @Test
    fun aSecondBindAndAFailingCallbackLeaveTheOtherRepliesFlowing() {
        val service = Robolectric.buildService(ALogicService::class.java).create().get()
        val mine = Replies()
        SendRequestAidlInterface.Stub.asInterface(service.onBind(Intent())).registerCallback(mine, "presenter-a")
        // A second client binds with another intent and its callback throws on the reply.
        val failing = object : OnReplayAidlInterface.Stub() {
            override fun onReplay(requestStatus: Int, param: Bundle) = throw IllegalStateException("client gone")
        }
        // A second bind with a different intent registers into the same service's callback list.
        SendRequestAidlInterface.Stub.asInterface(service.onBind(Intent("second"))).registerCallback(failing, "presenter-b")
        // The failing callback throws during its reply, yet the next reply to presenter-a still
        // arrives.
        SiteInfoLogic(service, service.callbackList, request("presenter-b")).defaultCallBack.onError(IllegalStateException("HTTP 500"))
        SiteInfoLogic(service, service.callbackList, request("presenter-a")).defaultCallBack.onError(IllegalStateException("HTTP 502"))
        // single() also shows that presenter-a got only its own error, not presenter-b's.
        assertEquals("HTTP 502", mine.got.single().second.getString("error"))
    }

    @Test
    fun orderedActionsRunInTurn() {
        val service = Robolectric.buildService(ALogicService::class.java).create().get()
        // A null callback list and an empty bundle are enough here, because the queues report
        // through the IActionCallBack passed in.
        val logic = SiteInfoLogic(service, null, Bundle())
        // Actions run in list order, and each one gets the previous action's result.
        val task = AsyncOrderActionQueue.Task()
        task.actions += Function<Any, Any> { (it as Int) + 1 }
        task.actions += Function<Any, Any> { (it as Int) * 10 }
        task.actions += Function<Any, Any> { if (it as Int > 100) throw IllegalArgumentException("too big: $it") else it }
        val results = mutableListOf<Any?>()
        val callback = object : IActionCallBack<Any?> {
            override fun onSuccess(t: Any?) { results += t }
            override fun onError(e: Throwable) { results += e.message }
        }
        // Worked example: 2 → 3 → 30, which is not over 100, so onSuccess(30).
        logic.fireOrderActionQueue(task, 2, callback)
        await { results.size == 1 }
        // The task is reused: 20 → 21 → 210 > 100, so the third action throws and onError gets
        // "too big: 210". Each await keeps the results in firing order.
        logic.fireOrderActionQueue(task, 20, callback)
        await { results.size == 2 }
        assertEquals(listOf<Any?>(30, "too big: 210"), results)
    }

    @Test
    fun concurrentActionErrorReachesItsCallbackAsThrown() {
        val logic = SiteInfoLogic(Robolectric.buildService(ALogicService::class.java).create().get(), null, Bundle())
        val errors = mutableListOf<Throwable>()
        val callback = object : IActionCallBack<Any?> {
            override fun onSuccess(t: Any?) {}
            override fun onError(e: Throwable) { errors += e }
        }
        // call() throws, and the exception reaches onError with its message unchanged.
        logic.fireConcurrenceTask(object : RequestAction<Any?>(callback) {
            override fun call(): Any? = throw IllegalStateException("offline")
        })
        await { errors.isNotEmpty() }
        assertEquals("offline", errors.single().message)
    }
}
