/*
 * The app's two-button message dialog. A Builder sets the padding and the colours (given as colour
 * resource ids) on its dialog; the caller fills in the texts, the title colour, whether the dialog
 * can be cancelled and the listener. A button closes the dialog when the listener answers true.
 */
package com.dravator.xinhuasdk.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

public class CommonDialog {
    public String title;
    public int titleColor;
    public String content;
    public boolean cancelable = true;
    public String negativeText;
    public String positiveText;
    public Listener listener;

    private final Context context;
    private final int[] contentPadding = new int[4];
    private int contentColor;
    private int negativeColor;
    private int positiveColor;

    private CommonDialog(Context context) {
        this.context = context;
    }

    public void show() {
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        titleView.setPadding(contentPadding[0], contentPadding[1], contentPadding[2], 0);
        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextColor(contentColor);
        contentView.setPadding(contentPadding[0], contentPadding[1], contentPadding[2], contentPadding[3]);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(titleView)
                .setView(contentView)
                .setCancelable(cancelable)
                .setNegativeButton(negativeText, null)
                .setPositiveButton(positiveText, null)
                .show();
        for (int which : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            dialog.getButton(which).setTextColor(which == DialogInterface.BUTTON_POSITIVE ? positiveColor : negativeColor);
            dialog.getButton(which).setOnClickListener(v -> {
                if (listener == null || listener.onResult(dialog, which)) {
                    dialog.dismiss();
                }
            });
        }
    }

    public interface Listener {
        boolean onResult(Dialog dialog, int which);
    }

    public static class Builder {
        public final Context context;
        public final CommonDialog dialog;

        public Builder(Context context) {
            this.context = context;
            this.dialog = new CommonDialog(context);
        }

        public Builder setContentPadding(int left, int top, int right, int bottom) {
            dialog.contentPadding[0] = left;
            dialog.contentPadding[1] = top;
            dialog.contentPadding[2] = right;
            dialog.contentPadding[3] = bottom;
            return this;
        }

        public Builder setContentColor(int colorRes) {
            dialog.contentColor = context.getColor(colorRes);
            return this;
        }

        public Builder setNegativeColor(int colorRes) {
            dialog.negativeColor = context.getColor(colorRes);
            return this;
        }

        public Builder setPositiveColor(int colorRes) {
            dialog.positiveColor = context.getColor(colorRes);
            return this;
        }
    }
}
