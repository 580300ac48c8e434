/*
 * Entry to the mini program container: open starts the mini program with the given app id.
 */
package net.dravator.miniprogram

import android.content.Context
import android.content.Intent
import android.net.Uri

object CCMPSDK {
    fun open(context: Context, appId: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("ccmp://app/$appId"))
            .setPackage(context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }
}
