/*
 * An answer with one picture on a question's page; a tap on its voice player plays it or stops
 * it.
 */
package com.dravator.basic.subscribe.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.widget.media.XYRecordPlayer;

public class QuestionDetailOnePicHolder extends XYBaseViewHolder {

    public QuestionDetailOnePicHolder(@NonNull View view) {
        super(view);
    }

    public static void onRecordPlayerClick(QuestionDetailOnePicHolder holder, XYRecordPlayer player, int position, View v) {
        player.toggle();
    }
}
