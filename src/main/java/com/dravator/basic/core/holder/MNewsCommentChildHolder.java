/*
 * A reply under a comment on a media account's news; a tap on it answers it.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

public class MNewsCommentChildHolder extends NewsCommentChildHolder {

    public MNewsCommentChildHolder(@NonNull View view) {
        super(view);
    }
}
