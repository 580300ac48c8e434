/*
 * Forwards a click to NewsViewHolder with both stored holders and the item position. Kind 0 goes
 * to the item-click handler and every other kind to the child-click handler.
 */
package com.dravator.basic.core.holder;

import android.view.View;

public final class NewsViewClickListener implements View.OnClickListener {
    public final NewsViewHolder newsHolder;
    public final XYBaseViewHolder baseHolder;
    public final int position;
    /**
     * Values other than 0 are never rejected; each one reaches onChildClick.
     */
    public final int kind;

    public NewsViewClickListener(NewsViewHolder newsHolder, XYBaseViewHolder baseHolder, int position, int kind) {
        this.newsHolder = newsHolder;
        this.baseHolder = baseHolder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                NewsViewHolder.onItemClick(newsHolder, baseHolder, position, v);
                break;
            default:
                NewsViewHolder.onChildClick(newsHolder, baseHolder, position, v);
                break;
        }
    }
}
