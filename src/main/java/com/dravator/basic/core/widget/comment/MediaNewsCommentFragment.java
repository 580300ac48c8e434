/*
 * The comments on a media (video or audio) item. A comment written here (a reply when isReply) is
 * sent as request logic through the presenter's model; the sent comment then shows at the top.
 */
package com.dravator.basic.core.widget.comment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dravator.basic.common.http.logic.LogicModel;
import com.dravator.basic.dao.model.others.PageInfo;
import com.dravator.basic.dao.presenter.subscribe.MediaCommentPresenter;

public class MediaNewsCommentFragment extends CommentListFragment {
    public boolean isReply;
    public PageInfo pageInfo;
    public MediaCommentPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MediaCommentPresenter(new LogicModel(requireContext(), toString(), (status, reply) -> {
            Bundle comment = reply.getParcelable("ret");
            if (comment != null) {
                showSentComment(comment.getString("txt"));
            }
        }));
    }

    /** Told to show the comment view, from where (from) and whether it is locked open. */
    public interface ShowCommentViewListener {
        void showCommentView(int from, boolean locked);
    }
}
