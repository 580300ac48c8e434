/*
 * A media comment with its replies (the "contentId" extra); a comment sent from its comment bar goes to the back end.
 */
package com.dravator.basic.subscribe.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.utils.AddCommentUtils

class MCommentsDetailActivity : AppCompatActivity() {
    val contentId: String? get() = intent.getStringExtra("contentId")

    companion object {
        /** Sends [text] as a reply to [replyId] under [firstCommentId], or on the content when both are null. */
        @JvmStatic
        fun onSendComment(activity: MCommentsDetailActivity, replyId: String?, firstCommentId: String?, view: View?, text: String?) {
            val params = AddCommentParams()
            params.txt = text
            params.contentId = activity.contentId
            params.replyId = replyId
            params.firstCommentId = firstCommentId
            AddCommentUtils.sendComment(params) {}
        }
    }
}
