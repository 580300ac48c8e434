/*
 * Takes a push to the screen on top: an RTC push or a reporter connection asks the user to join
 * the live session, which Join starts; openPushDetail opens the push as a tap on its notification
 * does.
 */
package com.dravator.basic.main.launch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.dravator.basic.common.http.dao.ActionDispatcher;
import com.dravator.basic.common.service.AliRtcService;
import com.dravator.basic.dao.model.notification.PushCustomBean;
import com.dravator.basic.main.R;

public final class PushRouter {
    private PushRouter() {
    }

    public static void handleRtcPush(Activity activity, PushCustomBean custom) {
        askToJoin(activity, activity.getString(R.string.push_rtc_title), custom);
    }

    public static void handleReporterConnection(Activity activity, PushCustomBean custom, String title) {
        askToJoin(activity, title, custom);
    }

    private static void askToJoin(Activity activity, String title, PushCustomBean custom) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setPositiveButton(R.string.push_join,
                        (dialog, which) -> new ActionDispatcher(new AliRtcService(), activity, custom.getId()).run())
                .setNegativeButton(R.string.push_decline, null)
                .show();
    }

    public static void openPushDetail(Activity activity, String data) {
        activity.startActivity(new Intent("android.intent.action.push")
                .setClassName(activity, "com.dravator.basic.main.guide.SplashActivity")
                .putExtra("data", data));
    }
}
