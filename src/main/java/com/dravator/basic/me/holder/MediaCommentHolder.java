/*
 * The reader's comments on media accounts' news, the items of comments; a tap opens a comment
 * with its replies.
 */
package com.dravator.basic.me.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.CommentBean;

import java.util.ArrayList;
import java.util.List;

public class MediaCommentHolder extends XYBaseViewHolder {
    public final List<CommentBean> comments = new ArrayList<>();

    public MediaCommentHolder(@NonNull View view) {
        super(view);
    }

    public static void onCommentClick(MediaCommentHolder holder, XYBaseViewHolder itemHolder, int position, View v) {
        ARouterUtils.openCommentDetail(v.getContext(), holder.comments.get(position), false);
    }
}
