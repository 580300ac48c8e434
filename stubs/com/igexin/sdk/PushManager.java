/*
 * Stand-in for Getui's push SDK (com.igexin.sdk), which cannot be had here and talks to Getui's
 * servers. Pre-initialising does nothing; a feedback receipt is written to the log, since there is
 * no server to take it; receiveMessage plays Getui's side of a pass-through push: it hands the
 * message to the app's message services, those the manifest declares with
 * GTIntentService.ACTION_MESSAGE.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.igexin.sdk.message.GTTransmitMessage;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        Log.i("PushManager", "feedback " + actionId + " task=" + taskId + " message=" + messageId);
        return true;
    }

    public void receiveMessage(Context context, GTTransmitMessage message) {
        Intent intent = new Intent(GTIntentService.ACTION_MESSAGE).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
            context.startService(new Intent(intent).setClassName(info.serviceInfo.packageName, info.serviceInfo.name)
                    .putExtra(GTIntentService.EXTRA_MESSAGE, message));
        }
    }
}
