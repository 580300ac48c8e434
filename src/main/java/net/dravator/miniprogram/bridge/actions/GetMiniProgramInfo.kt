/*
 * The bridge action that reports a mini program's information to the page that asked.
 */
package net.dravator.miniprogram.bridge.actions

import net.dravator.miniprogram.bridge.BridgeCallback

object GetMiniProgramInfo {
    /** Hands the information found for the app id to the page's callback. */
    @JvmStatic
    fun onInfoResult(callback: BridgeCallback, appId: String, info: String): Any? {
        callback.success(info)
        return Unit
    }
}
