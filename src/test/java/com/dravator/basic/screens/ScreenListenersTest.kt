/*
 * Drives comment, photo, mini-program bar and web-alert listeners through the screens that own
 * them, under Robolectric. The comment tests first write a signed-in user into the "user_cache"
 * preferences and host NewsCommentFragment in a plain FragmentActivity. They submit text through
 * CallbackBundle, then use waitFor with a condition on the list, a dialog or a toast. List
 * contents are read by binding each adapter position into a fresh view holder. The remaining tests
 * click views directly and inspect the page's fields or its finishing state.
 */
package com.dravator.basic.screens

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.widget.TextView
import androidx.camera.core.processing.CallbackBundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dravator.basic.common.utils.Utils
import com.dravator.basic.common.http.dao.ActionDispatcher
import com.dravator.basic.core.R
import com.dravator.basic.core.widget.comment.CommentListFragment
import com.dravator.basic.core.widget.comment.NewsCommentFragment
import com.dravator.basic.main.launch.waitFor
import com.dravator.basic.news.detail.NewsCommentsActivity
import net.dravator.miniprogram.core.MiniProgramNavBar
import net.dravator.miniprogram.core.MiniProgramWebView
import net.dravator.miniprogram.core.PhotoDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowJsResult
import org.robolectric.shadows.ShadowToast

/** The listeners of the first commit, reached through the screens that hold them. */
@RunWith(RobolectricTestRunner::class)
class ScreenListenersTest {
    /**
     * A getter, so each access asks Robolectric for the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun activity() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun signIn() {
        Utils.init(app)
        com.blankj.utilcode.util.Utils.init(app)
        // commit() writes synchronously, so the token, user id and user info are stored before the
        // fragment or page reads them.
        app.getSharedPreferences("user_cache", 0).edit().putString("token", "t1").putString("user_id", "u7")
            .putString("user_info", """{"phone":"13800000000"}""").commit()
    }

    @Test
    fun flaggedCommentIsConfirmedThenPublishedAndARefusedOneShowsAFailure() {
        signIn()
        val fragment = NewsCommentFragment()
        activity().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.contentId = "n5"
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.comment_list)!!
        // Counted before submitting, so later checks measure only what this test adds.
        val before = list.adapter!!.itemCount

        // This text contains a term the check flags, so a confirm dialog appears instead of an
        // immediate post.
        CallbackBundle(fragment, null, 16, null).submitComment(null, "buy 赌博 chips now")
        waitFor("the confirm dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        // Nothing is added to the list while the dialog waits for an answer.
        assertEquals(0, list.adapter!!.itemCount - before)
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the published comment") { list.adapter!!.itemCount > before }
        assertEquals(1, list.adapter!!.itemCount - before)

        // Without a content the server refuses the comment, and the screen says it failed.
        fragment.contentId = null
        CallbackBundle(fragment, null, 16, null).submitComment(null, "nowhere")
        waitFor("the failure") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.comment_send_failed), ShadowToast.getTextOfLatestToast())

        // A comment page's bar sends through the same check.
        val page = Robolectric.buildActivity(NewsCommentsActivity::class.java, Intent().putExtra("contentId", "n5")).setup().get()
        NewsCommentsActivity.onSendComment(page, null, null, null, "赌博 again")
        // Compared by identity with the first dialog, because the latest-dialog record keeps
        // returning that one until another dialog is created.
        waitFor("the page's confirm dialog") { ShadowAlertDialog.getLatestAlertDialog() !== confirm }
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    @Test
    fun aReloadFromPageOneShowsTheContentsCommentsNewestFirst() {
        signIn()
        // nanoTime makes the content id unique. Comments sent under other ids in other tests then
        // cannot appear in this list, and the exact order asserted below holds.
        val id = "reload-${System.nanoTime()}"
        val fragments = listOf(id, "$id-other").map { content ->
            NewsCommentFragment().apply { arguments = bundleOf(CommentListFragment.KEY_CONTENT_ID to content) }
        }
        val host = activity()
        fragments.forEach { host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
        // Waits until both fragments report pageNum 2, the value they hold after their first page.
        waitFor("the first pages") { fragments.all { it.pageNum == 2 } }
        val lists = fragments.map { it.requireView().findViewById<RecyclerView>(R.id.comment_list)!! }
        // Two comments go to the first content and one to the second. Each submission waits for
        // its own list to grow before the next is sent.
        for ((index, text) in listOf(0 to "first", 0 to "second", 1 to "elsewhere")) {
            val count = lists[index].adapter!!.itemCount
            CallbackBundle(fragments[index], null, 16, null).submitComment(null, text)
            waitFor("$text sent") { lists[index].adapter!!.itemCount > count }
        }
        // Reads the text at each position by creating a holder, binding it, and taking its item
        // view as a TextView.
        fun texts() = lists[0].adapter!!.let { adapter ->
            (0 until adapter.itemCount).map { position ->
                (adapter.createViewHolder(lists[0], 0).also { adapter.bindViewHolder(it, position) }.itemView as TextView).text.toString()
            }
        }

        // Kind 12 on fragments[0] is expected to reload it from page one, and pageNum returning to
        // 2 marks that reload as done.
        ActionDispatcher(12, fragments[0]).run()
        waitFor("the reload") { fragments[0].pageNum == 2 }
        // Newest first, and "elsewhere" is absent because it was sent under the other content id.
        assertEquals(listOf("second", "first"), texts())
        // Asks for one more page, which moves pageNum to 3 while the list keeps the same two
        // items.
        fragments[0].loadComments()
        waitFor("the page past the end") { fragments[0].pageNum == 3 }
        assertEquals(listOf("second", "first"), texts())
    }

    @Test
    fun photoPageTogglesItsCounterOnATapAndClosesFromItsBar() {
        val intent = Intent(app, PhotoDetailActivity::class.java)
            .putStringArrayListExtra("photos", arrayListOf("a.jpg", "b.jpg")).putExtra("index", 1)
        val page = Robolectric.buildActivity(PhotoDetailActivity::class.java, intent).setup().get()
        // In the page's root layout, child 0 is the area that toggles the counter and child 1 is a
        // bar whose child 1 closes the page.
        val root = page.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        // Index 1 of two photos shows as "2/2", so the counter is one-based.
        assertEquals("2/2", page.indexView.text.toString())
        root.getChildAt(0).performClick()
        assertEquals(View.GONE, page.indexView.visibility)
        root.getChildAt(0).performClick()
        assertEquals(View.VISIBLE, page.indexView.visibility)
        assertFalse(page.isFinishing)
        (root.getChildAt(1) as ViewGroup).getChildAt(1).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun navBarButtonsTellThePageCallbackOrCloseThePage() {
        val plain = activity()
        // With no callback set, the close button finishes the host activity.
        MiniProgramNavBar(plain).closeButton.performClick()
        assertTrue(plain.isFinishing)

        val page = activity()
        val told = mutableListOf<Any?>()
        val bar = MiniProgramNavBar(page).apply { setCallback { told.add(it) } }
        bar.menuButton.performClick()
        bar.closeButton.performClick()
        // Once a callback is set, menu reports the bar itself and close reports the close button,
        // and neither finishes the page.
        assertEquals(listOf<Any?>(bar, bar.closeButton), told)
        assertFalse(page.isFinishing)
        // Back finishes the page even with a callback set.
        bar.backButton.performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun webPageAlertIsKeptUntilDismissedAndOneAtATime() {
        val webView = MiniProgramWebView(activity())
        val answers = mutableListOf<String>()
        // Builds a JsResult whose receiver records the alert text with its result, then hands it
        // to the web view's alert handler.
        fun alert(text: String) = JsResult(JsResult.ResultReceiver { answers += "$text ${it.result}" })
            .also { webView.webChromeClient!!.onJsAlert(webView, "https://mp.example/", text, it) }
        val first = alert("first")
        val shown = webView.shownDialog as AlertDialog
        assertTrue(shown.isShowing)
        // A second alert that arrives while one is showing is cancelled at once instead of queued.
        assertTrue(Shadow.extract<ShadowJsResult>(alert("second")).wasCancelled())
        assertFalse(Shadow.extract<ShadowJsResult>(first).wasCancelled())
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the click's posted work before the recorded answer and the cleared dialog field are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        // Only the first alert answers, and it answers true for the confirmed button.
        assertEquals(listOf("first true"), answers)
        assertNull(webView.shownDialog)
    }
}
