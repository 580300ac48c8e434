/*
 * Presents comment results to the comment screen attached as its view; null once the screen is
 * gone. addComment sends a comment through the sensitive-word check and hands the reply to the view.
 */
package com.dravator.basic.dao.presenter.news

import androidx.camera.camera2.adapter.SharedLambda
import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.utils.AddCommentUtils
import com.dravator.basic.dao.wrapper.news.CommentWrapper

class CommentPresenter(var view: CommentWrapper.View?) {
    fun addComment(params: AddCommentParams) {
        val reply = SharedLambda(16, this, params)
        AddCommentUtils.checkAndSend(view?.getContext() ?: return, "1", params) { reply.invoke(it) }
    }
}
