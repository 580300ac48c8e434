/*
 * Answers a mini program's getUserRealInfo with the user's real-name information. kind says which
 * request made it (0: a refresh asked for, 1: nothing cached yet); both answer the same way.
 */
package com.dravator.uni;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

import org.json.JSONObject;

public final class RealInfoCallback {
    public final DCUniMPJSCallback callback;
    public final int kind;

    public RealInfoCallback(DCUniMPJSCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    public void onRealInfo(JSONObject info) {
        callback.invoke(info);
    }
}
