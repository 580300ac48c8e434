/*
 * Dialog listener for a comment with flagged words. When the user confirms publishing anyway, it
 * records the words on the params and sends the comment; cancel and text input do nothing.
 */
package com.dravator.basic.dao.utils

import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.model.response.news.AddCommentResponse
import com.dravator.basic.dao.model.response.news.ContentCheckResponse
import com.dravator.xinhuasdk.widget.dialog.CommonDialog

class CommentConfirmListener(
    private val response: ContentCheckResponse,
    private val params: AddCommentParams,
    private val callback: (AddCommentResponse) -> Unit
) :
    CommonDialog.OnDialogClickListener {
    override fun onConfirmClick() {
        // Joins the flagged words with commas and drops the trailing one, so [a, b] gives "a,b".
        // This needs a non-empty list, which AddCommentObserver checks before it creates this
        // listener.
        var words = ""
        for (word in response.list) {
            words += "$word,"
        }
        words = words.substring(0, words.length - 1)
        params.words = words
        AddCommentUtils.sendComment(params, callback)
    }

    override fun onCancelClick() {
    }

    override fun onContentInput(s: String?) {
    }

}
