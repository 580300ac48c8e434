/*
 * Short toasts shown through the application context.
 */
package com.dravator.xinhuasdk.utils

import android.widget.Toast
import com.blankj.utilcode.util.Utils

object HToast {

    @JvmStatic
    fun show(message: String) {
        Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show()
    }
}
