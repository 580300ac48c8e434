/*
 * Button listener of the permission dialogs: kind 0 continues the request, kind 1 breaks it
 * (explanation dialog), kind 2 closes the settings dialog, leaving the denial as it is; kind 5,
 * the storage dialog's cancel, lets the launch flow go on.
 */
package com.dravator.basic.common.permission;

import android.content.DialogInterface;

import com.dravator.basic.main.launch.task.FlowResult;

import kotlin.jvm.functions.Function1;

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
        } else if (kind == 5) {
            ((Function1<FlowResult, ?>) target).invoke(FlowResult.Success.INSTANCE);
        }
    }
}
