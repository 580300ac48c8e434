package com.dravator.xinhuasdk.mvvm.storage

/**
 * 存储委托所有者，提供mmkv_id、密钥及打开模式
 */
interface IMMKVOwner {
    /**
     * 返回本委托属性实际持久化的mmkv_id
     */
    fun getStorageId() = "default_mmkv_storage"

    /**
     * 打开mmkv时使用的密钥
     */
    fun getCryptKey(): String? = null

    /**
     * 为true时以多进程模式打开mmkv
     */
    fun isMultiProcess() = false
}
