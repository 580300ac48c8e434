/*
 * Checks PayOrNthAction: type 0 opens the payment page with the QR code. Type 3 starts a link
 * carrying type=1, the cached user's m2oId and the QR code, with both values URL-encoded.
 */
package com.dravator.basic.core.utils

import android.app.Activity
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PayOrNthActionTest {

    @Test
    fun type0OpensThePaymentPageOtherTypesHandTheCodeToNthForTheUser() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Initializes utilcode with the application so its helpers have a context.
        Utils.init(activity.application)
        // The user is cached as JSON under user_info; commit writes synchronously, so the action
        // reads it straight away.
        activity.getSharedPreferences("user_cache", 0).edit().putString("user_info", """{"m2oId":"m2o 7"}""").commit()
        PayOrNthAction(activity, "QR1", 0).invoke()
        assertEquals("https://wallet-frontend.example/#/pay?qrCode=QR1", shadowOf(activity).nextStartedActivity.dataString)
        PayOrNthAction(activity, "QR 2", 3).invoke()
        // The spaces in "m2o 7" and "QR 2" come out as %20.
        assertEquals("news://nth?type=1&userId=m2o%207&qrCode=QR%202", shadowOf(activity).nextStartedActivity.dataString)
    }
}
