/*
 * The floating bar of the radio player. When it retracts (ActionDispatcher kind 13) the bar slides
 * off to the left and a small disc stays at the edge, turning while the radio plays.
 */
package com.dravator.basic.core.widget.floatView;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.dravator.basic.core.R;

public class XYRadioPlayerFloatView extends FrameLayout {
    public final View playerLayout;
    public final View retractedView;
    public AnimatorSet retractAnimator;
    public RotateAnimation rotateAnimation;

    public XYRadioPlayerFloatView(Context context) {
        this(context, null);
    }

    public XYRadioPlayerFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_radio_player_float, this, true);
        playerLayout = findViewById(R.id.radio_player_layout);
        retractedView = findViewById(R.id.radio_retracted_view);
    }

    /** Turns the disc with rotateAnimation, from its start. */
    public void startRotate() {
        if (rotateAnimation != null) {
            retractedView.startAnimation(rotateAnimation);
        }
    }
}
