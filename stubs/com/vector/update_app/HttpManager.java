/*
 * Stand-in for UpdateAppManager (com.github.WVector:AppUpdate), served by no repository reachable
 * here: the HTTP layer the app gives the manager, for the version check and the download, with
 * the callbacks the manager hands it.
 */
package com.vector.update_app;

import java.io.File;
import java.util.Map;

public interface HttpManager {
    void asyncGet(String url, Map<String, String> params, Callback callback);

    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        /** The server's answer, as the offer it makes. */
        void onResponse(UpdateAppBean updateApp);

        void onError();

        void onError(String error);
    }

    interface FileCallback {
        /** The download started. */
        void onBefore();

        /** The download finished into file. */
        void onResponse(File file);

        void onError(String error);
    }
}
