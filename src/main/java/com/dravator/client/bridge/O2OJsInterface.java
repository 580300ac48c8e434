/*
 * The bridge the O2O web pages call. Their calls arrive on the JavaScript thread, so each posts
 * its action here, and runPostedAction runs the waiting actions, in the order posted, on the main
 * thread. A user id asked for by a page is kept under the name of the page's callback.
 */
package com.dravator.client.bridge;

import com.dravator.basic.common.http.dao.ActionDispatcher;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class O2OJsInterface {
    protected final Queue<Runnable> postedActions = new ConcurrentLinkedQueue<>();
    protected final Handler handler = new Handler(Looper.getMainLooper());
    public final Map<String, String> receivedUids = new ConcurrentHashMap<>();
    /** Receives the actions the pages call, with their parameters. */
    public ActionHandler actionHandler;

    public interface ActionHandler {
        void onAction(String action, String params);
    }

    /** A page callback waiting for a result. */
    public interface JsBridgeCallback {
        void onResult(String result);
    }

    public void postAction(Runnable action) {
        postedActions.add(action);
        handler.post(new ActionDispatcher(23, this));
    }

    public static void runPostedAction(O2OJsInterface bridge) {
        Runnable action;
        while ((action = bridge.postedActions.poll()) != null) {
            action.run();
        }
    }

    /** Hands a page's action to the handler set; with none the action is dropped. */
    public static void callJsAction(O2OJsInterface bridge, String action, String params) {
        if (bridge.actionHandler != null) {
            bridge.actionHandler.onAction(action, params);
        }
    }

    public static void onReceiveUID(O2OJsInterface bridge, String callback, String uid) {
        bridge.postAction(() -> bridge.receivedUids.put(callback, uid));
    }
}
