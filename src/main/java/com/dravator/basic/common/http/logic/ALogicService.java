/*
 * Bound Android service that runs request logic classes for remote clients over AIDL. Clients
 * register an OnReplayAidlInterface callback keyed by a presenter string, then send Bundles that
 * name a BaseLogic subclass. The binder builds that class by reflection with this service, the
 * shared callback list and the Bundle, then either cancels or runs it. The callback list is
 * created in the first onBind and killed in onDestroy. The first request sets the ready flag once,
 * on the main thread.
 */
package com.dravator.basic.common.http.logic;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.OnReplayAidlInterface;
import com.dravator.basic.common.SendRequestAidlInterface;
import com.dravator.basic.common.utils.Logger;

import java.lang.reflect.Constructor;

public class ALogicService extends Service {

    /**
     * Created on the first onBind and kept for every later one, so all clients share it. It holds
     * client callbacks with their presenter string as cookie, which BaseLogic.replyRequest matches
     * to route each reply.
     */
    public RemoteCallbackList callbackList;
    public Handler handler;
    public volatile boolean ready = false;

    public class LogicBinder extends SendRequestAidlInterface.Stub {

        {
            attachInterface(this, "com.dravator.basic.common.SendRequestAidlInterface");
        }

        @Override
        public void sendRequest(Bundle msg) {

            // Only early requests see ready as false. markReady is posted to the main-thread
            // handler, so the flag flips after this call returns, and extra posts do nothing
            // because markReady returns early once the flag is set.
            if (!ready) {
                handler.post(ALogicService.this::markReady);
            }

            try {
                // Parcelables inside the Bundle are then unmarshalled with this app's class
                // loader.
                msg.setClassLoader(ALogicService.this.getClass().getClassLoader());
                String logicStr = msg.getString("request_logic");
                Class<?> aClass = Class.forName(logicStr);
                // Every logic class must declare a (Context, RemoteCallbackList, Bundle)
                // constructor. A missing class, a missing constructor or a constructor that throws
                // ends in the catch below, and the request gets no reply.
                Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(Context.class, RemoteCallbackList.class, Bundle.class);
                declaredConstructor.setAccessible(true);
                BaseLogic logic = (BaseLogic) declaredConstructor.newInstance(ALogicService.this, callbackList, msg);
                if (logic != null) {
                    if (msg.getBoolean("is_cancel_request")) {//标识逻辑需要被取消
                        logic.cancelTask();
                    } else {
                        logic.invokeLogic();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void registerCallback(OnReplayAidlInterface replayAidlInterface, String presenter) {
            if (callbackList != null) {
                callbackList.register(replayAidlInterface, presenter);
            }
        }

        @Override
        public void unregisterCallback(OnReplayAidlInterface replayAidlInterface) {
            if (callbackList != null) {
                callbackList.unregister(replayAidlInterface);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.e("ALogicService onBind");
        if (callbackList == null) {
            callbackList = new RemoteCallbackList();
        }
        return new LogicBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.e("ALogicService onCreate");
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.e("ALogicService onStartCommand");
        return START_STICKY;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Logger.e("ALogicService onRebind");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.e("ALogicService onUnbind");
        // Returning true makes the system call onRebind when clients bind again.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callbackList != null) {
            callbackList.kill();
        }
        Logger.e("ALogicService onDestroy");
    }

    private void markReady() {
        if (ready) {
            return;
        }
        ready = true;
    }
}
