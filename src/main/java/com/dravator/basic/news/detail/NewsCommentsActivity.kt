/*
 * The comments page of a news article, with its comment bar.
 */
package com.dravator.basic.news.detail

import android.view.View
import com.dravator.basic.core.base.BaseCommentActivity

class NewsCommentsActivity : BaseCommentActivity() {
    companion object {
        @JvmStatic
        fun onSendComment(activity: NewsCommentsActivity, replyId: String?, firstCommentId: String?, view: View?, text: String?) =
            activity.sendComment(replyId, firstCommentId, text)
    }
}
