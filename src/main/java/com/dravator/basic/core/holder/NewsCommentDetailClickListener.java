/*
 * Forwards a click on a comment-detail row to NewsCommentDetailHolder with the stored holder and
 * position. Kinds 0 and 1 select the comment and item handlers, and any other value selects the
 * child handler.
 */
package com.dravator.basic.core.holder;

import android.view.View;

public final class NewsCommentDetailClickListener implements View.OnClickListener {
    public final NewsCommentDetailHolder holder;
    public final int position;
    /**
     * Not range-checked; out-of-range values are not errors and reach onCommentChildClick.
     */
    public final int kind;

    public NewsCommentDetailClickListener(NewsCommentDetailHolder holder, int position, int kind) {
        this.holder = holder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                NewsCommentDetailHolder.onCommentClick(holder, position, v);
                break;
            case 1:
                NewsCommentDetailHolder.onCommentItemClick(holder, position, v);
                break;
            default:
                NewsCommentDetailHolder.onCommentChildClick(holder, position, v);
                break;
        }
    }
}
