/*
 * Covers three unrelated pieces: the push service that turns a pass-through message into a
 * notification, a bus event and log lines; the AES helpers that encrypt request data by version;
 * and the aspect-ratio label used in cropping. push() hands a payload to PushManager, takes the
 * service start that this causes and runs that service's start command by hand, so every assertion
 * after it sees the service's work done. Events subscribes to the EventBus and records the event
 * types the push service posts.
 */
package com.dravator.basic.main.service

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Base64
import com.dravator.basic.dao.model.events.MediaCheckEvent
import com.dravator.basic.main.R
import com.dravator.basic.main.launch.SplashMainActivity
import com.dravator.yalantis.ucrop.model.AspectRatio
import com.dravator.yalantis.ucrop.view.widget.AspectRatioTextView
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTTransmitMessage
import com.obtaren.aesencrypt.AesUtils
import com.obtaren.aesencrypt.EncryptAgent
import com.obtaren.aesencrypt.RequestContext
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PushAesRatioLabelTest {
    private val app = RuntimeEnvironment.getApplication()

    class Events {
        val received = mutableListOf<Int>()

        @Subscribe
        fun on(event: MediaCheckEvent) {
            received += event.type
        }
    }

    /** Delivers a pass-through push as Getui's stand-in does: to the service the manifest declares. */
    private fun push(json: String) {
        // Task t1 and message m1 identify the message, and the payload is the JSON's bytes.
        PushManager.getInstance().receiveMessage(app, GTTransmitMessage("app", "cid", app.packageName, "t1", "m1", json.toByteArray()))
        val started = shadowOf(app).nextStartedService
        // Fails unless the push was routed to GeTuiIntentService.
        assertEquals(GeTuiIntentService::class.java.name, started.component!!.className)
        // Running create and startCommand does the service's work synchronously on this thread.
        Robolectric.buildService(GeTuiIntentService::class.java, started).create().startCommand(0, 1)
    }

    @Test
    fun pushBecomesANotificationWhoseTapOpensTheSplashWithItsData() {
        val events = Events().also { EventBus.getDefault().register(it) }
        val json = """{"title":"Flood warning","content":"Rivers are rising","custom":{"id":"42","contentType":28}}"""
        push(json)
        // The message is acknowledged with code 90001 for its task and message ids.
        assertTrue(ShadowLog.getLogsForTag("PushManager").any { it.msg == "feedback 90001 task=t1 message=m1" })
        // The statistics log carries the custom id and contentType from the payload.
        assertTrue(ShadowLog.getLogsForTag("AppStatistic").any {
            it.msg.contains("push received") && it.msg.contains("id=42") && it.msg.contains("content_type=28")
        })
        // Each received push posts RELOAD_USER_INFO on the default bus.
        assertEquals(listOf(MediaCheckEvent.RELOAD_USER_INFO), events.received)

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val notification = notifications.allNotifications.single()
        assertEquals("Flood warning", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Rivers are rising", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("news", notification.channelId)
        // Masking with FLAG_AUTO_CANCEL checks only that bit, so other flags may also be set.
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags and Notification.FLAG_AUTO_CANCEL)

        // Sending the content intent is what a tap does.
        notification.contentIntent.send()
        val tap = shadowOf(app).nextStartedActivity
        assertEquals("android.intent.action.push", tap.action)
        assertEquals(json, tap.getStringExtra("data"))
        // The started intent resolves to an alias whose target is SplashMainActivity, so the
        // splash receives the raw JSON under data.
        assertEquals(SplashMainActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)!!.activityInfo.targetActivity)

        // A push without a title, or whose payload is not JSON, shows nothing; an RTC push asks the
        // screen on top to join.
        push("""{"content":"no title"}""")
        push("plain text, not JSON")
        // Neither bad push added anything: there is still one notification.
        assertEquals(1, notifications.allNotifications.size)
        // An activity on screen is needed for the join prompt to appear.
        Robolectric.buildActivity(Activity::class.java).setup()
        push("""{"title":"Live","custom":{"id":"7","isXWMRTCPush":true}}""")
        val prompt = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(app.getString(R.string.push_rtc_title), prompt.title)
        // The RTC push shows the prompt and still posts a notification, the second one.
        assertEquals(2, notifications.allNotifications.size)
        EventBus.getDefault().unregister(events)
    }

    @Test
    fun textEncryptedByEachVersionDecryptsBackWithTheSameKey() {
        // Cleared so no time left by an earlier test feeds into the key.
        RequestContext.requestTime = null
        fun decrypt(text: String, transformation: String, key: String): String {
            val cipher = Cipher.getInstance(transformation)
            // The key string's bytes are the AES key, so it must be 16, 24 or 32 bytes long or
            // init throws.
            val spec = SecretKeySpec(key.toByteArray(), "AES")
            // CBC needs the helper's IV, while ECB takes none.
            if (transformation.contains("CBC")) cipher.init(Cipher.DECRYPT_MODE, spec, IvParameterSpec(AesUtils.iv))
            else cipher.init(Cipher.DECRYPT_MODE, spec)
            // The input is Base64 without line breaks.
            return String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)))
        }
        // Version 1 is AES/ECB with PKCS5 padding.
        val ecb = EncryptAgent.dataEncrypt("newsComponent", "appKey1", "reader 1024", 1)!!
        // The key depends on the component, the app key and the request time that the encryption
        // left in RequestContext.
        val key = RequestContext.generateKey("newsComponent", "appKey1", RequestContext.requestTime)
        assertEquals("reader 1024", decrypt(ecb, "AES/ECB/PKCS5Padding", key))
        val cbc = EncryptAgent.dataEncrypt("newsComponent", "appKey1", "reader 1024", 2)!!
        // Version 2 is AES/CBC with the same key.
        assertEquals("reader 1024", decrypt(cbc, "AES/CBC/PKCS5Padding", key))
        // The head info reports the request time and the last version used, 2.
        assertEquals(mapOf("reqt" to RequestContext.requestTime, "reqv" to "2"), EncryptAgent.getHeadInfo())

        // An unknown version, 3, and an empty app key both give null.
        assertNull(EncryptAgent.dataEncrypt("newsComponent", "appKey1", "reader 1024", 3))
        assertNull(EncryptAgent.dataEncrypt("newsComponent", "", "reader 1024", 1))
        // Another request time gives another key.
        assertTrue(key != RequestContext.generateKey("newsComponent", "appKey1", "1"))
    }

    @Test
    fun ratioLabelShowsTitleOrNumbersAndDrawsItsDotWhenSelected() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val label = AspectRatioTextView(activity)
        // The text shows the whole-number parts, with 16.5 becoming 16, while the ratio keeps the
        // exact 16.5 / 9, about 1.833.
        label.setAspectRatio(AspectRatio(null, 16.5f, 9f))
        assertEquals("16:9", label.text.toString())
        assertEquals(16.5f / 9f, label.aspectRatio, 0.0001f)
        // A title wins over the numbers, and 0 by 0 gives ratio 0.
        label.setAspectRatio(AspectRatio("Original", 0f, 0f))
        assertEquals("Original", label.text.toString())
        assertEquals(0f, label.aspectRatio)

        val dots = mutableListOf<Pair<Float, Int>>()
        val canvas = object : Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)) {
            // Records each circle the label draws instead of rendering it.
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                dots += radius to paint.color
            }
        }
        // Laid out at 100 by 40, so draw has a size to work with.
        label.layout(0, 0, 100, 40)
        label.draw(canvas)
        // Unselected, the label draws no dot.
        assertEquals(emptyList<Pair<Float, Int>>(), dots)
        label.isSelected = true
        label.setActiveColor(Color.BLUE)
        assertEquals(Color.BLUE, label.currentTextColor)
        label.draw(canvas)
        // Selected, it draws one dot of radius dotSize / 2 in the active color.
        assertEquals(listOf(label.dotSize / 2f to Color.BLUE), dots)
        label.isSelected = false
        // Deselecting returns the text to the widget color resource.
        assertEquals(activity.getColor(com.dravator.picture_library.R.color.picture_library_ucrop_color_widget), label.currentTextColor)
    }
}
