/*
 * Forwards a click on a pop-up comment row to NewsMCommentPopHolder with the stored holder, row
 * position and MNewsCommentResponse. Kind 0 selects the comment handler, and any other value
 * selects the child handler.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;

public final class NewsMCommentPopClickListener implements View.OnClickListener {
    public final NewsMCommentPopHolder holder;
    public final int position;
    public final MNewsCommentResponse response;
    /**
     * Only 0 has its own branch; every other value reaches onCommentChildClick.
     */
    public final int kind;

    public NewsMCommentPopClickListener(NewsMCommentPopHolder holder, int position, MNewsCommentResponse response, int kind) {
        this.holder = holder;
        this.position = position;
        this.response = response;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                NewsMCommentPopHolder.onCommentClick(holder, position, response, v);
                break;
            default:
                NewsMCommentPopHolder.onCommentChildClick(holder, position, response, v);
                break;
        }
    }
}
