/*
 * A vertical video of the short-video list; it keeps whether its video is playing and at which
 * position of the list.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

public class NormalVerticalVideoHolder extends XYBaseViewHolder {
    public boolean playing;
    public int playPosition = -1;

    public NormalVerticalVideoHolder(@NonNull View view) {
        super(view);
    }

    public static void onPlayStateChange(NormalVerticalVideoHolder holder, boolean isPlaying, int position) {
        holder.playing = isPlaying;
        holder.playPosition = position;
    }
}
