/*
 * Presents comment results to the comment screen attached as its view; null once the screen is
 * gone.
 */
package com.dravator.basic.dao.presenter.news

import com.dravator.basic.dao.wrapper.news.CommentWrapper

class CommentPresenter(var view: CommentWrapper.View?)
