/*
 * Delegate that binds a Kotlin property to one MMKV key of its MMKVOwner. Each get or set reopens
 * the owner's instance, resolves the key and then calls the reader or writer lambda. A set also
 * pushes the new value to any flow registered in MMKVFlowDispatcher under mmkv_id_key. A thisRef
 * that is not an MMKVOwner throws ClassCastException, and a null one uses the default id.
 */
package com.dravator.xinhuasdk.mvvm.storage

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class MMKVProperty<in R, T>(
    private var key: String?,
    private val defaultValue: Any?,
    private val reader: (MMKV, String, Any?) -> Any?,
    private val writer: (MMKV, String, Any?) -> Any?
) : ReadWriteProperty<R, T> {

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        val owner = thisRef as MMKVOwner?
        val mmkv = owner.openMmkv()
        val key = owner.resolveKey(property)
        return reader.invoke(mmkv, key, defaultValue) as T
    }

    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        val owner = thisRef as MMKVOwner?
        val mmkv = owner.openMmkv()
        val key = owner.resolveKey(property)
        writer.invoke(mmkv, key, value)
        MMKVFlowDispatcher.flows["${owner.resolveStorageId()}_$key"]?.tryEmit(value)
    }

    /**
     * 通过property名来映射真正的key，考虑有key自定义传入的情况，需要将该映射关系维护起来
     */
    private fun MMKVOwner?.resolveKey(property: KProperty<*>): String {
        //懒加载
        if (key == null) {
            // The key is fixed on first access. For DarkModeStorage.modeCode the given
            // key_dark_mode_code is kept, and the registry maps xh_dark_mode_settings_modeCode to
            // it; a null key would instead become the property name.
            key = property.name
        }
        val domainId = this.resolveStorageId()
        //属性key与真实key的映射关系
        this?.keyMap?.put(property.name, key!!)
        //全局登记[mmkv_id]_[属性名]与真实key的映射关系
        MMKVKeyRegistry.keys["${domainId}_${property.name}"] = key!!
        return key!!
    }

    /**
     * 获取owner的mmkv_id，无owner时使用默认id
     */
    private fun MMKVOwner?.resolveStorageId(): String {
        return this?.getStorageId() ?: "default_mmkv_storage"
    }

    /**
     * 按owner的mmkv_id、密钥与模式打开mmkv实例
     */
    private fun MMKVOwner?.openMmkv(): MMKV {
        return MMKVManager.openMMKV(this.resolveStorageId(), this?.getCryptKey(), this?.isMultiProcess() ?: false)
    }
}
