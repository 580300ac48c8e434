/*
 * Stand-in for Meizu push's message receiver (com.meizu.flyme.internet:push-internal, served from
 * no repository reachable here): its posted step a(), which handles nothing; Meizu push does not
 * run here.
 */
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    public static void a(MzPushMessageReceiver receiver, Context context, Intent intent) {
    }
}
