package com.dravator.xinhuasdk.mvvm.storage

import java.util.concurrent.ConcurrentHashMap

/**
 * MMKVKeyRegistry - 持久层实际key注册中心
 * 为每一个持久化属性记录其映射后的key
 */
object MMKVKeyRegistry {

    /**
     * 为每一个持久化属性记录其映射后的key，要求外界使用[mmkv_id]_[属性名]的方式
     */
    val keys = ConcurrentHashMap<String, String>()
}
