/*
 * Handles the activity an intent resolved to, on behalf of a ResolveInfoListener.
 */
package net.dravator.miniprogram

import android.content.pm.ResolveInfo

interface ResolveInfoHandler {
    fun handle(resolveInfo: ResolveInfo?)
}
