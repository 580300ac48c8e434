/*
 * The bridge the O2O web pages call. Their calls arrive on the JavaScript thread, so each posts
 * its action here, and runPostedAction runs the waiting actions, in the order posted, on the main
 * thread.
 */
package com.dravator.client.bridge;

import com.dravator.basic.common.http.dao.ActionDispatcher;
import android.os.Handler;
import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class O2OJsInterface {
    protected final Queue<Runnable> postedActions = new ConcurrentLinkedQueue<>();
    protected final Handler handler = new Handler(Looper.getMainLooper());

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
}
