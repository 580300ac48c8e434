/*
 * Keeps a window's content clear of the soft keyboard without the adjust-resize mode.
 * fixKeyboardLayout clears that mode, measures the current gap between the content's bottom and
 * the visible display frame, and registers a KeyboardLayoutListener. It gives that listener the
 * window, a one-element height holder, the content's first child and that child's original bottom
 * padding. onKeyboardHeightChanged takes the same values plus a height listener: it re-measures
 * the gap and, when the gap has changed and the listener agrees, pads the child by the keyboard
 * height. hideKeyboard closes the keyboard even when nothing has focus.
 */
package net.dravator.miniprogram;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

public abstract class KeyboardUtils2 {
    // gap below the visible frame measured while the keyboard is hidden
    public static int lastKeyboardHeight;

    public static void fixKeyboardLayout(Window window) {
        // With the adjust-resize bit cleared, the padding applied in onKeyboardHeightChanged is
        // what moves the content above the keyboard.
        window.setSoftInputMode(window.getAttributes().softInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        FrameLayout content = window.findViewById(android.R.id.content);
        View view = content.getChildAt(0);
        if (view == null) {
            return;
        }
        int originalPaddingBottom = view.getPaddingBottom();
        int initialKeyboardHeight = 0;
        View contentView = window.findViewById(android.R.id.content);
        if (contentView != null) {
            Rect rect = new Rect();
            contentView.getWindowVisibleDisplayFrame(rect);
            // A gap up to the threshold plus the status bar height counts as no keyboard. For
            // example, with a threshold of 100 and a status bar of 60, a gap of 150 is ignored,
            // while 800 is taken as a keyboard that is already open.
            int visibleGap = Math.abs(contentView.getBottom() - rect.bottom);
            int statusBarHeight = StatusBarHelper.getStatusBarHeight();
            if (visibleGap > KeyboardMetrics.threshold.getValue() + statusBarHeight) {
                initialKeyboardHeight = visibleGap;
            }
        }
        // A one-element array, so the last measured height can be updated in place across layout
        // passes.
        int[] usableHeightPrevious = {initialKeyboardHeight};
        content.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(
                window,
                usableHeightPrevious,
                view, originalPaddingBottom
        ));
    }

    public static void onKeyboardHeightChanged(
            Window window,
            int[] usableHeightPrevious,
            Function1 keyboardHeightListener,
            View view,
            int originalPaddingBottom) {
        View content = window.findViewById(android.R.id.content);
        int usableHeightNow = 0;

        if (content != null) {
            Rect rect = new Rect();
            content.getWindowVisibleDisplayFrame(rect);
            usableHeightNow = Math.abs(content.getBottom() - rect.bottom);
            int statusBarHeight = StatusBarHelper.getStatusBarHeight();
            if (usableHeightNow <= KeyboardMetrics.threshold.getValue() + statusBarHeight) {
                usableHeightNow = 0;
            }
        }

        // Only a change in the measured height does any work, so repeated layout passes at the
        // same height do nothing.
        if (usableHeightPrevious[0] != usableHeightNow) {
            // The listener receives the new height, which is 0 when the keyboard is hidden, and
            // padding is applied only when it returns true. The new height is recorded even when
            // the listener is null or returns false.
            if (keyboardHeightListener != null && ((Boolean) keyboardHeightListener.invoke(usableHeightNow)).booleanValue()) {
                int paddingLeft = view.getPaddingLeft();
                int paddingTop = view.getPaddingTop();
                int paddingRight = view.getPaddingRight();

                View decorView = window.getDecorView();
                Rect decorFrame = new Rect();
                decorView.getWindowVisibleDisplayFrame(decorFrame);
                int decorGap = Math.abs(decorView.getBottom() - decorFrame.bottom);
                int threshold = KeyboardMetrics.threshold.getValue();
                int paddingBottom;
                // This step measures the decor view rather than the content. A small gap is stored
                // in lastKeyboardHeight as the no-keyboard baseline and removes the extra padding.
                // A large gap pads by its excess over that baseline: for example, a baseline of 48
                // and a gap of 900 give 852.
                if (decorGap <= StatusBarHelper.getStatusBarHeight() + threshold) {
                    lastKeyboardHeight = decorGap;
                    paddingBottom = 0;
                } else {
                    paddingBottom = decorGap - lastKeyboardHeight;
                }

                // The extra padding is always added to the bottom padding captured at setup, so
                // repeated changes never accumulate.
                view.setPadding(paddingLeft, paddingTop, paddingRight, originalPaddingBottom + paddingBottom);
            }
            usableHeightPrevious[0] = usableHeightNow;
        }
    }

    public static void hideKeyboard(FragmentActivity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window win = activity.getWindow();
        View view = win.getCurrentFocus();
        // With nothing focused, a zero-sized EditText tagged keyboardTagView is reused, or added
        // to the decor view, and then focused. This supplies a view whose window token is passed
        // to hideSoftInputFromWindow.
        if (view == null) {
            view = win.getDecorView().findViewWithTag("keyboardTagView");
            if (view == null) {
                view = new EditText(win.getContext());
                view.setTag("keyboardTagView");
                ((ViewGroup)win.getDecorView()).addView(view, 0, 0);
            }
            view.requestFocus();
        }
        InputMethodManager inputManager = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
