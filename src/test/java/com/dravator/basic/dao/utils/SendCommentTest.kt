/*
 * Robolectric tests that start a content check with NewsService.checkContentRx and subscribe an
 * AddCommentObserver to it. The observer passes each AddCommentResponse to one shared callback,
 * which stores it in replies and notes whether it arrived off the main looper. Each test builds
 * params with params(), starts the check with check(), then pumps the main looper with await()
 * until a reply, dialog or toast appears. The cases are a clean comment, a flagged reply of type
 * "1" that asks for confirmation, a flagged reply of another type that is refused, and a failing
 * check or send.
 */
package com.dravator.basic.dao.utils

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.Utils
import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.model.response.news.AddCommentResponse
import com.dravator.basic.dao.model.response.news.ContentCheckResponse
import com.dravator.basic.dao.services.NewsService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.IOException

/** Sending a comment through the sensitive-word check, against the back-end replacement. */
@RunWith(RobolectricTestRunner::class)
class SendCommentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each access builds a new NewsService from whatever retrofit the RetrofitManager
     * singleton holds at that moment.
     */
    private val service get() = RetrofitManager.getInstance().retrofit.create(NewsService::class.java)
    /**
     * Replies are kept in arrival order, so a second reply in the same test is replies[1].
     */
    private val replies = mutableListOf<AddCommentResponse>()
    /**
     * Latches: once any reply is seen off the main looper the OR keeps it true, so one bad
     * delivery fails every later assertTrue(!offMain).
     */
    private var offMain = false
    private val callback: (AddCommentResponse) -> Unit = {
        offMain = offMain || Looper.myLooper() != Looper.getMainLooper()
        replies.add(it)
    }

    @Before
    fun signIn() {
        // Both Utils classes are initialised before the preferences are written; commit() writes
        // synchronously, so user "u7" is stored before the test body runs.
        Utils.init(app)
        com.blankj.utilcode.util.Utils.init(app)
        app.getSharedPreferences("user_cache", 0).edit().putString("user_id", "u7")
            .putString("user_info", """{"username":"Li","headimg":"h.png"}""").commit()
    }

    /**
     * contentId "n1" and user id "u7" give the comment cache key prefix "u7_n1_" that the first
     * test checks.
     */
    private fun params(text: String, post: Int = 0) =
        AddCommentParams().apply { txt = text; contentId = "n1"; replyId = "c0"; this.post = post }

    private fun check(params: AddCommentParams, type: String, context: android.content.Context = app) {
        // mapNotNull must be non-null or !! throws. With observeOn(mainThread) the observer's
        // events are posted to the main looper, so nothing is delivered until await() idles it.
        service.checkContentRx(params.mapNotNull!!).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AddCommentObserver(params, callback, type, context))
    }

    /**
     * Does not fail on timeout: it just stops polling, and the caller's assertions decide. A short
     * timeout followed by assertTrue(replies.isEmpty()) gives a wrong reply time to show up before
     * asserting that none came.
     */
    private fun await(millis: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            // Each round runs the tasks posted to the main looper, then sleeps 10 ms so the io
            // thread can progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun cleanCommentIsSentAndTheReplyReachesTheCallerOnTheMainThread() {
        val params = params("a fine day")
        check(params, "1")
        await { replies.isNotEmpty() }
        // single() also fails if more than one reply arrived.
        val comment = replies.single().comment
        assertEquals("a fine day", comment.txt)
        assertEquals("c0", comment.replyId)
        assertTrue(!offMain)
        // The comment built from the returned id and the same params must equal the entry cached
        // under "u7_n1_" plus that id.
        val stored = CommentCacheManager.createComment(comment.id!!, params)
        assertEquals(stored, CommentCacheManager.commentMap["u7_n1_" + comment.id])
    }

    @Test
    fun flaggedTypeOneAsksFirstCancelSendsNothingConfirmSendsWithTheWords() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val params = params("buy 赌博 chips", post = 1)
        check(params, "1", activity)
        await { ShadowAlertDialog.getLatestAlertDialog() != null }
        val first = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("评论内容中含有敏感词，确认发布？", shadowOf(first).view.let { it as android.widget.TextView }.text)
        // The negative button must send nothing, so no reply may arrive within 500 ms.
        first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        await(500) { replies.isNotEmpty() }
        assertTrue(replies.isEmpty())

        check(params, "1", activity)
        // Compared by identity, so the wait ends only when the second check shows a new dialog.
        await { ShadowAlertDialog.getLatestAlertDialog() !== first }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { replies.isNotEmpty() }
        // After confirmation, the words field of the same params object holds the text the check
        // flagged.
        assertEquals("赌博", params.words)
        assertEquals("buy 赌博 chips", replies.single().comment.txt)
        assertTrue(!offMain)
    }

    @Test
    fun flaggedOtherTypeIsRefusedWithAToast() {
        // The same kind of flagged reply with type "2" must end in a toast and no send.
        check(params("代开发票 here"), "2")
        await(1500) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("评论内容中含有敏感词，不允许发布", ShadowToast.getTextOfLatestToast())
        await(500) { replies.isNotEmpty() }
        assertTrue(replies.isEmpty())
    }

    @Test
    fun failedCheckSendsStraightAndAFailedSendGivesAnEmptyReply() {
        val params = params("赌博 anyway")
        // The error Observable runs on the test thread without schedulers, and the observer still
        // sends the comment, whose reply then reaches the callback.
        Observable.error<ContentCheckResponse>(IOException("check down"))
            .subscribe(AddCommentObserver(params, callback, "1", app))
        await { replies.isNotEmpty() }
        assertEquals("赌博 anyway", replies.single().comment.txt)

        // Empty text and no replyId; the send fails and the reply's comment is null. The first
        // reply is still in the list, so the wait is for a second one.
        val unsent = AddCommentParams().apply { txt = ""; contentId = "n1" }
        check(unsent, "1")
        await { replies.size > 1 }
        assertNull(replies[1].comment)
        assertTrue(!offMain)
    }
}
