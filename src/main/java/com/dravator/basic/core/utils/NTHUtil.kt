/*
 * Hands a scanned code to the NTH page, with the kind of hand-off and the user it is for.
 */
package com.dravator.basic.core.utils

import android.app.Activity
import android.net.Uri

object NTHUtil {
    @JvmStatic
    fun launch(activity: Activity, type: Int, userId: String?, qrCode: String) {
        ARouterUtils.openUrl(activity, "news://nth?type=$type&userId=${Uri.encode(userId ?: "")}&qrCode=${Uri.encode(qrCode)}")
    }
}
