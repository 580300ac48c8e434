/*
 * The app's one floating window: a view shown over other apps' screens (the floating video
 * player), which destroy removes.
 */
package com.dravator.basic.core.widget.floatUtil;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public final class FloatWindow {
    private static View floatView;

    private FloatWindow() {
    }

    /** Shows view in the floating window, in place of any view shown there before. */
    public static void show(View view, int width, int height) {
        destroy();
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowManager(view).addView(view, params);
        floatView = view;
    }

    public static void destroy() {
        if (floatView != null) {
            windowManager(floatView).removeView(floatView);
            floatView = null;
        }
    }

    private static WindowManager windowManager(View view) {
        return (WindowManager) view.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
