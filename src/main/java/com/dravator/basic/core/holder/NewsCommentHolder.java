/*
 * A row of comments under a news item. A tap on a comment replies to it, a tap on the row opens
 * the comment with its replies, and a tap on a praise view praises the comment.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.CommentBean;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentHolder extends XYBaseViewHolder {
    public final List<CommentBean> comments = new ArrayList<>();

    public NewsCommentHolder(@NonNull View view) {
        super(view);
    }

    public static void onCommentClick(NewsCommentHolder holder, int position, View v) {
        ARouterUtils.openCommentDetail(v.getContext(), holder.comments.get(position), true);
    }

    public static void onCommentItemClick(NewsCommentHolder holder, int position, View v) {
        ARouterUtils.openCommentDetail(v.getContext(), holder.comments.get(position), false);
    }

    public static void onCommentChildClick(NewsCommentHolder holder, int position, View v) {
        praise(holder.comments.get(position), v);
    }

    /**
     * Praises a comment once: a second tap changes nothing. The praise view shows the count and
     * is selected once praised.
     */
    public static void praise(CommentBean bean, View praiseView) {
        if (!bean.isPraise()) {
            bean.setPraise(true);
            bean.setPraiseCount(bean.getPraiseCount() + 1);
        }
        praiseView.setSelected(true);
        if (praiseView instanceof TextView) {
            ((TextView) praiseView).setText(String.valueOf(bean.getPraiseCount()));
        }
    }
}
