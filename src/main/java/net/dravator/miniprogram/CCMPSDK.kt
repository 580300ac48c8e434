/*
 * The mini-program container's entry: open starts the mini program with the given app id.
 */
package net.dravator.miniprogram

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.AppUtils

object CCMPSDK {
    fun open(context: Context, appId: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("ccmp://app/$appId"))
            .setPackage(context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    /** Whether the app is a debug build, whose requests are logged. */
    @JvmStatic
    fun isDebug(): Boolean = AppUtils.isAppDebug()
}
