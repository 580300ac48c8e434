/*
 * Acts on a QR code for an activity. Type 0 opens a payment page whose address ends with the raw,
 * unencoded qrCode. Other types pass the code to NTHUtil.launch together with the cached user's
 * getM2oId value and type 1.
 */
package com.dravator.basic.core.utils

import android.app.Activity
import com.dravator.basic.dao.appConfig.UserCache

public class PayOrNthAction internal constructor(
    public val activity: Activity,
    public val qrCode: String,
    public val actionType: Int
) : () -> Any? {

    public override fun invoke() {
        when (actionType) {
            0 -> {
                val qrCodeUrl = "https://wallet-frontend.example/#/pay?qrCode=" + qrCode
                ARouterUtils.openUrl(activity, qrCodeUrl)
            }
            else -> {
                val userId: String = UserCache.getInstance().getUserInfo().getM2oId()
                val nthType = 1
                NTHUtil.launch(activity, nthType, userId, qrCode)
            }
        }
    }
}
