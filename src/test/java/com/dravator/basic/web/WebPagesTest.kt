/*
 * Tests the web chrome client and the chooser helpers against a bare AppCompatActivity. It covers
 * progress, titles and full-screen views reaching WebContainer, camera and microphone permission
 * prompts, file chooser results, and the security check's outcomes. Page requests are faked with
 * two small subclasses: Request records a grant or a deny, and Params asks for any file. Activity
 * results are fed back through Robolectric's shadow of the activity after reading the intent it
 * started. The main looper is drained after dialog clicks so their handlers have run before the
 * checks.
 */
package com.dravator.basic.web

import android.app.Activity
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.dravator.basic.core.base.BaseFragmentKt
import android.content.pm.ApplicationInfo
import com.dravator.basic.core.R
import com.dravator.basic.core.utils.SecurityCheckAction
import com.dravator.basic.core.utils.WebChooserCallback
import com.dravator.basic.core.utils.WebViewUtil
import net.dravator.miniprogram.WebChromeClientImpl
import net.dravator.miniprogram.WebContainer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

    private fun activity(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The androidx AlertDialogs these tests open require an AppCompat theme on the activity.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The page's camera/microphone request as the web view hands it over; records the answer. */
    private class Request(private val resources: Array<String>) : PermissionRequest() {
        // Set by grant() to the array the client granted, and left null when the request is
        // denied.
        var granted: Array<String>? = null
        var denied = false
        override fun getOrigin(): Uri = Uri.parse("https://page.test")
        override fun getResources() = resources
        override fun grant(resources: Array<String>) { granted = resources }
        override fun deny() { denied = true }
    }

    @Test
    fun chromeEventsReachTheContainer() {
        val activity = activity()
        val page = WebContainer(activity)
        val webView = WebView(activity)
        val client = WebChromeClientImpl(page)
        webView.webChromeClient = client

        client.onProgressChanged(webView, 30)
        assertEquals(30, page.progress)
        assertFalse(page.pageFinished)
        // 99 already counts as finished, and the container then records progress 100.
        client.onProgressChanged(webView, 99)
        assertTrue(page.pageFinished)
        assertEquals(100, page.progress)
        client.onProgressChanged(webView, 100)
        assertEquals(100, page.progress)

        client.onReceivedTitle(webView, "News")
        assertEquals("News", page.title)
        // An empty title is stored as given rather than ignored.
        client.onReceivedTitle(webView, "")
        assertEquals("", page.title)

        val video = View(activity)
        var hidden = 0
        // Showing a custom view attaches it to the window's decor view. Hiding it removes it again
        // and calls the callback once.
        client.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden++ })
        assertSame(activity.window.decorView, video.parent)
        client.onHideCustomView()
        assertNull(video.parent)
        assertEquals(1, hidden)
    }

    @Test
    fun permissionDialogGrantsOrDenies() {
        val activity = activity()
        val client = WebChromeClientImpl(WebContainer(activity))
        val both = arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE)

        val accepted = Request(both)
        client.onPermissionRequest(accepted)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The positive button grants exactly the resources the page asked for, both of them here.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertArrayEquals(both, accepted.granted)
        assertFalse(accepted.denied)

        val rejected = Request(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
        client.onPermissionRequest(rejected)
        val second = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button denies without granting and closes the dialog.
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(rejected.denied)
        assertNull(rejected.granted)
        assertFalse(second.isShowing)
    }

    /** The page's chooser parameters: a plain "pick any file" request. */
    private class Params : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("*/*")
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        /**
         * The intent the client starts, which the test identifies by its ACTION_GET_CONTENT
         * action.
         */
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
    }

    @Test
    fun fileChooserReturnsThePickedFileOrNullOnCancel() {
        val activity = activity()
        val client = WebChromeClientImpl(WebContainer(activity))
        val webView = WebView(activity)
        val answers = mutableListOf<Array<Uri>?>()
        val picked = Uri.parse("content://files.test/doc/7")

        // The client launches the chooser for a result, and the test then feeds a result back to
        // that started intent.
        client.onShowFileChooser(webView, ValueCallback { answers.add(it) }, Params())
        var started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(picked))
        // single() also proves that exactly one answer was delivered for one pick.
        assertArrayEquals(arrayOf(picked), answers.single())

        client.onShowFileChooser(webView, ValueCallback { answers.add(it) }, Params())
        started = shadowOf(activity).nextStartedActivityForResult
        // A cancelled pick answers null rather than an empty array.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        assertEquals(2, answers.size)
        assertNull(answers[1])

        // Two picked files come back as the clip data, and both go to the page.
        val second = Uri.parse("content://files.test/doc/8")
        client.onShowFileChooser(webView, ValueCallback { answers.add(it) }, Params())
        started = shadowOf(activity).nextStartedActivityForResult
        // The clip holds two items, picked and then second, and the page receives them in that
        // order.
        val both = Intent().apply { clipData = ClipData.newRawUri(null, picked).apply { addItem(ClipData.Item(second)) } }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, both)
        assertArrayEquals(arrayOf(picked, second), answers[2])
    }

    private fun fragment(activity: AppCompatActivity): BaseFragmentKt {
        val fragment = BaseFragmentKt()
        // Added with a tag and no container, so the fragment is attached to the activity without a
        // view and can be handed to WebChooserCallback.
        activity.supportFragmentManager.beginTransaction().add(fragment, "page").commitNow()
        return fragment
    }

    @Test
    fun chooserStepsDeliverUrisOrNull() {
        val activity = activity()
        val fragment = fragment(activity)
        val answers = mutableListOf<Array<Uri>?>()
        // Installs a fresh recording callback in WebViewUtil's static field, and each step below
        // calls this before it runs.
        fun await() { WebViewUtil.filePathCallback = com.tencent.smtt.sdk.ValueCallback { answers.add(it) } }

        // Several picks arrive as ClipData.
        val a = Uri.parse("content://files.test/a")
        val b = Uri.parse("content://files.test/b")
        val clip = ClipData.newRawUri("", a).apply { addItem(ClipData.Item(b)) }
        await()
        // Kind 3 handles a chooser result, turning the clip data items into the answer in order.
        WebChooserCallback(fragment, 3).invoke(ActivityResult(Activity.RESULT_OK, Intent().apply { clipData = clip }))
        assertArrayEquals(arrayOf(a, b), answers.last())

        // A denied camera permission answers null.
        await()
        // Kind 1 handles the camera permission answer, and false delivers null.
        WebChooserCallback(fragment, 1).invoke(false)
        assertNull(answers.last())

        // A granted one captures a picture into a new media entry and delivers it.
        await()
        // With permission granted, it starts an image capture whose "output" extra names the
        // target URI.
        WebChooserCallback(fragment, 1).invoke(true)
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.intent.action)
        val target = capture.intent.getParcelableExtra<Uri>("output")!!
        // The capture result carries no data, yet the delivered URI is the target the client
        // created.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)
        assertArrayEquals(arrayOf(target), answers.last())
        // Three steps and three answers, so no step answered twice.
        assertEquals(3, answers.size)
    }

    @Test
    fun securityCheckLetsASafeAppGoOnAndShowsADebuggableBuild() {
        val activity = activity()
        val outcomes = mutableListOf<Any?>()
        val block: (Any?) -> Unit = { outcomes.add(it) }

        // Kind 0 opens the given URL, starting an activity with that URI as its data.
        SecurityCheckAction(activity, 0).invoke("https://news.test/a")
        assertEquals(Uri.parse("https://news.test/a"), shadowOf(activity).nextStartedActivity.data)

        activity.applicationInfo.flags = activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        // With FLAG_DEBUGGABLE cleared just above, the block receives 1 and no dialog is involved.
        SecurityCheckAction(activity, 1).invoke(block)
        idle()
        assertEquals(listOf<Any?>(1), outcomes)

        // Setting the flag makes the check report it in a dialog whose message is the debuggable
        // reason.
        activity.applicationInfo.flags = activity.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        SecurityCheckAction(activity, 1).invoke(block)
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.safe_reason_debuggable), shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Pressing the positive button calls the same block with 3, after the earlier 1.
        assertEquals(listOf<Any?>(1, 3), outcomes)
    }
}
