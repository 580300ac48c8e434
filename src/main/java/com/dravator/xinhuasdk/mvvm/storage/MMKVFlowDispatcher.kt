package com.dravator.xinhuasdk.mvvm.storage

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 用于属性监听的分发器
 * 为每一个写入的key维护一个flow
 */
object MMKVFlowDispatcher {

    /**
     * 为每一个写入的key维护一个event_flow，要求外界使用[mmkv_id]_[key]的方式
     * value标示具体的监听flow
     */
    val flows = ConcurrentHashMap<String, MutableSharedFlow<Any?>>()
}
