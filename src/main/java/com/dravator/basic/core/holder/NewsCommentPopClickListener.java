/*
 * Forwards a click on a pop-up comment row to NewsCommentPopHolder with the stored holder, row
 * position and CommentBean. Kind 0 selects the comment handler, and any other value selects the
 * child handler.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import com.dravator.basic.dao.model.response.news.CommentBean;

public final class NewsCommentPopClickListener implements View.OnClickListener {
    public final NewsCommentPopHolder holder;
    public final int position;
    public final CommentBean bean;
    /**
     * Only 0 has its own branch; every other value is treated as a child click.
     */
    public final int kind;

    public NewsCommentPopClickListener(NewsCommentPopHolder holder, int position, CommentBean bean, int kind) {
        this.holder = holder;
        this.position = position;
        this.bean = bean;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                NewsCommentPopHolder.onCommentClick(holder, position, bean, v);
                break;
            default:
                NewsCommentPopHolder.onCommentChildClick(holder, position, bean, v);
                break;
        }
    }
}
