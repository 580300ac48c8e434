/*
 * One of the reader's answers in the "me" pages; a tap on its voice player plays it or stops it.
 */
package com.dravator.basic.me.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.widget.media.XYRecordPlayer;

public class AnswerHolder extends XYBaseViewHolder {

    public AnswerHolder(@NonNull View view) {
        super(view);
    }

    public static void onRecordPlayerClick(AnswerHolder holder, XYRecordPlayer player, int position, View v) {
        player.toggle();
    }
}
