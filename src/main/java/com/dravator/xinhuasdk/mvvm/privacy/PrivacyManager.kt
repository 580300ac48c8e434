/*
 * Keeps the privacy-consent phase as a StateFlow that starts at Undecided, together with two
 * boolean flows derived from it. updateState keeps all three in step, and the companion builds a
 * shared instance over a fixed store id.
 */
package com.dravator.xinhuasdk.mvvm.privacy

import com.airbnb.lottie.value.ListAndSineHelpers
import com.dravator.xinhuasdk.mvvm.storage.MMKVOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 作用：隐私合规状态管理。
 *
 * 核心职责：
 * - 持久化隐私模式与隐私政策版本号。
 * - 以响应式状态暴露当前隐私合规阶段（[privacyState]）。
 */
class PrivacyManager(storeId: String) : MMKVOwner(storeId) {

    var privacyModeStorage by createProperty(0, "key_privacy_mode")

    var policyVersionStorage by createProperty(0, "key_privacy_version")

    private val mutablePrivacyState = MutableStateFlow<PrivacyState>(PrivacyState.Undecided)

    /** 当前隐私合规阶段的响应式状态 */
    val privacyState = mutablePrivacyState.asStateFlow()

    /**
     * 便捷的布尔状态：当前是否已同意隐私政策。
     * - true：已同意隐私政策（可完整访问应用）。
     * - false：未完全同意（可能为未做选择或仅允许部分功能）。
     */
    private val mutableFullyAgreed = MutableStateFlow(false)
    val fullyAgreed = mutableFullyAgreed.asStateFlow()

    /**
     * 便捷的布尔状态：当前是否处于仅浏览模式。
     * - true：处于仅浏览模式。
     */
    private val mutableBrowseOnly = MutableStateFlow(false)
    val browseOnly = mutableBrowseOnly.asStateFlow()

    /**
     * Writes the three flows one after another, so a collector of privacyState may briefly see the
     * booleans still holding the values of the previous state; Undecided sets both booleans to
     * false.
     */
    fun updateState(state: PrivacyState) {
        mutablePrivacyState.value = state
        mutableFullyAgreed.value = state is PrivacyState.FullyAgreed
        mutableBrowseOnly.value = state is PrivacyState.BrowseOnly
    }

    companion object {
        /**
         * Built once, on first access to the companion, over a fixed store id that every caller
         * shares.
         */
        val instance = PrivacyManager("xinhua_privacy_compliance_config")

        val pendingAgreedActions = ListAndSineHelpers.newList<() -> Unit>()

        /**
         * A mutable global shared by every PrivacyManager and changeable at runtime.
         */
        var currentVersion = 1
    }
}
