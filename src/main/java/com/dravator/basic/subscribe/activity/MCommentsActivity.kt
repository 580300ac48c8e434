/*
 * The comments page of a media account's content, with its comment bar.
 */
package com.dravator.basic.subscribe.activity

import android.view.View
import com.dravator.basic.core.base.BaseCommentActivity

class MCommentsActivity : BaseCommentActivity() {
    companion object {
        @JvmStatic
        fun onSendComment(activity: MCommentsActivity, replyId: String?, firstCommentId: String?, view: View?, text: String?) =
            activity.sendComment(replyId, firstCommentId, text)
    }
}
