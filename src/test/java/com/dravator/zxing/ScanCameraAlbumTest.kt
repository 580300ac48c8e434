/*
 * Tests ScanActivity under Robolectric: camera binding to a shadow back camera, the torch button
 * and its visibility under ambient light, pinch zoom, decoding pictures picked from the album, and
 * launching without a config. CameraX works on its own threads, so settle polls the main looper
 * until a condition holds. The @After method shuts the process camera provider down so the next
 * test binds fresh. scanScreen passes a default ScanConfig under "KEY_CONFIG", and touch builds
 * events with any number of pointers.
 */
package com.dravator.zxing

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.DocumentsContract
import android.util.Size
import android.view.MotionEvent
import android.view.View
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
class ScanCameraAlbumTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun scanScreen() = Robolectric.buildActivity(
        ScanActivity::class.java, Intent(app, ScanActivity::class.java).putExtra("KEY_CONFIG", ScanConfig())
    ).setup().get()

    /** Runs the main thread while CameraX's own threads work, until [done]. */
    private fun settle(done: () -> Boolean) {
        // Tries up to 200 times with 20 ms sleeps, about 4 s in all. It returns silently on
        // timeout, so the assertion that follows reports the failure.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** The device: one back camera with a flash and up to 4x zoom, as the camera service lists it. */
    private fun addBackCamera() {
        // The characteristics describe one full-level back camera: sensor at 90 degrees, flash, a
        // 1920x1080 active array and a maximum digital zoom of 4.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                intArrayOf(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
            set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 1920, 1080))
            set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f)
            // Stream formats as the camera service keeps them: 0x21 JPEG, 0x22 PRIVATE, 0x23 YUV_420_888.
            val streams = StreamConfigurationMapBuilder.newBuilder()
            // Three formats times three sizes registers nine output sizes.
            for (format in 0x21..0x23) for (size in listOf(Size(1920, 1080), Size(1280, 960), Size(640, 480))) {
                streams.addOutputSize(format, size)
            }
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams.build())
        }
        // Registers the camera as id "0". This must happen before scanScreen, or CameraX finds no
        // camera to bind.
        shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("0", characteristics)
    }

    @After
    fun releaseCameraX() {
        // Blocks until shutdown completes, so no CameraX thread keeps using the camera in the next
        // test.
        ProcessCameraProvider.getInstance(app).get().shutdownAsync().get()
    }

    /**
     * Each x becomes one finger with pointer id 0, 1 and so on, all at y = 500. The event is
     * recycled after dispatch.
     */
    private fun touch(view: View, action: Int, vararg xs: Float) {
        val pointers = xs.indices.map { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = xs.map { MotionEvent.PointerCoords().apply { x = it; y = 500f; pressure = 1f; size = 1f } }
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, xs.size, pointers.toTypedArray(), coords.toTypedArray(),
            0, 0, 1f, 1f, 0, 0, 0, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun boundCameraTakesTheTorchButtonAndAPinch() {
        // The CAMERA permission is granted before launch. The test then waits until the screen has
        // a bound lifecycle camera.
        addBackCamera()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val screen = scanScreen()
        settle { screen.cameraScan.lifecycleCamera != null }
        val info = screen.cameraScan.lifecycleCamera!!.cameraInfo
        val torch = screen.findViewById<View>(R.id.zxing_torch)!!

        val light = screen.cameraScan.ambientLightManager.lightListener
        // Dim light (true, 3) first, then a click turns the torch on.
        light.onLightChanged(true, 3f)
        torch.performClick()
        settle { info.torchState.value == TorchState.ON }
        assertEquals(TorchState.ON, info.torchState.value)
        // Bright light hides the torch button only while the torch is off.
        light.onLightChanged(false, 300f)
        // While the torch is on, the button stays visible.
        assertEquals(View.VISIBLE, torch.visibility)
        torch.performClick()
        settle { info.torchState.value == TorchState.OFF }
        assertEquals(TorchState.OFF, info.torchState.value)
        light.onLightChanged(false, 300f)
        // With the torch off, bright light hides the button as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, torch.visibility)

        // Two fingers spreading from 400 to 800 pixels apart double the zoom; further is held at the 4x maximum.
        val preview = screen.cameraScan.previewView
        // The fingers start 200 pixels apart. The first MOVE sets them 400 apart and the next 800
        // apart.
        touch(preview, MotionEvent.ACTION_DOWN, 100f)
        touch(preview, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f, 300f)
        touch(preview, MotionEvent.ACTION_MOVE, 100f, 500f)
        touch(preview, MotionEvent.ACTION_MOVE, -100f, 700f)
        settle { info.zoomState.value!!.zoomRatio == 2f }
        assertEquals(2f, info.zoomState.value!!.zoomRatio, 0.01f)
        // Moving the fingers 2400 apart asks for far more than 4x, and the ratio must stop at 4.
        touch(preview, MotionEvent.ACTION_MOVE, -900f, 1500f)
        settle { info.zoomState.value!!.zoomRatio == 4f }
        assertEquals(4f, info.zoomState.value!!.zoomRatio, 0.01f)
    }

    /**
     * Writes a side-by-side ARGB bitmap, with pixels read row by row, to a temporary PNG file.
     */
    private fun pngOf(pixels: IntArray, side: Int) = File.createTempFile("album", ".png").also { file ->
        FileOutputStream(file).use { Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun albumPictureOfAQrCodeComesBackAsTextAndABlankOneGivesTheEmptyToast() {
        val screen = scanScreen()
        // Clicks the album button and answers the started request with RESULT_OK and the picture's
        // URI as data.
        fun pick(picture: Uri) {
            screen.findViewById<View>(R.id.zxing_album)!!.performClick()
            val request = shadowOf(screen).nextStartedActivityForResult
            shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picture))
        }
        // An all-white picture holds no code. The screen must show the empty tip toast and stay
        // open.
        val blank = pngOf(IntArray(240 * 240) { Color.WHITE }, 240)
        pick(Uri.fromFile(blank))
        assertEquals(screen.getString(R.string.dravator_zxing_scan_empty_tip), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)

        // Downloads documents of a recent Android: "raw:" carries the file's path, "msf:" a MediaStore id.
        val downloads = "com.android.providers.downloads.documents"
        // Listing a provider for this authority lets the platform recognise URIs under it as
        // document URIs.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(DocumentsContract.PROVIDER_INTERFACE), ResolveInfo().apply {
            providerInfo = ProviderInfo().apply { authority = downloads; packageName = "com.android.providers.downloads"; name = "DownloadStorageProvider" }
        })
        ShadowToast.reset()
        // An msf id that resolves to no entry must produce no toast at all.
        pick(DocumentsContract.buildDocumentUri(downloads, "msf:42"))
        assertNull(ShadowToast.getTextOfLatestToast())
        // A raw: path reads the same blank file and so gives the empty tip again.
        pick(DocumentsContract.buildDocumentUri(downloads, "raw:" + blank.path))
        assertEquals(screen.getString(R.string.dravator_zxing_scan_empty_tip), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)

        val text = "https://example.com/album?id=9"
        // Index it maps to x = it % 240 and y = it / 240, matching the row-by-row order pngOf
        // uses. The decoded text must come back under "KEY_RESULT", and the screen must finish.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        pick(Uri.fromFile(pngOf(IntArray(240 * 240) { if (matrix.get(it % 240, it / 240)) Color.BLACK else Color.WHITE }, 240)))
        assertTrue(screen.isFinishing)
        assertEquals(text, shadowOf(screen).resultIntent.getStringExtra("KEY_RESULT"))
    }

    @Test
    fun launchWithOtherExtrasButNoConfigTakesTheDefaultConfig() {
        // Only an unrelated extra is present. The screen must still build a default config and its
        // scan view.
        val screen = Robolectric.buildActivity(
            ScanActivity::class.java, Intent(app, ScanActivity::class.java).putExtra("from", "news")
        ).setup().get()
        assertNotNull(screen.scanConfig)
        assertNotNull(screen.scanView)
    }
}
