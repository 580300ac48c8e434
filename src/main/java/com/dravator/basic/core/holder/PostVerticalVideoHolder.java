/*
 * A vertical video of a post; it keeps whether its video is playing and at which position of the
 * list.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

public class PostVerticalVideoHolder extends XYBaseViewHolder {
    public boolean playing;
    public int playPosition = -1;

    public PostVerticalVideoHolder(@NonNull View view) {
        super(view);
    }

    public static void onPlayStateChange(PostVerticalVideoHolder holder, boolean isPlaying, int position) {
        holder.playing = isPlaying;
        holder.playPosition = position;
    }
}
