package net.dravator.jssdk

import android.app.Activity
import android.os.Looper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JsBridgesTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Calls the bridge as a page's script does: from a thread other than the UI thread. */
    private fun fromPage(call: () -> Unit) = Thread(call).apply { start() }.join()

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
        fromPage { bridge.JSCallNative("""{"actionName":"xhScan","parameters":{"type":1}}""") }
        fromPage { bridge.JSCallNative("""{"actionName":"xhTitle","parameters":"News"}""") }
        fromPage { bridge.JSCallNative("""{"actionName":"xhFail","parameters":{}}""") }
        fromPage { bridge.JSCallNative("""{"actionName":"xhNoParams"}""") }
        idle()
        assertEquals(listOf("""xhScan {"type":1}""", """xhTitle {"parameters":"News"}"""), seen)
        // The callback holds the whole message and the handler's answer.
        assertEquals("xhScan", callbacks[0].message.getString("actionName"))
        assertEquals("done", callbacks[0].result)
        assertTrue(JSONObject(callbacks[1].message.toString()).has("parameters"))
    }
}
