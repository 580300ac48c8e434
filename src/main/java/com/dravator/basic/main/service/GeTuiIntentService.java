/*
 * Handles push events delivered by the GeTui SDK, and only pass-through messages lead to any
 * action. For each one it sends a feedback receipt and decodes the payload into a PushBean. It
 * then logs a receive statistic, routes RTC and reporter-connection pushes to the current
 * activity, and either shows an in-app dialog or posts a system notification. showPushNotification
 * builds that notification so that a tap opens SplashActivity with the raw JSON payload in the
 * "data" extra. The other callbacks do nothing with what they receive.
 */
package com.dravator.basic.main.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.dravator.basic.common.http.dac.GsonUtils;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.ResourceUtil;
import com.dravator.basic.core.base.ActivityLifecycleManager;
import com.dravator.basic.dao.model.events.MediaCheckEvent;
import com.dravator.basic.dao.model.notification.PushBean;
import com.dravator.basic.dao.model.notification.PushCustomBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.launch.PushRouter;
import com.dravator.xinhuasdk.widget.dialog.CommonDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息;
 * onReceiveMessageData 处理透传消息; onReceiveClientId 接收 cid; onReceiveOnlineState cid
 * 离线上线通知; onReceiveCommandResult 各种事件处理回执;
 */
public class GeTuiIntentService extends GTIntentService {

    /**
     * cid 在线状态变化时回调;
     * @param context 上下文
     * @param online true（在线），false（离线）
     */
    @Override
    public final void onReceiveOnlineState(Context context, boolean online) {
    }

    /**
     * 接收服务 pid;
     * @param context 上下文
     * @param pid Pid
     */
    @Override
    public final void onReceiveServicePid(Context context, int pid) {
    }

    /**
     * 接收 cid;
     * @param context 上下文
     * @param clientId cid
     */
    @Override
    public final void onReceiveClientId(Context context, String clientId) {
    }

    /**
     * 处理 cid 请求操作的接口调用结果;
     * @param context 上下文
     * @param cmdMessage GTCmdMessage
     */
    @Override
    public final void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Objects.toString(cmdMessage);
    }

    /**
     * 通知到达时调用，返回通知参数;
     * @param context 上下文
     * @param msg GTNotificationMessage
     */
    @Override
    public final void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    /**
     * 点击通知打开应用通道时调用，返回通知参数;
     * @param context 上下文
     * @param msg GTNotificationMessage
     */
    @Override
    public final void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    /**
     * 处理透传消息并上报回执信息.
     * @param context 上下文
     * @param message GTTransmitMessage
     */
    @Override
    public final void onReceiveMessageData(Context context, GTTransmitMessage message) {
        String taskId = message.getTaskId();
        String messageId = message.getMessageId();
        byte[] payload = message.getPayload();

        // 第三方回执调用接口
        PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);

        // The payload bytes are decoded with the platform default charset. When the payload is
        // null, the feedback call above is the only effect the message has.
        if (payload != null) {
            String data = new String(payload);
            // 透传消息的处理
            if (context != null && !TextUtils.isEmpty(data)) {
                // If Gson returns null here, handling stops completely: no statistic, no routing,
                // no dialog and no notification.
                PushBean pushBean = GsonUtils.fromJson(PushBean.class, data);
                if (pushBean != null) {
                    PushCustomBean custom = pushBean.getCustom();
                    if (custom != null) {
                        // Every push that has a custom part is reported once through
                        // receivedOnlinePush, with push_operation_type fixed to "1" and the int
                        // content type turned into a string.
                        Map<String, String> pushLog = new HashMap<>();
                        pushLog.put("id", custom.getId());
                        pushLog.put("title", pushBean.getTitle());
                        pushLog.put("content_type", String.valueOf(custom.getContentType()));
                        pushLog.put("push_operation_type", "1");
                        AppStatisticUtils.getInstance().receivedOnlinePush(pushLog);
                    }

                    if (custom != null) {
                        Activity currentActivity = ActivityLifecycleManager.getCurrentActivity();
                        // Routing needs a current activity that is not finishing, otherwise it is
                        // skipped. isXWMRTCPush is tested first, so a push flagged as both RTC and
                        // reporter connection goes only to handleRtcPush.
                        if (currentActivity != null && !currentActivity.isFinishing()) {
                            if (custom.isXWMRTCPush()) {
                                PushRouter.handleRtcPush(currentActivity, custom);
                            } else if (custom.isReporterConnection()) {
                                PushRouter.handleReporterConnection(currentActivity, custom, pushBean.getTitle());
                            }
                        }
                    }

                    // 指定应用以弹窗方式展示透传消息，其余应用发送系统通知
                    if (TextUtils.equals("YOUR_APP_ID", "YOUR_DIALOG_APP_ID")) {
                        Activity currentActivity1 = ActivityLifecycleManager.getCurrentActivity();
                        // In the dialog branch, a missing or finishing current activity means the
                        // message is not shown at all, because there is no notification fallback
                        // inside this branch.
                        if (currentActivity1 != null && !currentActivity1.isFinishing()) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // title and content start as the literal key names and are
                                // replaced only when the key exists. For example, {"content":"x"}
                                // gives a dialog titled "title".
                                String title = "title";
                                if (jsonObject.has(title)) {
                                    title = jsonObject.optString(title);
                                }
                                String content = "content";
                                if (jsonObject.has(content)) {
                                    content = jsonObject.optString(content);
                                }
                                // The payload is decoded again so that content type 28 can produce
                                // a MediaCheckEvent with RELOAD_USER_INFO, which is passed to
                                // EventBus before the dialog appears.
                                PushBean pushBean1 = GsonUtils.fromJson(PushBean.class, data);
                                if (pushBean1 != null && pushBean1.getCustom() != null && pushBean1.getCustom().getContentType() == 28) {
                                    EventBus.getDefault().post(new MediaCheckEvent(MediaCheckEvent.RELOAD_USER_INFO));
                                }

                                // The dialog is built as not cancelable and has two buttons, "取消"
                                // and "查看", both coloured color_017DFD. The title and content text
                                // use color_22.
                                CommonDialog.Builder builder = new CommonDialog.Builder(currentActivity1);
                                CommonDialog commonDialog = builder.dialog;
                                builder.setMessagePadding(40, 40, 40, 40);
                                commonDialog.setTitle(title);
                                commonDialog.setTitleColor(builder.context.getColor(R.color.color_22));
                                commonDialog.setMessage(content);
                                commonDialog.setMessageColor(builder.context.getColor(R.color.color_22));
                                commonDialog.setCancelable(false);
                                commonDialog.setCancelText("取消");
                                builder.setCancelTextColor(R.color.color_017DFD);
                                commonDialog.setConfirmText("查看");
                                builder.setConfirmTextColor(R.color.color_017DFD);
                                commonDialog.setClickCallback(new CommonDialog.OnDialogClickListener() {
                                    // Only the confirm button does anything beyond closing: it
                                    // passes the raw payload string to PushRouter.openPushDetail.
                                    @Override
                                    public void onConfirmClick() {
                                        PushRouter.openPushDetail(currentActivity1, data);
                                    }

                                    @Override
                                    public void onCancelClick() {
                                    }

                                    @Override
                                    public void onContentInput(String s) {
                                    }
                                });
                                commonDialog.showDialog();
                            } catch (JSONException e) {
                                // If the payload is not a valid JSON object, the JSONException is
                                // printed and no dialog is shown.
                                e.printStackTrace();
                            }
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // On API 33 and above, the notification is posted only when
                        // areNotificationsEnabled returns true. Below API 33 it is posted without
                        // this check.
                        boolean isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
                        if (isEnabled) {
                            showPushNotification(context, data);
                        }
                    } else {
                        showPushNotification(context, data);
                    }
                }
            }
        }
    }

    /**
     * Posts a system notification for a raw JSON push payload. It is static, so it needs only a
     * Context and never touches service state.
     */
    public static void showPushNotification(Context context, String data) {
        String title = "";
        String content = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString returns "" for a missing key. So title stays empty either when the key is
            // absent or when parsing throws before this line.
            title = jsonObject.optString("title");
            content = jsonObject.optString("content");

            PushBean pushBean = GsonUtils.fromJson(PushBean.class, data);
            // This event is posted before the empty-title check below, so it fires even when no
            // notification ends up being shown.
            if (pushBean != null && pushBean.getCustom() != null && pushBean.getCustom().getContentType() == 28) {
                EventBus.getDefault().post(new MediaCheckEvent(MediaCheckEvent.RELOAD_USER_INFO));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An empty title cancels the notification. For example, malformed JSON leaves title as "",
        // and the method returns here.
        if (TextUtils.isEmpty(title)) {
            return;
        }

        // The current time truncated to int serves as both the notification id and the
        // PendingIntent request code. Each push therefore gets its own notification, and
        // FLAG_UPDATE_CURRENT cannot overwrite another notification's "data" extra. Two pushes in
        // the same millisecond share an id and the later one replaces the earlier.
        int notifyId = (int) System.currentTimeMillis();

        NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        Intent intent = new Intent();
        // The target activity is named by string. FLAG_ACTIVITY_NEW_TASK is needed because the
        // start comes from a non-activity context.
        ComponentName component = new ComponentName(context.getPackageName(), "com.dravator.basic.main.guide.SplashActivity");
        intent.setComponent(component);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.push");
        intent.putExtra("data", data);
        // An explicit mutability flag is required on API 31 and above, and FLAG_IMMUTABLE prevents
        // the receiver from altering the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The channel id "news" must match the channel created below on API 26 and above, or the
        // notification is not shown there.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "news");

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Re-creating an existing channel with the same id is allowed, but Android keeps the
            // importance and sound the channel was first created with.
            NotificationChannel channel = new NotificationChannel("news", "news", NotificationManager.IMPORTANCE_HIGH);
            // 配置通知渠道的属性
            channel.setDescription("news");
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{200, 200, 200, 200});
            // 设置通知出现时的声音
            channel.setSound(Uri.EMPTY, null);
            manager.createNotificationChannel(channel);
        }
        builder.setContentTitle(title);
        builder.setContentText(content);

        int defaults = 0;
        defaults |= Notification.DEFAULT_LIGHTS;
        // With DEFAULT_LIGHTS, setDefaults also sets FLAG_SHOW_LIGHTS.
        builder.setDefaults(defaults);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        // Icons are looked up by resource name. If icon_push_small is not found, its id is 0 and
        // the large "icon" id is used for the small icon too.
        int iconId = ResourceUtil.getDrawableId(context, "icon");
        int iconSmallId = ResourceUtil.getDrawableId(context, "icon_push_small");
        if (iconSmallId == 0) {
            iconSmallId = iconId;
        }

        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(iconSmallId);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconId));
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // The id from notifyId is also what a later cancel call would need.
        manager.notify(notifyId, builder.build());
    }
}
