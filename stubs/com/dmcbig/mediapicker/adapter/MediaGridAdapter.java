/*
 * Stand-in for MediaPicker's grid adapter (com.github.dmcBig:MediaPicker, served from no
 * repository reachable here): its context, the side of a thumbnail (getItemWidth()), the
 * main-thread handler that thumbnails are posted through (k), and the cell holder whose image view
 * (media_image) shows one.
 */
package com.dmcbig.mediapicker.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MediaGridAdapter {
    public final Context context;
    public final Handler k = new Handler(Looper.getMainLooper());
    private final int itemSize;

    public MediaGridAdapter(Context context, int itemSize) {
        this.context = context;
        this.itemSize = itemSize;
    }

    public int getItemWidth() {
        return itemSize;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public final ImageView media_image;

        public MyViewHolder(@NonNull ImageView view) {
            super(view);
            this.media_image = view;
        }
    }
}
