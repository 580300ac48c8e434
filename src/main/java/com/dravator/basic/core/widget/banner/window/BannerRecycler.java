/*
 * A horizontal banner that advances by itself. items holds the data its adapter shows; while it is
 * attached to a window, autoScrollRunnable (ActionDispatcher kind 10) moves it on every 5000 ms.
 */
package com.dravator.basic.core.widget.banner.window;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.http.dao.ActionDispatcher;

import java.util.ArrayList;
import java.util.List;

public class BannerRecycler extends RecyclerView {
    public final LinearLayoutManager layoutManager;
    public final List<Object> items = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable autoScrollRunnable = new ActionDispatcher(10, this);

    public BannerRecycler(Context context) {
        this(context, null);
    }

    public BannerRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(autoScrollRunnable);
        handler.postDelayed(autoScrollRunnable, 5000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScrollRunnable);
        super.onDetachedFromWindow();
    }
}
