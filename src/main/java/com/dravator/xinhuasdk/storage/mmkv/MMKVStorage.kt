/*
 * Text values kept in the default MMKV store.
 */
package com.dravator.xinhuasdk.storage.mmkv

import com.tencent.mmkv.MMKV

class MMKVStorage {
    private val mmkv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, null)

    fun putString(key: String, value: String?) {
        if (value == null) mmkv.removeValueForKey(key) else mmkv.encode(key, value)
    }

    fun getString(key: String): String? = mmkv.decodeString(key, null)
}
