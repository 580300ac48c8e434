/*
 * Tests JsBridge and JsBridge2, the objects that page script calls. Each test calls JSCallNative
 * from a background thread, as page script does, and then idles the main looper so that the work
 * the bridge posted runs on the UI thread. The first test checks that valid messages reach the
 * handler as JsAction values with their raw text and that bad messages are dropped; the handler
 * answers through getJsEntity and getEvaluateJs. The second test checks what JsBridge2 passes to
 * its handler and what its JsDefaultCallback keeps.
 */
package net.dravator.jssdk

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import com.google.gson.Gson
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JsBridgesTest {

    /**
     * Runs every task queued on the main looper; the handlers' assertSame checks show the bridges
     * post their calls there and do not run them on the calling thread.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Calls the bridge as a page's script does: from a thread other than the UI thread. */
    private fun fromPage(call: () -> Unit) = Thread(call).apply { start() }.join()

    /**
     * The handler receives these exact strings, so the later assertion compares the calls against
     * them.
     */
    private val share = """{"actionName":"xhShare","parameters":{"title":"News"}}"""
    private val open = """{"actionName":"xhOpenMiniProgram","parameters":{"appId":"mp1"}}"""

    /** A page of the app's web view: two buttons call native actions through the bridge. */
    private val page = """<html><body>
        <button onclick='xhJSBridge.JSCallNative(JSON.stringify($share))'>Share</button>
        <button onclick='xhJSBridge.JSCallNative(JSON.stringify($open))'>Open</button>
        <script>window.xhWebJSBridge = { nativeCallJS: function (m) { document.title = m.actionName; } };</script>
        </body></html>"""

    @Test
    fun pageCallsTwoNativeActionsAndIsAnsweredABadMessageIsIgnored() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val webView = WebView(activity)
        val calls = mutableListOf<Pair<JsAction, String>>()
        // lateinit lets the handler lambda use bridge, which is assigned only after that lambda is
        // passed.
        lateinit var bridge: JsBridge
        bridge = JsBridge(activity) { action, message ->
            assertSame(Looper.getMainLooper(), Looper.myLooper())
            calls += action to message
            // The action answers the page with an entity naming it.
            val answer = bridge.getJsEntity(mapOf("ok" to true), JSONObject(message).getString("actionName"))
            webView.loadUrl(bridge.getEvaluateJs(Gson().toJson(answer)))
        }
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(bridge, "xhJSBridge")
        webView.loadDataWithBaseURL("https://page.test/", page, "text/html", "utf-8", null)
        // The page's script, as the two buttons run it.
        val fromScript = shadowOf(webView).getJavascriptInterface("xhJSBridge") as JsBridge
        fromPage { fromScript.JSCallNative(share) }
        fromPage { fromScript.JSCallNative(open) }
        // Invalid JSON, a missing actionName, an unknown action and an empty string must not reach
        // the handler.
        for (bad in listOf("{not json", """{"parameters":{}}""", """{"actionName":"xhUnknown"}""", "")) {
            fromPage { fromScript.JSCallNative(bad) }
        }
        idle()
        // Only the two valid calls arrive, each typed and paired with its raw message, in the
        // order they were sent.
        assertEquals(listOf(JsAction.share to share, JsAction.openMiniProgram to open), calls)
        assertEquals(
            """javascript:window.xhWebJSBridge.nativeCallJS({"actionName":"xhOpenMiniProgram","parameters":{"ok":true}})""",
            shadowOf(webView).lastLoadedUrl
        )
        // An empty action name gives no entity.
        assertNull(bridge.getJsEntity("x", ""))
    }

    @Test
    fun bridge2HandsObjectParametersToTheHandlerOnTheUiThread() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val seen = mutableListOf<String>()
        val callbacks = mutableListOf<JsDefaultCallback>()
        val bridge = JsBridge2(activity) { action, params, callback ->
            assertSame(Looper.getMainLooper(), Looper.myLooper())
            if (action == "xhFail") throw IllegalStateException("handler failed")
            seen += "$action $params"
            callbacks += callback as JsDefaultCallback
            callback.callback("done")
        }
        // An object parameter reaches the handler as its JSON text.
        fromPage { bridge.JSCallNative("""{"actionName":"xhScan","parameters":{"type":1}}""") }
        // A string parameter arrives wrapped in an object under the key parameters.
        fromPage { bridge.JSCallNative("""{"actionName":"xhTitle","parameters":"News"}""") }
        // The handler throws for xhFail before recording anything.
        fromPage { bridge.JSCallNative("""{"actionName":"xhFail","parameters":{}}""") }
        fromPage { bridge.JSCallNative("""{"actionName":"xhNoParams"}""") }
        idle()
        // Neither xhFail nor the message without parameters appears in seen.
        assertEquals(listOf("""xhScan {"type":1}""", """xhTitle {"parameters":"News"}"""), seen)
        // The callback holds the whole message and the handler's answer.
        assertEquals("xhScan", callbacks[0].message.getString("actionName"))
        assertEquals("done", callbacks[0].result)
        assertTrue(JSONObject(callbacks[1].message.toString()).has("parameters"))
    }
}
