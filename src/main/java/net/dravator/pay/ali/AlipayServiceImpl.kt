/*
 * Stand-in for the Alipay payment service, which cannot be had here: bound to the paying
 * activity, it offers no payment.
 */
package net.dravator.pay.ali

import android.app.Activity

class AlipayServiceImpl private constructor(val activity: Activity) {
    companion object {
        @JvmStatic
        fun fromActivity(activity: Activity): Any? = AlipayServiceImpl(activity)
    }
}
