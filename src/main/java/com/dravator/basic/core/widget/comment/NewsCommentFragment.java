/*
 * The comments on a news article (isPost: on a city post). A comment written here is sent through
 * the presenter; the sent comment then shows at the top, a refusal as a toast (its message, or a
 * plain failure when it has none).
 */
package com.dravator.basic.core.widget.comment;

import android.text.TextUtils;

import com.dravator.basic.common.utils.HToast;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.PageInfo;
import com.dravator.basic.dao.model.params.news.AddCommentParams;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.presenter.news.CommentPresenter;
import com.dravator.basic.dao.wrapper.news.CommentWrapper;

public class NewsCommentFragment extends CommentListFragment implements CommentWrapper.View {
    public boolean isPost;
    public PageInfo pageInfo;
    public final CommentPresenter presenter = new CommentPresenter(this);

    @Override
    public void handleAddComment(CommentBean comment, AddCommentParams params) {
        showSentComment(comment.getTxt());
    }

    @Override
    public void handleError(boolean showToast, String logic, int code, String msg) {
        if (showToast) {
            if (TextUtils.isEmpty(msg)) {
                HToast.showResource(R.string.comment_send_failed);
            } else {
                HToast.show(msg);
            }
        }
    }

    /** Told that the comment count changed by count, up when increase, else down. */
    public interface ShowCommentViewListener {
        void updateCommentCount(int count, boolean increase);
    }
}
