/*
 * The client's log, written to logcat under one tag.
 */
package com.dravator.client.log

import android.util.Log

object Logger {
    private const val TAG = "Client"

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }
}
