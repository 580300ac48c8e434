/*
 * Handles the Boolean result of a binding check and chooses a route by payType. A successful true
 * result with payType 1 or 2 opens a pay route. A successful false result shows a confirm-only
 * dialog whose confirm opens the base route. An error or an unsuccessful response opens the base
 * route directly. Any other payType does nothing on a successful response.
 */
package com.dravator.basic.core.utils

import android.app.Activity
import android.content.Context

import com.dravator.basic.common.base.BaseResponse3
import com.dravator.xinhuasdk.widget.dialog.CommonDialog

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class BindBagObserver(
    private val context: Context,
    private val payType: Int,
    private val qrCode: String?
) : Observer<BaseResponse3<Boolean>> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(t: Throwable) {
        ARouterUtils.openPage(context, "MediaConvergenceXinhua-zjfk")
    }

    override fun onComplete() {
    }

    override fun onNext(booleanBaseResponse: BaseResponse3<Boolean>) {
        if (booleanBaseResponse.isSuccess) {
            if (booleanBaseResponse.data) {
                if (payType == 1) {
                    // qrCode is concatenated as is, so a null becomes the text "null" in the
                    // route.
                    ARouterUtils.openPage(context, "MediaConvergenceXinhua-zjfk#/pay?qrCode=" + qrCode)
                } else if (payType == 2) {
                    ARouterUtils.openPage(context, "MediaConvergenceXinhua-zjfk#/?payCode=1")
                }
            } else {
                // 未开通支付时弹窗提示，确认后进入开通页面
                if (payType == 1 || payType == 2) {
                    // The context must be an Activity here, or the cast throws.
                    val builder = CommonDialog.Builder(
                        context as Activity
                    )
                    builder.dialog.message = "您暂未开通示例平台支付"
                    builder.setMessagePadding(40, 40, 40, 40)
                    val dialog = builder.dialog
                    dialog.onlyConfirm = true
                    dialog.confirmText = "确认"
                    // Confirming goes through BindBagDialogListener, which opens the same base
                    // route used on error.
                    dialog.clickCallback = BindBagDialogListener(context)
                    dialog.showDialog()
                }
            }
        } else {
            ARouterUtils.openPage(context, "MediaConvergenceXinhua-zjfk")
        }
    }
}
