/*
 * Forwards a click to one of three NewsVideoHolder handlers chosen by kind, passing along the
 * stored holder, the item position and the clicked view. Kinds 0 and 1 pick the first two
 * handlers, and any other value picks the child-click handler.
 */
package com.dravator.basic.core.holder;

import android.view.View;

public final class NewsVideoClickListener implements View.OnClickListener {
    public final NewsVideoHolder holder;
    public final int position;
    public final int kind;

    public NewsVideoClickListener(NewsVideoHolder holder, int position, int kind) {
        this.holder = holder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                NewsVideoHolder.onVideoClick(holder, position, v);
                break;
            case 1:
                NewsVideoHolder.onVideoItemClick(holder, position, v);
                break;
            default:
                NewsVideoHolder.onVideoChildClick(holder, position, v);
                break;
        }
    }
}
