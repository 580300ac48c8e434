/*
 * Opens MMKV instances for the storage layer. A blank id gives the default instance and any other
 * id gives the named one. The flag picks multi-process or single-process mode, the crypt key
 * reaches MMKV only when it is not blank, and a null result throws at the !!.
 */
package com.dravator.xinhuasdk.mvvm.storage

import com.tencent.mmkv.MMKV

/**
 * 根据mmkv_id、密钥与模式打开mmkv实例
 */
object MMKVManager {

    fun openMMKV(id: String?, cryptKey: String?, multiProcess: Boolean): MMKV {
        val mode = if (multiProcess) MMKV.MULTI_PROCESS_MODE else MMKV.SINGLE_PROCESS_MODE
        val mmkv = if (id.isNullOrBlank()) {
            // 当是空字符串或null时，走MMKV.defaultMMKV(mode, cryptKey)的逻辑
            if (cryptKey.isNullOrBlank()) {
                //走mmkv默认值
                MMKV.defaultMMKV(mode, null)
            } else {
                MMKV.defaultMMKV(mode, cryptKey)
            }
        } else {
            if (cryptKey.isNullOrBlank()) {
                MMKV.mmkvWithID(id, mode, null)
            } else {
                MMKV.mmkvWithID(id, mode, cryptKey)
            }
        }
        return mmkv!!
    }

    var initialized: Boolean = false
}
