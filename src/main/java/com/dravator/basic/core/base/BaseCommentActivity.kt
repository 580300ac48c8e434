/*
 * Base of the pages that show a content (the "contentId" extra) with a comment bar: a comment sent
 * from the bar goes through the sensitive-word check to the back end, as a reply when it names the
 * comment it answers.
 */
package com.dravator.basic.core.base

import androidx.appcompat.app.AppCompatActivity
import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.utils.AddCommentUtils

open class BaseCommentActivity : AppCompatActivity() {
    val contentId: String? get() = intent.getStringExtra("contentId")

    /** Sends [text] as a reply to [replyId] under [firstCommentId], or on the content when both are null. */
    fun sendComment(replyId: String?, firstCommentId: String?, text: String?) {
        val params = AddCommentParams()
        params.txt = text
        params.contentId = contentId
        params.replyId = replyId
        params.firstCommentId = firstCommentId
        AddCommentUtils.checkAndSend(this, "1", params) {}
    }
}
