/*
 * Stand-in for Getui's push SDK (com.igexin.sdk), which cannot be had here and talks to Getui's
 * servers. Pre-initialising does nothing; a feedback receipt is written to the log, since there is
 * no server to take it; receiveMessage plays Getui's side of a pass-through push: it hands the
 * message to the app's message services, those the manifest declares with
 * GTIntentService.ACTION_MESSAGE. The collection and feature switches and the push switch are kept
 * as set; initialize marks the SDK started.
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

    /** Collection and feature switches as last set, by name; initialized and pushOn as set. */
    public final java.util.Map<String, Boolean> switches = new java.util.HashMap<>();
    public boolean initialized;
    public boolean pushOn;

    public void preInit(Context context) {
    }

    public void setIccIdEnable(Context context, boolean enable) { switches.put("iccId", enable); }
    public void setMacEnable(Context context, boolean enable) { switches.put("mac", enable); }
    public void setImeiEnable(Context context, boolean enable) { switches.put("imei", enable); }
    public void setImsiEnable(Context context, boolean enable) { switches.put("imsi", enable); }
    public void setSerialNumberEnable(Context context, boolean enable) { switches.put("serialNumber", enable); }
    public void setCellInfoEnable(Context context, boolean enable) { switches.put("cellInfo", enable); }
    public void setAdvertisingIdEnable(Context context, boolean enable) { switches.put("advertisingId", enable); }
    public void setLinkMerge(Context context, boolean enable) { switches.put("linkMerge", enable); }
    public void setIndividuationPush(Context context, boolean enable) { switches.put("individuationPush", enable); }
    public void setScenePush(Context context, boolean enable) { switches.put("scenePush", enable); }
    public void setEmergencyPush(Context context, boolean enable) { switches.put("emergencyPush", enable); }

    public void initialize(Context context) {
        initialized = true;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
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
