/*
 * Log of the client's counting (statistics) traffic, written to logcat under its own tag.
 */
package com.dravator.client.count

import android.util.Log

object CountLogger {
    private const val TAG = "Count"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }
}
