/*
 * Robolectric tests for the ScanActivity QR scanner, LocationResolver's geocoding and lbs lookup,
 * MapUtil's map-app URIs, and XXPermissions requests that pass through PermissionInterceptor.
 * DeviceGeocoder is installed as a shadow through @Config, so every Geocoder.getFromLocation call
 * returns the list held in its companion field, and tests set that field before each lookup.
 * Scanner tests hand synthetic camera frames to a ScanFrameAnalyzer and read the activity's
 * result. Permission tests answer the system request by hand through answer(), which replies to
 * the last requested permission and idles the main looper, so dialogs, popups and toasts exist
 * before the assertions run.
 */
package com.dravator.basic.device

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Rect
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import com.dravator.basic.common.permission.PermissionInterceptor
import com.dravator.basic.dao.utils.MapUtil
import com.dravator.zxing.ScanActivity
import com.dravator.zxing.ScanConfig
import com.dravator.zxing.view.PermissionApplyInformDialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import io.reactivex.Observable
import net.dravator.location.sys.LocationResolver
import net.dravator.location.sys.XHLocationManager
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.nio.ByteBuffer
import java.time.Duration
import java.util.Locale

/** The device's geocoding service: answers every lookup with the addresses a test gives it. */
@Implements(Geocoder::class)
class DeviceGeocoder {
    companion object {
        /**
         * Static, so it keeps its value from one test to the next in the same process; the
         * geocoder test sets it before its first lookup.
         */
        var addresses: List<Address> = emptyList()
    }

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = addresses
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class ScanLocationMapPermissionTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs only the tasks already due on the main looper; delayed ones need idleFor.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // ---- Scan ----

    /** The camera's stand-in: a grey-scale frame with a QR code of [text] drawn in it. */
    private fun frame(text: String?): ImageProxy {
        // One byte per pixel, read as luminance: 200 × 200 bytes, all 0xFF (white), and the code's
        // dark modules are written as 0.
        val data = ByteArray(200 * 200) { 0xFF.toByte() }
        if (text != null) {
            // The 120 × 120 matrix is drawn with a 40-pixel white margin. Module (x, y) goes to
            // index (y + 40) × 200 + x + 40, so module (0, 0) lands at 8040 and module (119, 119)
            // at 31959.
            val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 120, 120)
            for (y in 0 until 120) for (x in 0 until 120) if (m.get(x, y)) data[(y + 40) * 200 + x + 40] = 0
        }
        return object : ImageProxy {
            override fun close() {}
            override fun getCropRect() = Rect(0, 0, 200, 200)
            override fun setCropRect(rect: Rect?) {}
            override fun getFormat() = 35
            override fun getHeight() = 200
            override fun getWidth() = 200
            /**
             * A single plane whose row stride is 200 and pixel stride is 1 matches the packed
             * array, so row y starts at byte y × 200.
             */
            override fun getPlanes() = arrayOf<ImageProxy.PlaneProxy>(object : ImageProxy.PlaneProxy {
                override fun getRowStride() = 200
                override fun getPixelStride() = 1
                // Wraps the same array on each call, with position 0.
                override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(data)
            })
            /**
             * Throws, so the test passes only if the analysis never asks for image info.
             */
            override fun getImageInfo(): ImageInfo = throw UnsupportedOperationException()
            override fun getImage() = null
        }
    }

    /**
     * Starts ScanActivity with a default ScanConfig under KEY_CONFIG; setup() runs it through
     * create, start and resume.
     */
    private fun scanScreen() = Robolectric.buildActivity(
        ScanActivity::class.java, Intent(app, ScanActivity::class.java).putExtra("KEY_CONFIG", ScanConfig())
    ).setup()

    @Test
    fun scannerReturnsTheTextOfAQrCodeInACameraFrame() {
        // Granted before the activity starts, so no permission request is made.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val screen = scanScreen().get()
        idle()
        val analyzer = com.dravator.zxing.ScanFrameAnalyzer(screen.cameraScan)
        // A blank frame holds no code, so the activity must stay open.
        analyzer.analyze(frame(null))
        assertFalse(screen.isFinishing)
        analyzer.analyze(frame("https://example.com/qr?id=7"))
        // Lets the posted result and finish() run before they are checked.
        idle()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("https://example.com/qr?id=7", shadowOf(screen).resultIntent.getStringExtra("KEY_RESULT"))
    }

    @Test
    fun scannerWithoutCameraPermissionInformsThenLeadsToSettings() {
        // Without the camera grant, starting the activity shows PermissionApplyInformDialog and
        // records a request for CAMERA alone.
        val screen = scanScreen().get()
        assertTrue(ShadowDialog.getLatestDialog() is PermissionApplyInformDialog)
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Denies by calling the activity's result callback with the recorded request code. The
        // positive button of the dialog that follows must open the app-details settings screen.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).nextStartedActivity.action)
    }

    @Test
    fun scannerShowsTheTorchInTheDarkSelectedWhileOn() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val screen = scanScreen().get()
        val torch = screen.findViewById<TextView>(com.dravator.zxing.R.id.zxing_torch)!!
        // Calls the light listener directly with true and 3f, which must make the torch view
        // visible.
        screen.cameraScan.ambientLightManager.lightListener.onLightChanged(true, 3f)
        assertTrue(torch.isShown)
        // Setting the torch state to true must mark the torch view selected.
        screen.cameraScan.torchState.value = true
        assertTrue(torch.isSelected)
    }

    // ---- Location ----

    private fun location(latitude: Double, longitude: Double) = Location("gps").apply {
        // The provider is "gps"; only the latitude and longitude are set.
        this.latitude = latitude
        this.longitude = longitude
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun geocoderAddressIsStoredAndEmittedAndNoneEverFoundIsAnError() {
        // The manager is a singleton, so the stored address is cleared first and the assertion on
        // it below reflects only this test.
        XHLocationManager.instance.lastAddress = null
        DeviceGeocoder.addresses = emptyList()
        val resolver = LocationResolver(null, app, 1)
        // materialize() turns onError into a notification, so blockingFirst() returns it rather
        // than throwing. An empty geocoder list must give an error.
        assertTrue((resolver.apply(location(30.25, 120.16)) as Observable<Address>).materialize().blockingFirst().isOnError)

        val address = Address(Locale.CHINA).apply { adminArea = "Zhejiang"; locality = "Hangzhou" }
        DeviceGeocoder.addresses = listOf(address)
        // An address with an admin area and a locality is emitted and also stored as the manager's
        // lastAddress.
        assertEquals(address, (resolver.apply(location(30.25, 120.16)) as Observable<Address>).blockingFirst())
        assertEquals(address, XHLocationManager.instance.lastAddress)

        // A reply without any region name keeps the address found before.
        DeviceGeocoder.addresses = listOf(Address(Locale.CHINA))
        assertEquals(address, (resolver.apply(location(0.0, 0.0)) as Observable<Address>).blockingFirst())
    }

    @Test
    fun lbsLookupReachesTheSettingsServerAndEachReplyBecomesAnError() {
        // The lookup goes to lbs_base_url, this machine's back-end replacement: its reply (not a
        // connection failure) reaches LbsErrorFunction, which ends the stream with a bare Throwable.
        for (point in listOf(location(30.25, 120.16), location(48.85, 2.35))) {
            val reply = LocationResolver(null, point, 0).apply(Throwable()) as Observable<*>
            // The first notification must be an error; the class check rules out any subclass of
            // Throwable.
            val error = reply.materialize().blockingFirst().error!!
            assertEquals(Throwable::class.java, error.javaClass)
        }
    }

    // ---- Maps ----

    private fun install(packageName: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        // The application is marked enabled so the package manager reports the map app as
        // installed. Each block removes its package afterwards, so the next MapUtil call sees only
        // one map app.
        this.packageName = packageName
        applicationInfo = ApplicationInfo().apply { this.packageName = packageName; enabled = true }
    })

    /**
     * Takes the next started intent off the queue, so each intent is read once.
     */
    private fun nextUri(activity: Activity) = shadowOf(activity).nextStartedActivity.dataString

    @Test
    fun eachMapAppGetsItsUri() {
        val activity = Robolectric.setupActivity(Activity::class.java)
        // The app name goes into the Amap URIs as sourceApplication.
        val name = activity.getString(com.dravator.basic.dao.R.string.app_name)
        install(MapUtil.PACKAGE_NAME_GD)
        assertTrue(MapUtil.amapNavigation(activity, 39.9, 116.4))
        assertEquals("androidamap://navi?sourceApplication=$name&poiname=&lat=39.9&lon=116.4&dev=1&style=2", nextUri(activity))
        shadowOf(app.packageManager).removePackage(MapUtil.PACKAGE_NAME_GD)

        install(MapUtil.PACKAGE_NAME_BD)
        // With only the Baidu package installed, the route URI is built from title plus address as
        // the destination name: "B" + "A" gives "AB".
        assertTrue(MapUtil(activity, 39.9, 116.4, "B", "A").startMapForRoute())
        assertEquals("baidumap://map/direction?region=&origin=&destination=name:AB|latlng:39.9,116.4" +
            "&coord_type=gcj02&mode=driving&src=${activity.packageName}", nextUri(activity))
        shadowOf(app.packageManager).removePackage(MapUtil.PACKAGE_NAME_BD)

        install(MapUtil.PACKAGE_NAME_TX)
        // With only the Tencent package installed, the marker URI carries the title and address
        // separately.
        assertTrue(MapUtil(activity, 39.9, 116.4, "T", "A").startMapForLabel())
        assertEquals("qqmap://map/marker?marker=coord:39.9,116.4;title:T;addr:A&referer=android referer", nextUri(activity))
        shadowOf(app.packageManager).removePackage(MapUtil.PACKAGE_NAME_TX)

        // With no map app installed, MapUtil returns false and starts nothing.
        assertFalse(MapUtil(activity, 39.9, 116.4, "T", "A").startMapForNavigation())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun destinationWithoutCoordinatesFallsBackToAnAddressSearch() {
        val activity = Robolectric.setupActivity(Activity::class.java)
        install(MapUtil.PACKAGE_NAME_GD)
        // Coordinates of 0.0, 0.0 give a keyword search on the address, with dev=0 instead of a
        // navigation URI.
        assertTrue(MapUtil(activity, 0.0, 0.0, "T", "West Lake").startMapForLabel())
        assertEquals("androidamap://poi?sourceApplication=${activity.getString(com.dravator.basic.dao.R.string.app_name)}" +
            "&keywords=West Lake&dev=0", nextUri(activity))
    }

    // ---- Permissions ----

    private class Result : OnPermissionCallback {
        /**
         * Both lists stay null until the callback runs; tests read them with !!.
         */
        var granted: List<IPermission>? = null
        var denied: List<IPermission>? = null
        override fun onPermissionsResult(grantedList: ArrayList<IPermission>, deniedList: ArrayList<IPermission>) {
            granted = grantedList
            denied = deniedList
        }
    }

    private fun host() = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        // The AppCompat theme is set before setup(), so onCreate runs with it and the AppCompat
        // AlertDialog can be built.
        it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    }.setup().get()

    private fun request(activity: Activity, permission: IPermission, description: String? = null): Result {
        val result = Result()
        // Each request gets a new interceptor; a null description leaves the interceptor to pick
        // its own text.
        val interceptor = PermissionInterceptor(null)
        interceptor.description = description
        XXPermissions.with(activity).permission(permission).interceptor(interceptor).request(result)
        return result
    }

    private fun answer(activity: Activity, grant: Int) {
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(activity).nextStartedActivity // the system's permission dialog
        // Gives every requested permission the same result code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { grant })
        idle()
    }

    @Test
    fun portraitRequestGoesAtOnceExplainsLaterAndADenialGivesItsHint() {
        val activity = host()
        // The rationale flag is set for camera only in this test.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        val result = request(activity, PermissionLists.getCameraPermission())
        // In portrait the system request goes out at once, while the explanation popup appears
        // only after a delay.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        assertNull(shadowOf(app).latestPopupWindow)
        // Advances the main looper by 300 ms of virtual time, so the delayed popup is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val popup = shadowOf(app).latestPopupWindow
        assertEquals(activity.getString(com.dravator.basic.common.R.string.common_permission_message_camera),
            (popup.contentView as TextView).text)

        // The denial must close the popup, report camera in the denied list and show the hint
        // toast.
        answer(activity, PackageManager.PERMISSION_DENIED)
        assertFalse(popup.isShowing)
        assertEquals(listOf(Manifest.permission.CAMERA), result.denied!!.map { it.permissionName })
        assertEquals("Permission not granted; please allow camera", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun permanentDenialLeadsToSettingsAndMediaLocationAloneGetsAFixedToast() {
        val activity = host()
        // The rationale flag is not set here, and the denial leads to a dialog that points to the
        // settings page.
        request(activity, PermissionLists.getCameraPermission())
        answer(activity, PackageManager.PERMISSION_DENIED)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Please allow camera on the settings page", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent targets this app through a "package:" URI.
        assertEquals("package:${activity.packageName}", settings.dataString)

        // Denying media location alone shows the fixed hint string as a toast, not a dialog.
        request(activity, PermissionLists.getAccessMediaLocationPermission())
        answer(activity, PackageManager.PERMISSION_DENIED)
        assertEquals(activity.getString(com.dravator.basic.common.R.string.common_permission_media_location_hint_fail),
            ShadowToast.getTextOfLatestToast())
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapeRequestAsksFirstWithTheTextOfItsKind() {
        val activity = host()
        // Makes a request, reads the dialog's message, then cancels and idles, so the next request
        // starts with no dialog open.
        fun dialogText(permission: IPermission, description: String? = null): String {
            request(activity, permission, description)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            val text = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            idle()
            return text
        }
        // A supplied description replaces the default text for the permission's kind.
        assertEquals("Scan to sign in", dialogText(PermissionLists.getCameraPermission(), "Scan to sign in"))
        assertEquals(activity.getString(com.dravator.basic.common.R.string.common_permission_message_location),
            dialogText(PermissionLists.getAccessFineLocationPermission()))
        assertEquals(activity.getString(com.dravator.basic.common.R.string.common_permission_message_storage),
            dialogText(PermissionLists.getReadMediaImagesPermission()))
        // Media location has no dedicated string, so its text is built from a fixed sentence and
        // the permission's name.
        assertEquals("This feature needs the following permissions: photo location",
            dialogText(PermissionLists.getAccessMediaLocationPermission()))

        // Breaking the request asks the system for nothing and reports the permission denied.
        val result = request(activity, PermissionLists.getCameraPermission())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // Cancelling sends no system request, yet the callback still gets camera in the denied
        // list.
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertEquals(listOf(Manifest.permission.CAMERA), result.denied!!.map { it.permissionName })
    }
}
