/*
 * The app's log, written to logcat under one tag.
 */
package com.dravator.basic.common.utils

import android.util.Log

object Logger {
    private const val TAG = "News"

    @JvmStatic
    fun e(message: String) {
        Log.e(TAG, message)
    }
}
