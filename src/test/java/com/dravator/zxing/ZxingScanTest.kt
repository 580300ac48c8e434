/*
 * Checks the scanning library with made-up inputs under Robolectric. ZXing writers build QR and
 * CODE_128 images, which become bitmaps for ScanCodeUtils.decodeBitmap or fake camera frames for
 * QRCodeAnalyzer, and an Outcome listener collects the results. Other tests feed
 * AmbientLightManager built light-sensor events and draw ScanView on a canvas that records
 * rectangles, to check the mask around the scan box. Each test builds its own objects, so the only
 * shared value is the fixed sample text.
 */
package com.dravator.zxing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.hardware.Sensor
import android.media.Image
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import com.dravator.zxing.analyze.QRCodeAnalyzer
import com.dravator.zxing.analyze.ScanAnalyzer
import com.dravator.zxing.manager.AmbientLightManager
import com.dravator.zxing.view.ScanView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.Result
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class ZxingScanTest {

    /**
     * The sample mixes ASCII, query punctuation and non-ASCII characters, so getting it back
     * unchanged depends on the UTF-8 character set hint in qrMatrix.
     */
    private val text = "https://example.com/scan?id=42&name=\u4e8c\u7ef4\u7801"

    /**
     * Gives a matrix sized to the requested pixel size; the UTF-8 hint makes the non-ASCII part
     * encode as UTF-8 bytes, so the decoded text equals the sample.
     */
    private fun qrMatrix(size: Int): BitMatrix =
        QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))

    private fun bitmapOf(matrix: BitMatrix): Bitmap {
        // Pixels are in row-major order: index it maps to x = it % width and y = it / width, so
        // with width 240 index 481 is (1, 2).
        val pixels = IntArray(matrix.width * matrix.height) {
            // Set modules become black and all other pixels white, as a printed code looks.
            if (matrix.get(it % matrix.width, it / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    /** A camera frame whose luminance plane has rows longer than the frame, as cameras give. */
    private fun frameWith(matrix: BitMatrix?, width: Int, height: Int, left: Int, top: Int): ImageProxy {
        // Each row carries 16 bytes of padding, so a 320-wide frame has stride 336; a reader that
        // took the stride to be the width would read shifted rows.
        val rowStride = width + 16
        // Every byte starts at 0xFF (full luminance, white), the padding included, so only the
        // code's modules are dark.
        val data = ByteArray(rowStride * height) { 0xFF.toByte() }
        if (matrix != null) {
            for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
                // Module (x, y) goes to byte (top + y) * rowStride + left + x; with left 100 and
                // top 40 in a 320 frame, module (0, 0) lands at 40 * 336 + 100 = 13540. Callers
                // must keep the code inside width and height, or it spills into the padding or
                // past the array.
                if (matrix.get(x, y)) data[(top + y) * rowStride + left + x] = 0
            }
        }
        // Only one plane is given, the luminance one; pixel stride 1 means that neighbouring
        // pixels in a row are neighbouring bytes.
        val plane = object : ImageProxy.PlaneProxy {
            override fun getRowStride() = rowStride
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(data)
        }
        // A minimal frame: the crop is the full frame, close does nothing, and getImageInfo throws
        // UnsupportedOperationException if it is called.
        return object : ImageProxy {
            override fun close() {}
            override fun getCropRect() = Rect(0, 0, width, height)
            override fun setCropRect(rect: Rect?) {}
            override fun getFormat() = 35
            override fun getHeight() = height
            override fun getWidth() = width
            override fun getPlanes() = arrayOf<ImageProxy.PlaneProxy>(plane)
            override fun getImageInfo(): ImageInfo = throw UnsupportedOperationException()
            override fun getImage(): Image? = null
        }
    }

    /**
     * One Outcome serves several analyze calls, so text keeps the last success while failures
     * counts every onFailure.
     */
    private class Outcome : ScanAnalyzer.OnAnalyzeListener<Result> {
        var text: String? = null
        var failures = 0
        override fun onSuccess(result: Result) { text = result.text }
        override fun onFailure() { failures++ }
    }

    @Test
    fun albumBitmapDecodesThroughScanCodeUtils() {
        // A 240-pixel code decodes to the sample; a plain white bitmap and a null bitmap both give
        // null instead of throwing.
        assertEquals(text, ScanCodeUtils.decodeBitmap(bitmapOf(qrMatrix(240)), DecodeFormatManager.ALL_HINTS)!!.text)
        val blank = Bitmap.createBitmap(IntArray(200 * 200) { Color.WHITE }, 200, 200, Bitmap.Config.ARGB_8888)
        assertNull(ScanCodeUtils.decodeBitmap(blank, DecodeFormatManager.ALL_HINTS))
        assertNull(ScanCodeUtils.decodeBitmap(null, DecodeFormatManager.ALL_HINTS))
    }

    @Test
    fun liveHintsReadOnlyQrCodesWhileAlbumHintsReadAllFormats() {
        // A CODE_128 barcode of 400 by 120 pixels; QR_CODE_HINTS limit the readers to QR, so only
        // ALL_HINTS finds it.
        val barcode = bitmapOf(MultiFormatWriter().encode("SCAN-0042", BarcodeFormat.CODE_128, 400, 120))
        assertNull(ScanCodeUtils.decodeBitmap(barcode, DecodeFormatManager.QR_CODE_HINTS))
        assertEquals("SCAN-0042", ScanCodeUtils.decodeBitmap(barcode, DecodeFormatManager.ALL_HINTS)!!.text)
    }

    @Test
    fun analyzerReportsSuccessWithTextAndFailureOnEmptyFrame() {
        // The activity's live analyzer: QR codes, whole frame.
        val config = DecodeConfig().apply {
            hints = DecodeFormatManager.QR_CODE_HINTS
            fullAreaScan = true
            areaRectRatio = 1.0f
        }
        val analyzer = QRCodeAnalyzer(config)
        val outcome = Outcome()
        // The 160-pixel code sits at x 100..260 and y 40..200, wholly inside the 320 by 240 frame.
        analyzer.analyze(frameWith(qrMatrix(160), 320, 240, 100, 40), outcome)
        assertEquals(text, outcome.text)
        assertEquals(0, outcome.failures)
        // A blank frame adds one failure; text still holds the earlier result, which is why only
        // the count is checked.
        analyzer.analyze(frameWith(null, 320, 240, 0, 0), outcome)
        assertEquals(1, outcome.failures)
    }

    @Test
    fun analyzerOutsideFullAreaReadsOnlyTheCentreSquare() {
        // Only the ratio is set here, so fullAreaScan keeps its default, and the test name expects
        // a centre-only read; the square side is 0.5 × min(320, 240) = 120.
        val corner = QRCodeAnalyzer(DecodeConfig().apply { areaRectRatio = 0.5f })
        val outcome = Outcome()
        // Code in the top-left corner; the centre square spans x 100..220, y 60..180.
        corner.analyze(frameWith(qrMatrix(100), 320, 240, 0, 0), outcome)
        assertNull(outcome.text)
        assertEquals(1, outcome.failures)
        // Placed at x 110..210 and y 70..170, the code lies inside the centre square and decodes.
        corner.analyze(frameWith(qrMatrix(100), 320, 240, 110, 70), outcome)
        assertEquals(text, outcome.text)
    }

    @Test
    fun lightManagerReportsDarkAndBrightOnlyPastThresholdsAndWithOverlay() {
        val manager = AmbientLightManager(RuntimeEnvironment.getApplication())
        val heard = mutableListOf<Boolean>()
        manager.lightListener = AmbientLightManager.OnLightListener { dark, _ -> heard.add(dark) }
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_LIGHT)
        // Builds a light-sensor event whose first value is the lux reading and passes it straight
        // to onSensorChanged, with no sensor registration.
        fun reading(lux: Float) = manager.onSensorChanged(SensorEventBuilder.newBuilder(sensor, floatArrayOf(lux)).build())
        reading(10f)
        // Without an overlay view even a dark reading reaches no listener.
        assertEquals(emptyList<Boolean>(), heard)
        manager.hasOverlayView = true
        reading(10f)
        // A reading of 70 lies between the dark and bright thresholds, so it is not reported and
        // the list ends as true, false.
        reading(70f)
        reading(300f)
        assertEquals(listOf(true, false), heard)
    }

    @Test
    fun scanViewPlacesBoxByWidthAndBiasAndMasksAroundIt() {
        val view = ScanView(RuntimeEnvironment.getApplication())
        view.setRectWidth(600)
        view.setVerticalBias(0.25f)
        view.setMaskColor(0x80112233.toInt())
        // Gives the view a 1000 by 2000 size before drawing, so the box is placed from these
        // bounds.
        view.layout(0, 0, 1000, 2000)
        val rects = mutableListOf<Pair<List<Float>, Int>>()
        // Every drawRect call is recorded with its paint colour; only the first four are checked,
        // in the order top, left, right, bottom.
        val canvas = object : Canvas() {
            override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
                rects.add(listOf(left, top, right, bottom) to paint.color)
            }
        }
        view.draw(canvas)
        // Box 600 wide, centred across, 25% down the 1400 pixels left over: 200..800 by 350..950.
        val mask = 0x80112233.toInt()
        assertEquals(listOf(0f, 0f, 1000f, 350f) to mask, rects[0])
        assertEquals(listOf(0f, 350f, 200f, 950f) to mask, rects[1])
        assertEquals(listOf(800f, 350f, 1000f, 950f) to mask, rects[2])
        // Together the four masks cover the view except the box, and none of them covers the box
        // itself.
        assertEquals(listOf(0f, 950f, 1000f, 2000f) to mask, rects[3])
    }
}
