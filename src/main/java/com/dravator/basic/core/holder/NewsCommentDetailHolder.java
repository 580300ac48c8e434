/*
 * A row of the comment detail list; its taps reply, open and praise as the comment row's do.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

public class NewsCommentDetailHolder extends NewsCommentHolder {

    public NewsCommentDetailHolder(@NonNull View view) {
        super(view);
    }
}
