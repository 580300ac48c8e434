/*
 * Covers helpers of the mini-program container: orientation handling on WebContainer, keyboard
 * padding from KeyboardUtils2, DeviceInfoJson, the ShareTypes Gson adapter, photo page selection,
 * AuthorizationDialog buttons, the ActionMenu open action set by callbacks, and the explanation
 * dialog of PermissionRequester. Each test builds a fresh activity or fragment and calls the
 * component directly. It idles the main looper where work is posted before checking the state that
 * results.
 */
package net.dravator.miniprogram

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Rect
import com.chad.library.adapter.base.BaseQuickAdapter
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import net.dravator.miniprogram.bridge.actions.AuthorizationCallback
import net.dravator.miniprogram.core.PhotoDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MiniProgramHelpersTest {
    /**
     * A getter, so each use fetches the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun sensorBandsAndPageRatioRequestOrientations() {
        Settings.System.putInt(app.contentResolver, "accelerometer_rotation", 1)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = WebContainer(activity)
        val controller = page.orientationController
        val listener = controller.listener
        // The listener is called directly, with no sensor: 270, 60 and 10 each fall in a band with
        // its own requested orientation.
        listener.onOrientationChanged(270)
        assertEquals(0, activity.requestedOrientation)
        listener.onOrientationChanged(60)
        assertEquals(8, activity.requestedOrientation)
        // Between the bands nothing changes.
        listener.onOrientationChanged(150)
        assertEquals(8, activity.requestedOrientation)
        listener.onOrientationChanged(10)
        assertEquals(1, activity.requestedOrientation)

        // A quoted JSON result wider than tall locks landscape; a square one portrait.
        ScreenOrientationCallback(page).onReceiveValue("\"{\\\"width\\\":800,\\\"height\\\":600}\"")
        assertEquals(6, activity.requestedOrientation)
        assertTrue(controller.userLocked)
        assertEquals(1, controller.orientationState)
        // A bare object is accepted as well; at 600 by 600 it is not wider than tall, so portrait
        // is requested and the lock is cleared.
        ScreenOrientationCallback(page).onReceiveValue("{\"width\":600,\"height\":600}")
        assertEquals(7, activity.requestedOrientation)
        assertFalse(controller.userLocked)
        // A result with an error key changes nothing, even though 800 by 600 would mean landscape.
        ScreenOrientationCallback(page).onReceiveValue("{\"error\":1,\"width\":800,\"height\":600}")
        assertEquals(7, activity.requestedOrientation)

        // With auto-rotate off, readings are ignored unless locked in landscape.
        Settings.System.putInt(app.contentResolver, "accelerometer_rotation", 0)
        listener.onOrientationChanged(60)
        assertEquals(7, activity.requestedOrientation)
        // Setting the lock and the landscape state by hand shows that a locked landscape still
        // follows the sensor while auto-rotate is off.
        controller.userLocked = true
        controller.orientationState = 1
        listener.onOrientationChanged(60)
        assertEquals(8, activity.requestedOrientation)
    }

    @Test
    fun keyboardPadsContentAndHides() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val child = View(activity).apply { setPadding(0, 0, 0, 7) }
        activity.setContentView(child)
        // Idling lets the work posted by setContentView finish before the layout listener is
        // installed.
        shadowOf(Looper.getMainLooper()).idle()
        val window = activity.window
        KeyboardUtils2.fixKeyboardLayout(window)
        val content = window.findViewById<FrameLayout>(android.R.id.content)!!
        val decor = window.decorView
        // The visible frame is read once, and every gap is measured below its bottom edge.
        val frame = Rect().also { content.getWindowVisibleDisplayFrame(it) }
        fun gap(extra: Int) {
            // Making content and decor taller than the visible frame by extra pixels stands for a
            // keyboard covering them.
            content.layout(content.left, content.top, content.right, frame.bottom + extra)
            decor.layout(decor.left, decor.top, decor.right, frame.bottom + extra)
            // Runs the global layout listeners at once, as a real layout pass would.
            content.viewTreeObserver.dispatchOnGlobalLayout()
        }
        gap(0)
        assertEquals(7, child.paddingBottom)
        gap(900)
        // The padding becomes the original 7 plus the 900-pixel gap.
        assertEquals(907, child.paddingBottom)
        gap(0)
        // Back at no gap the original 7 returns, so the base padding is kept and not added up.
        assertEquals(7, child.paddingBottom)

        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(child, 0)
        // The shadow input manager tracks soft-input visibility, so hideKeyboard is checked
        // through it.
        assertTrue(shadowOf(imm).isSoftInputVisible)
        KeyboardUtils2.hideKeyboard(activity)
        assertFalse(shadowOf(imm).isSoftInputVisible)
    }

    @Test
    fun deviceInfoJsonFallsBackPerKey() {
        val json = JsonParser.parseString(DeviceInfoJson.deviceInfoJson(app)).asJsonObject
        assertTrue(json["system"].asString.startsWith("Android+"))
        assertEquals("0", json["errorCode"].asString)
        // The long key is present but empty in this environment.
        assertEquals("", json["long"].asString)
        // With the application as context there is no appStatusBarHeight key.
        assertNull(json["appStatusBarHeight"])
        // An unknown package: no label, and the version falls back to 1.0.0.
        val unknown = object : ContextWrapper(app) {
            override fun getPackageName() = "no.such.pkg"
            override fun getApplicationContext(): Context = this
        }
        val other = JsonParser.parseString(DeviceInfoJson.deviceInfoJson(unknown)).asJsonObject
        assertEquals("", other["program_name"].asString)
        // When the package is unknown the label is empty and the version falls back to 1.0.0.
        assertEquals("1.0.0", other["program_version"].asString)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val fromActivity = JsonParser.parseString(DeviceInfoJson.deviceInfoJson(activity)).asJsonObject
        // With an activity as context the key is present.
        assertEquals("24", fromActivity["appStatusBarHeight"].asString)
    }

    private class Shared(val type: ShareTypes?)

    @Test
    fun shareTypesTravelAsTheirNumber() {
        /**
         * serializeNulls makes a null type appear as null and not be left out, and the adapter
         * writes each ShareTypes value as its number.
         */
        val gson = GsonBuilder().serializeNulls().registerTypeAdapter(ShareTypes::class.java, ShareTypeAdapter()).create()
        assertEquals("{\"type\":5}", gson.toJson(Shared(ShareTypes.QZONE)))
        assertEquals("{\"type\":null}", gson.toJson(Shared(null)))
        assertEquals(ShareTypes.WECHAT_FAVORITE, gson.fromJson("{\"type\":10}", Shared::class.java).type)
        /**
         * An unknown number reads as null rather than failing.
         */
        assertNull(gson.fromJson("{\"type\":99}", Shared::class.java).type)
        assertNull(gson.fromJson("{\"type\":null}", Shared::class.java).type)
    }

    @Test
    fun pageSelectionReachesPhotoDetail() {
        val intent = Intent(app, PhotoDetailActivity::class.java)
            .putStringArrayListExtra("photos", arrayListOf("a", "b", "c"))
        val activity = Robolectric.buildActivity(PhotoDetailActivity::class.java, intent).setup().get()
        // Selecting page 2 of three photos gives currentIndex 2 and the label 3/3, that is, a
        // one-based position over the count.
        PhotoDetailPageListener(activity).onPageSelected(2)
        assertEquals(2, activity.currentIndex)
        assertEquals("3/3", activity.indexView.text.toString())
        assertNotNull(activity)
    }

    @Test
    fun authorizationDialogReportsAgreeOrCancel() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val answers = mutableListOf<String>()
        // Each call builds a new dialog with a name and a range of two scopes, attaches a callback
        // recording the answer, shows it and idles so its view exists.
        fun show(): AuthorizationDialog = AuthorizationDialog().apply {
            arguments = Bundle().apply {
                putString("name", "Wish")
                putStringArrayList("range", arrayListOf("ACCOUNT", "CITIZEN"))
            }
            authorizationCallback = object : AuthorizationCallback {
                override fun onAuthorization() { answers.add("agree") }
                override fun cancelAuthorization() { answers.add("cancel") }
            }
            show(activity.supportFragmentManager, "auth")
            shadowOf(Looper.getMainLooper()).idle()
        }
        val dialog = show()
        val root = dialog.requireView()
        assertTrue(root.findViewById<TextView>(R.id.tv_name)!!.text.contains("Wish"))
        // This range shows the real-name and basic-info rows and hides the phone-number row.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.tv_get_real_name)!!.visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.v_user_basics_info)!!.visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.tv_get_phone_num)!!.visibility)
        root.findViewById<View>(R.id.tv_agree_and_authorize)!!.performClick()
        assertEquals(listOf("agree"), answers)
        show().requireView().findViewById<View>(R.id.tv_not_authorized_temporarily)!!.performClick()
        assertEquals(listOf("agree", "cancel"), answers)
        // Cancelling the dialog itself also counts as a refusal; the idle lets the posted cancel
        // run.
        show().requireDialog().cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("agree", "cancel", "cancel"), answers)
    }

    @Test
    fun returnedOrDecodedAppIdMakesTheMenuOpenIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = WebContainer(activity)
        // Returns the data URI started by clicking the first menu item, or null when no click
        // listener is set.
        fun clickOpens(menu: ActionMenu): String? {
            shadowOf(Looper.getMainLooper()).idle()
            val adapter = menu.adapter as BaseQuickAdapter<*, *>
            // No listener means no open action was installed.
            val listener = adapter.getOnItemClickListener() ?: return null
            listener.onItemClick(adapter, menu, 0)
            // nextStartedActivity removes the intent it returns, so each check sees only the
            // activity started by its own click.
            return shadowOf(activity).nextStartedActivity?.dataString
        }
        val returned = ActionMenu(activity)
        MiniProgramOpenCallback(page, returned).success("wx1")
        assertEquals("ccmp://app/wx1", clickOpens(returned))
        val empty = ActionMenu(activity)
        // An empty app id installs no working open action.
        MiniProgramOpenCallback(page, empty).success("")
        assertNull(clickOpens(empty))
        val decoded = ActionMenu(activity)
        // An id from a scan result installs the same open action as a returned one.
        QrScanTarget(page, null, decoded).onScanResult(decoded, "qr2")
        assertEquals("ccmp://app/qr2", clickOpens(decoded))
    }

    @Test
    fun permissionRequestExplainsWhileMissingAndGivesOneResult() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = PermissionHostFragment()
        // commitNow attaches the host at once, before the request needs it.
        activity.supportFragmentManager.beginTransaction().add(host, "p").commitNow()
        val results = mutableListOf<Boolean>()
        val camera = android.Manifest.permission.CAMERA
        val audio = android.Manifest.permission.RECORD_AUDIO
        PermissionRequester.requestPermissions(host, arrayOf(camera, audio), "why", { results.add(it) })
        val dialog = ShadowDialog.getLatestDialog()
        // While permissions are missing, the explanation dialog is shown.
        assertTrue(dialog.isShowing)
        // Camera granted and audio denied gives one false result and dismisses the explanation.
        host.callback!!.onResult(mapOf(camera to true, audio to false))
        assertFalse(dialog.isShowing)
        shadowOf(app).grantPermissions(camera, audio)
        PermissionRequester.requestPermissions(host, arrayOf(camera, audio), "why", { results.add(it) })
        // Once both permissions are granted, no new dialog is shown.
        assertSame(dialog, ShadowDialog.getLatestDialog())
        host.callback!!.onResult(mapOf(camera to true, audio to true))
        // Each request gives exactly one result.
        assertEquals(listOf(false, true), results)
    }
}
