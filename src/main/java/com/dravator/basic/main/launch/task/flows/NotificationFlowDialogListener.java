/*
 * The buttons of the launch flow's "turn on push" dialog: confirm opens the app's notification
 * settings; either way the flow goes on.
 */
package com.dravator.basic.main.launch.task.flows;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.dravator.basic.main.launch.task.FlowResult;
import com.dravator.xinhuasdk.widget.dialog.CommonDialog;

import kotlin.jvm.functions.Function1;

public final class NotificationFlowDialogListener implements CommonDialog.OnDialogClickListener {
    private final Context context;
    private final Function1<Object, Object> resume;

    public NotificationFlowDialogListener(Context context, Function1<Object, Object> resume) {
        this.context = context;
        this.resume = resume;
    }

    @Override
    public void onConfirmClick() {
        // FLAG_ACTIVITY_NEW_TASK lets the settings page start even when context is not an
        // Activity, such as the Application.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Resumes at once, without waiting for the user to come back from settings, so the launch
        // goes on while the settings page is open.
        resume.invoke(FlowResult.Success.INSTANCE);
    }

    @Override
    public void onCancelClick() {
        resume.invoke(FlowResult.Success.INSTANCE);
    }

    /**
     * Typed content is ignored and does not resume the flow; only the two buttons move it on.
     */
    @Override
    public void onContentInput(String s) {
    }
}
