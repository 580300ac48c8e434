/*
 * What a scanned QR code leads to: a web address opens in a browser.
 */
package com.dravator.basic.core.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

object ScanUtils {
    @JvmStatic
    fun handleScanResult(activity: Activity, result: String) {
        if (result.startsWith("http://") || result.startsWith("https://")) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(result)))
        }
    }
}
