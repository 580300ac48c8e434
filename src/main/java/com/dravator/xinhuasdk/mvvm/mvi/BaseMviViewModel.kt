/*
 * Abstract base ViewModel that keeps a single UiState in a private MutableStateFlow, starting at
 * UiState.Idle, and publishes it to observers only as a read-only StateFlow.
 */
package com.dravator.xinhuasdk.mvvm.mvi

import com.dravator.xinhuasdk.mvvm.base.BaseViewModel
import com.dravator.xinhuasdk.mvvm.state.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 作用：MVI ViewModel 基类
 *
 * 核心思想：
 * 1. Intent → ViewModel → State（单向数据流）
 * 2. State 是唯一的真相来源
 */
abstract class BaseMviViewModel<I, S> : BaseViewModel() {

    private val mutableState = MutableStateFlow<UiState>(UiState.Idle)
    val state = mutableState.asStateFlow()

}
