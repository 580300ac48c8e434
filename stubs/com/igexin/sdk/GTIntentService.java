/*
 * Stand-in for Getui's message service base (com.igexin.sdk), which cannot be had here. The app
 * declares its subclass in the manifest with the ACTION_MESSAGE intent filter; PushManager starts
 * it with a message in EXTRA_MESSAGE, and the service hands pass-through messages to
 * onReceiveMessageData on the main thread. Getui shows notification messages itself and answers
 * commands from its own servers, so the stand-in delivers only pass-through messages.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.service.message";
    public static final String EXTRA_MESSAGE = "message";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Object message = intent == null ? null : intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof GTTransmitMessage) {
            onReceiveMessageData(this, (GTTransmitMessage) message);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
