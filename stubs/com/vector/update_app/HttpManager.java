/*
 * Stand-in for UpdateAppManager (com.github.WVector:AppUpdate), served by no repository reachable
 * here: the HTTP answer callback the app implements.
 */
package com.vector.update_app;

public interface HttpManager {
    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }
}
