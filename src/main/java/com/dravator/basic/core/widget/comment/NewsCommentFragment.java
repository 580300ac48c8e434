/*
 * The comments on a news article.
 */
package com.dravator.basic.core.widget.comment;

public class NewsCommentFragment extends CommentListFragment {
}
