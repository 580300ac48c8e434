/*
 * A comment of the pop-up comment list: a tap on it replies to it, a tap on its praise view
 * praises it.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.CommentBean;

public class NewsCommentPopHolder extends XYBaseViewHolder {

    public NewsCommentPopHolder(@NonNull View view) {
        super(view);
    }

    public static void onCommentClick(NewsCommentPopHolder holder, int position, CommentBean bean, View v) {
        ARouterUtils.openCommentDetail(v.getContext(), bean, true);
    }

    public static void onCommentChildClick(NewsCommentPopHolder holder, int position, CommentBean bean, View v) {
        NewsCommentHolder.praise(bean, v);
    }
}
