/*
 * An answer with two pictures: a tap on a picture opens the photo page on all of them at the one
 * tapped; its voice player acts as the one-picture answer's.
 */
package com.dravator.basic.subscribe.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;

import java.util.List;

public class QuestionDetailTwoPicHolder extends QuestionDetailOnePicHolder {

    public QuestionDetailTwoPicHolder(@NonNull View view) {
        super(view);
    }

    public static void onPictureClick(QuestionDetailTwoPicHolder holder, List pictures, int position, View v) {
        ARouterUtils.openPhotos(pictures, position);
    }
}
