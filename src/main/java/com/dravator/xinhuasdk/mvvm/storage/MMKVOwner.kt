/*
 * Base for objects whose Kotlin properties are stored in MMKV through MMKVProperty delegates. A
 * subclass passes its mmkv_id to the constructor, and the final overrides pin that id, a null key
 * and single-process mode. So every delegate read or write reopens the same instance that the lazy
 * mmkv field holds. The parcelable helpers and createProperty build delegates from a reader and a
 * writer lambda, and MMKVProperty records each property's resolved key in keyMap.
 */
package com.dravator.xinhuasdk.mvvm.storage

import android.os.Parcelable
import java.util.concurrent.ConcurrentHashMap

/**
 * MMKV属性委托基类，具备domain划分，密钥管理，读写状态监听等能力
 */
abstract class MMKVOwner(private val storageId: String) : IMMKVOwner {

    /**
     * mmkv实例
     */
    val mmkv by lazy {
        //根据存储的domain id构造实例
        MMKVManager.openMMKV(id = storageId, cryptKey = null, multiProcess = isMultiProcess())
    }

    /**
     * 读写parcelable的委托属性，写入null时移除该key
     */
    inline fun <reified T : Parcelable> mmkvParcelable(
        key: String? = null,
        defaultValue: T? = null
    ): MMKVProperty<MMKVOwner, T?> =
        MMKVProperty<MMKVOwner, T?>(key, defaultValue, { mmkv, k, default ->
            mmkv.decodeParcelable(k, T::class.java, default as T?)
        }, { mmkv, k, value ->
            if (value == null) {
                // Writing null deletes the key instead of storing it, so a later read returns
                // defaultValue. Returning true makes this branch yield a Boolean, as encode does.
                mmkv.removeValueForKey(k)
                true
            } else {
                mmkv.encode(k, value as Parcelable)
            }
        })

    companion object {
        /**
         * 创建Int类型的委托属性
         */
        fun <R> createProperty(defaultValue: Int, key: String): MMKVProperty<R, Int> =
            MMKVProperty<R, Int>(key, defaultValue, { mmkv, k, default ->
                mmkv.decodeInt(k, default as Int)
            }, { mmkv, k, value ->
                mmkv.encode(k, value as Int)
            })
    }

    final override fun getStorageId(): String {
        return storageId
    }

    final override fun getCryptKey(): String? {
        return null
    }

    final override fun isMultiProcess(): Boolean {
        return false
    }

    /**
     * key映射
     */
    val keyMap = ConcurrentHashMap<String, String>()

}

/**
 * 读写parcelable的委托属性，写入null时移除该key
 */
inline fun <R, reified T : Parcelable> mmkvParcelable(
    key: String? = null,
    defaultValue: T? = null
): MMKVProperty<R, T?> =
    MMKVProperty<R, T?>(key, defaultValue, { mmkv, k, default ->
        mmkv.decodeParcelable(k, T::class.java, default as T?)
    }, { mmkv, k, value ->
        if (value == null) {
            mmkv.removeValueForKey(k)
            true
        } else {
            mmkv.encode(k, value as Parcelable)
        }
    })
