/*
 * Forwards a click on a comment row to NewsCommentHolder with the stored holder and position.
 * Kinds 0 and 1 select the comment and item handlers, and every other value selects the child
 * handler.
 */
package com.dravator.basic.core.holder;

import android.view.View;

public final class NewsCommentClickListener implements View.OnClickListener {
    public final NewsCommentHolder holder;
    public final int position;
    /**
     * Unchecked; any value other than 0 or 1 reaches onCommentChildClick.
     */
    public final int kind;

    public NewsCommentClickListener(NewsCommentHolder holder, int position, int kind) {
        this.holder = holder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                NewsCommentHolder.onCommentClick(holder, position, v);
                break;
            case 1:
                NewsCommentHolder.onCommentItemClick(holder, position, v);
                break;
            default:
                NewsCommentHolder.onCommentChildClick(holder, position, v);
                break;
        }
    }
}
