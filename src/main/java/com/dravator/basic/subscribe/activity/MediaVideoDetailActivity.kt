/*
 * The detail page of a media account's video, with its comment bar.
 */
package com.dravator.basic.subscribe.activity

import android.view.View
import com.dravator.basic.core.base.BaseCommentActivity

class MediaVideoDetailActivity : BaseCommentActivity() {
    companion object {
        @JvmStatic
        fun onSendComment(activity: MediaVideoDetailActivity, replyId: String?, firstCommentId: String?, view: View?, text: String?) =
            activity.sendComment(replyId, firstCommentId, text)
    }
}
