/*
 * The back end's answer to a new comment: the stored comment, or a code and message.
 */
package com.dravator.basic.dao.model.response.news;

public class AddCommentResponse {
    public CommentBean comment;
    public int _responseCode;
    public String msg;
    public String _response;
}
