/*
 * The mini-program API's address: the base_url setting.
 */
package net.dravator.miniprogram

import com.blankj.utilcode.util.Utils

object ApiConfig {
    @JvmStatic
    val APP_HOST: String
        get() = Utils.getApp().getString(R.string.base_url)
}
