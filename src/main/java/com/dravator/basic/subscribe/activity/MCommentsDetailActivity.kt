/*
 * A media comment with its replies, with its comment bar.
 */
package com.dravator.basic.subscribe.activity

import android.view.View
import com.dravator.basic.core.base.BaseCommentActivity

class MCommentsDetailActivity : BaseCommentActivity() {
    companion object {
        @JvmStatic
        fun onSendComment(activity: MCommentsDetailActivity, replyId: String?, firstCommentId: String?, view: View?, text: String?) =
            activity.sendComment(replyId, firstCommentId, text)
    }
}
