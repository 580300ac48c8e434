/*
 * A reply under a comment; a tap on it answers it.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.CommentBean;

/**
 * A reply row whose tap opens the comment detail for that reply.
 */
public class NewsCommentChildHolder extends XYBaseViewHolder {

    public NewsCommentChildHolder(@NonNull View view) {
        super(view);
    }

    public static void onCommentClick(NewsCommentChildHolder holder, int position, CommentBean bean, View v) {
        // Passes true, as NewsCommentHolder.onCommentClick does for a tap that answers a comment;
        // its row-opening tap passes false.
        ARouterUtils.openCommentDetail(v.getContext(), bean, true);
    }
}
