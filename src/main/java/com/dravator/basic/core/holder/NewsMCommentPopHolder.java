/*
 * A comment on a media account's news in the pop-up comment list; taps act as on other comments.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

public class NewsMCommentPopHolder extends NewsCommentPopHolder {

    public NewsMCommentPopHolder(@NonNull View view) {
        super(view);
    }
}
