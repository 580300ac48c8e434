/*
 * The device's identifier sent to mini programs as device_token: the Android ID.
 */
package net.dravator.miniprogram

import com.blankj.utilcode.util.DeviceUtils

object DeviceTokenProvider {
    @JvmStatic
    fun getDeviceToken(): String? = DeviceUtils.getAndroidID()
}
