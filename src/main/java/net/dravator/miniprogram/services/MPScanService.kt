/*
 * Reads the QR code in an image for the mini programs; the text found, or null, goes to the
 * callback.
 */
package net.dravator.miniprogram.services

import android.content.Context
import android.graphics.Bitmap
import com.dravator.zxing.ScanCodeUtils

class MPScanService {
    fun decode(context: Context, bitmap: Bitmap, callback: Function1<String?, Unit>) {
        callback(ScanCodeUtils.decodeBitmap(bitmap, null)?.text)
    }
}
