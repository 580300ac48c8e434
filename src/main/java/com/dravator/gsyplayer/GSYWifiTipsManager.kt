/*
 * Whether players warn before playing off Wi-Fi: tipsEnabled turns the warning on, and
 * siteTipsEnabled marks sites that ask for it.
 */
package com.dravator.gsyplayer

object GSYWifiTipsManager {
    @JvmStatic
    var tipsEnabled = false

    @JvmStatic
    var siteTipsEnabled = false
}
