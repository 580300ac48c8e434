/*
 * The detail page of a video (the "contentId" extra); a comment sent from its comment bar goes to the back end.
 */
package com.dravator.basic.news.detail

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.utils.AddCommentUtils

class VideoDetailActivity : AppCompatActivity() {
    val contentId: String? get() = intent.getStringExtra("contentId")

    companion object {
        /** Sends [text] as a reply to [replyId] under [firstCommentId], or on the content when both are null. */
        @JvmStatic
        fun onSendComment(activity: VideoDetailActivity, replyId: String?, firstCommentId: String?, view: View?, text: String?) {
            val params = AddCommentParams()
            params.txt = text
            params.contentId = activity.contentId
            params.replyId = replyId
            params.firstCommentId = firstCommentId
            AddCommentUtils.sendComment(params) {}
        }
    }
}
