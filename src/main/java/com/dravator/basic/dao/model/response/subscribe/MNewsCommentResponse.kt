/*
 * A comment on a media account's news.
 */
package com.dravator.basic.dao.model.response.subscribe

import com.dravator.basic.dao.model.response.news.CommentBean

class MNewsCommentResponse : CommentBean()
