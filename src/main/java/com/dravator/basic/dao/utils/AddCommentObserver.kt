/*
 * Acts on the result of a sensitive-word check before a comment is sent. A successful check that
 * returns a non-empty word list stops the comment. With type "1", a confirm dialog lets the user
 * publish anyway through CommentConfirmListener; any other type gets a refusal toast. A failed
 * check, an empty list or an error sends the comment straight through AddCommentUtils.
 */
package com.dravator.basic.dao.utils

import android.app.Activity
import android.content.Context

import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.common.utils.HToast
import com.dravator.basic.dao.R
import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.model.response.news.AddCommentResponse
import com.dravator.basic.dao.model.response.news.ContentCheckResponse
import com.dravator.xinhuasdk.widget.dialog.CommonDialog

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AddCommentObserver(
    private val params: AddCommentParams,
    private val callback: (AddCommentResponse) -> Unit,
    private val type: String,
    private val context: Context
) :
    Observer<ContentCheckResponse> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(contentCheckResponse: ContentCheckResponse) {
        // All three conditions must hold to block. Any other response, including isSuccess false
        // with a word list, takes the send path below.
        if (contentCheckResponse.isSuccess && contentCheckResponse.list != null && !contentCheckResponse.list.isEmpty()) {
            //包含敏感词
            if ("1" == type) {//类型为1时弹窗提示是否确认发布
                // context must be an Activity on this path, or the cast throws. Other types never
                // touch it.
                val builder = CommonDialog.Builder(context as Activity)
                builder.setMessagePadding(
                    SizeUtils.dp2px(10f),
                    SizeUtils.dp2px(25f),
                    SizeUtils.dp2px(10f),
                    SizeUtils.dp2px(25f)
                )
                var dialog = builder.dialog
                dialog.message = "评论内容中含有敏感词，确认发布？"
                dialog.cancelText = "取消"
                dialog.cancelTextSize = 16
                builder.setCancelTextColor(R.color.black_40)
                dialog = builder.dialog
                dialog.confirmText = "确认"
                dialog.confirmTextSize = 16
                builder.setConfirmTextColor(R.color.color_theme_blue)
                dialog = builder.dialog
                // Outside taps and the back key cannot dismiss the dialog, so it closes only
                // through confirm or cancel.
                dialog.canceledOnTouchOutside = false
                dialog.cancelable = false
                dialog.clickCallback =
                    CommentConfirmListener(
                        contentCheckResponse,
                        params,
                        callback
                    )
                dialog.showDialog()
            } else {//其他类型统一toast提示：评论内容中含有敏感词，不允许发布
                HToast.show("评论内容中含有敏感词，不允许发布")
            }
        } else {//检测未成功或不包含敏感词
            AddCommentUtils.sendComment(params, callback)
        }
    }

    /**
     * An error in the check is treated like a clean result: the trace is printed and the comment
     * is sent anyway.
     */
    override fun onError(e: Throwable) {
        e.printStackTrace()
        AddCommentUtils.sendComment(params, callback)
    }

    override fun onComplete() {
    }
}
