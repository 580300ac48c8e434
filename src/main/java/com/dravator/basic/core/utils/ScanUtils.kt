/*
 * What a scanned QR code leads to: a web address opens in a browser.
 */
package com.dravator.basic.core.utils

import android.content.Intent
import android.net.Uri
import com.dravator.basic.core.base.BaseActivityKt

object ScanUtils {
    @JvmStatic
    fun handleScanResult(activity: BaseActivityKt, result: String) {
        if (result.startsWith("http://") || result.startsWith("https://")) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(result)))
        }
    }
}
