/*
 * The client side of ALogicService: executeLogic binds the service once, registers this model's
 * reply callback under its presenter string and sends the request naming the logic class with its
 * parameters. Requests made before the service is connected are sent once it is. Replies reach the
 * listener on the main thread.
 */
package com.dravator.basic.common.http.logic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.os.RemoteException;

import com.dravator.basic.common.OnReplayAidlInterface;
import com.dravator.basic.common.SendRequestAidlInterface;
import com.dravator.basic.common.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class LogicModel {

    /** Told each reply of a request: its status (130 result or error, 134/135 progress) and Bundle. */
    public interface ReplyListener {
        void onReply(int requestStatus, Bundle reply);
    }

    private final Context context;
    private final String presenter;
    private final ReplyListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Bundle> pending = new ArrayList<>();
    private SendRequestAidlInterface service;
    private boolean binding;

    private final OnReplayAidlInterface.Stub replies = new OnReplayAidlInterface.Stub() {
        @Override
        public void onReplay(int requestStatus, Bundle param) {
            handler.post(() -> listener.onReply(requestStatus, param));
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = SendRequestAidlInterface.Stub.asInterface(binder);
            try {
                service.registerCallback(replies, presenter);
            } catch (RemoteException e) {
                Logger.e("LogicModel register", e);
            }
            for (Bundle msg : pending) {
                send(msg);
            }
            pending.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            binding = false;
        }
    };

    public LogicModel(Context context, String presenter, ReplyListener listener) {
        this.context = context.getApplicationContext();
        this.presenter = presenter;
        this.listener = listener;
    }

    public void executeLogic(Parcelable params, Class<?> logic) {
        Bundle msg = new Bundle();
        msg.putString("request_logic", logic.getName());
        msg.putString("presenter", presenter);
        msg.putParcelable("logic_param_key", params);
        if (service != null) {
            send(msg);
            return;
        }
        pending.add(msg);
        if (!binding) {
            binding = context.bindService(new Intent(context, ALogicService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    private void send(Bundle msg) {
        try {
            service.sendRequest(msg);
        } catch (RemoteException e) {
            Logger.e("LogicModel send", e);
        }
    }
}
