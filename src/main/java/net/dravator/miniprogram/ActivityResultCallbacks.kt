/*
 * Hands a result the mini program host received to the call waiting for it, once.
 */
package net.dravator.miniprogram

import androidx.activity.result.ActivityResult

object ActivityResultCallbacks {
    @JvmStatic
    var pending: ((ActivityResult) -> Any?)? = null

    @JvmStatic
    fun onActivityResult(result: ActivityResult): Any? {
        val callback = pending ?: return null
        pending = null
        return callback(result)
    }
}
