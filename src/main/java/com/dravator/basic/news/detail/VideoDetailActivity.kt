/*
 * The detail page of a video, with its comment bar.
 */
package com.dravator.basic.news.detail

import android.view.View
import com.dravator.basic.core.base.BaseCommentActivity

class VideoDetailActivity : BaseCommentActivity() {
    companion object {
        @JvmStatic
        fun onSendComment(activity: VideoDetailActivity, replyId: String?, firstCommentId: String?, view: View?, text: String?) =
            activity.sendComment(replyId, firstCommentId, text)
    }
}
