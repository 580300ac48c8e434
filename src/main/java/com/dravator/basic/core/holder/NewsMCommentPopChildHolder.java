/*
 * A reply to a comment on a media account's news; it acts as other replies do.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

public class NewsMCommentPopChildHolder extends NewsCommentPopChildHolder {

    public NewsMCommentPopChildHolder(@NonNull View view) {
        super(view);
    }
}
