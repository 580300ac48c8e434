/*
 * An answer with three pictures; its pictures and voice player act as the two-picture answer's.
 */
package com.dravator.basic.subscribe.holder;

import android.view.View;

import androidx.annotation.NonNull;

public class QuestionDetailThreePicHolder extends QuestionDetailTwoPicHolder {

    public QuestionDetailThreePicHolder(@NonNull View view) {
        super(view);
    }
}
