/*
 * Comments the reader received on media accounts' news; a tap on one answers it.
 */
package com.dravator.basic.me.holder;

import android.view.View;

import androidx.annotation.NonNull;

public class MediaReceivedCommentHolder extends NewsReceivedCommentHolder {

    public MediaReceivedCommentHolder(@NonNull View view) {
        super(view);
    }
}
