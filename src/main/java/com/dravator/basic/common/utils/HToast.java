/*
 * Shows a short toast with the application context.
 */
package com.dravator.basic.common.utils;

import android.widget.Toast;

public final class HToast {
    private HToast() {
    }

    public static void show(String text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showResource(int textId) {
        show(Utils.getContext().getString(textId));
    }
}
