/*
 * Registered by KeyboardUtils2.fixKeyboardLayout: on each layout pass it re-measures the keyboard
 * gap and pads the content's first child by the keyboard height.
 */
package net.dravator.miniprogram;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Window window;
    private final int[] usableHeightPrevious;
    private final View view;
    private final int originalPaddingBottom;

    public KeyboardLayoutListener(Window window, int[] usableHeightPrevious, View view, int originalPaddingBottom) {
        this.window = window;
        this.usableHeightPrevious = usableHeightPrevious;
        this.view = view;
        this.originalPaddingBottom = originalPaddingBottom;
    }

    @Override
    public void onGlobalLayout() {
        KeyboardUtils2.onKeyboardHeightChanged(window, usableHeightPrevious, height -> Boolean.TRUE,
                view, originalPaddingBottom);
    }
}
