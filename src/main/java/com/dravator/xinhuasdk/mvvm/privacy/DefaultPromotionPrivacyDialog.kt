/*
 * Promotion-style privacy dialog that overrides the texts of BasePrivacyDialog, and its cancel
 * button only closes the prompt; its link callbacks are empty, so tapping either agreement title
 * has no effect.
 */
package com.dravator.xinhuasdk.mvvm.privacy

import android.content.Context

/**
 * 作用：默认的推广版隐私弹窗实现。
 *
 * 相比 [BasePrivacyDialog]：标题为"温馨提示"，同意按钮为"同意并开启完整功能"，
 * 拒绝按钮为"取消"。
 */
class DefaultPromotionPrivacyDialog : BasePrivacyDialog() {

    override fun getTitleText() = "温馨提示"

    /**
     * Both bracketed titles appear in this text, so the base class turns each one into a clickable
     * span.
     */
    override fun getMessageText(): String =
        "您当前处于仅浏览模式，完整功能需要您同意《用户协议》和《隐私政策》后继续使用。"

    override fun getAgreeButtonText() = "同意并开启完整功能"

    override fun getDisagreeButtonText() = "取消"

    override fun onDisagreeClick() = dismissAllowingStateLoss()

    override fun onUserAgreementClick(context: Context) {}
    override fun onPrivacyPolicyClick(context: Context) {}
}
