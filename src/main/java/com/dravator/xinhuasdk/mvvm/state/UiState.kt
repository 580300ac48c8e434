package com.dravator.xinhuasdk.mvvm.state

/**
 * 作用：页面的 UI 状态，初始为 [Idle]
 */
sealed interface UiState {
    /** 尚无任何状态 */
    object Idle : UiState
}
