/*
 * Told the activity an intent resolved to, or null when none handles it.
 */
package net.dravator.miniprogram

import android.content.pm.ResolveInfo

interface ResolveInfoListener {
    fun onResolveInfo(resolveInfo: ResolveInfo?)
}
