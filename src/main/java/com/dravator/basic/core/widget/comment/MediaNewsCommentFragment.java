/*
 * The comments on a media (video or audio) item.
 */
package com.dravator.basic.core.widget.comment;

public class MediaNewsCommentFragment extends CommentListFragment {

    /** Told to show the comment view, from where (from) and whether it is locked open. */
    public interface ShowCommentViewListener {
        void a(int from, boolean locked);
    }
}
