/*
 * A reply in the pop-up comment list. A tap on it answers it; its text is put in place by a
 * posted task.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.adapter.CommentCommonAdapter;
import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.core.widget.comment.ShrinkTimerTextView;
import com.dravator.basic.dao.model.response.news.CommentBean;

public class NewsCommentPopChildHolder extends RecyclerViewHolder {

    public NewsCommentPopChildHolder(@NonNull View view) {
        super(view);
    }

    public static void onCommentClick(CommentCommonAdapter adapter, int position, CommentBean bean, View v) {
        ARouterUtils.openCommentDetail(v.getContext(), bean, true);
    }

    /**
     * Shows "name：text", or "name 回复 replyTo：text" for an answer to another reply. Only while
     * the row at position still holds this reply: a row reused before the task ran is left alone.
     */
    public static void updateCommentText(NewsCommentPopChildHolder holder, ShrinkTimerTextView view, CommentBean bean, String name, String replyTo, CommentCommonAdapter adapter, int position) {
        if (position >= adapter.getData().size() || adapter.getData().get(position) != bean) {
            return;
        }
        String who = TextUtils.isEmpty(replyTo) ? name : name + " 回复 " + replyTo;
        view.setText(who + "：" + bean.getTxt());
    }
}
