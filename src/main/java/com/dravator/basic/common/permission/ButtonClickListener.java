/*
 * Button listener of the permission dialogs: kind 0 continues the request, kind 1 breaks it
 * (explanation dialog), kind 2 closes the settings dialog, leaving the denial as it is.
 */
package com.dravator.basic.common.permission;

import android.content.DialogInterface;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 0 || kind == 1) {
            ((Runnable) target).run();
        }
    }
}
