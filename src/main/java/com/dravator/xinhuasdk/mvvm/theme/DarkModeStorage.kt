/*
 * Holds the dark-mode settings in the MMKV instance xh_dark_mode_settings through one shared
 * instance. The delegates live in the companion so every access uses the same fixed key, with
 * defaults of 1 for the mode code and false for the overlay flag.
 */
package com.dravator.xinhuasdk.mvvm.theme

import com.dravator.xinhuasdk.mvvm.storage.MMKVOwner
import com.dravator.xinhuasdk.mvvm.storage.MMKVProperty

internal class DarkModeStorage(storageId:String) : MMKVOwner(storageId) {

    companion object {
        private val modeCodeProperty = MMKVOwner.createProperty<DarkModeStorage>(DarkModeType.LIGHT.code, "key_dark_mode_code")

        private val overlayProperty = MMKVProperty<DarkModeStorage, Boolean>("key_overlay_enabled", false, { mmkv, k, default ->
            mmkv.decodeBool(k, default as Boolean)
        }, { mmkv, k, value ->
            mmkv.encode(k, value as Boolean)
        })

        val instance = DarkModeStorage("xh_dark_mode_settings")
    }

    var modeCode: Int by modeCodeProperty

    var overlayEnabled: Boolean by overlayProperty
}
