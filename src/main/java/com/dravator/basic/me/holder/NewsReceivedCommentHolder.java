/*
 * Comments the reader received on news, the items of comments; a tap on one answers it.
 */
package com.dravator.basic.me.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.CommentBean;

import java.util.ArrayList;
import java.util.List;

public class NewsReceivedCommentHolder extends XYBaseViewHolder {
    public final List<CommentBean> comments = new ArrayList<>();

    public NewsReceivedCommentHolder(@NonNull View view) {
        super(view);
    }

    public static void onCommentClick(NewsReceivedCommentHolder holder, XYBaseViewHolder itemHolder, int position, View v) {
        ARouterUtils.openCommentDetail(v.getContext(), holder.comments.get(position), true);
    }
}
