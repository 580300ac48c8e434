package com.dravator.xinhuasdk.mvvm.privacy

/**
 * 作用：隐私合规状态
 */
sealed interface PrivacyState {
    /** 尚未做出隐私选择 */
    object Undecided : PrivacyState

    /** 已完全同意隐私政策 */
    object FullyAgreed : PrivacyState

    /** 选择仅浏览模式（部分可见） */
    object BrowseOnly : PrivacyState
}
