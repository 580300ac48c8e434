/*
 * The comments on a media (video or audio) item.
 */
package com.dravator.basic.core.widget.comment;

public class MediaNewsCommentFragment extends CommentListFragment {
}
