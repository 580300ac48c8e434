/*
 * Answers a mini program's callback with whether the user passed real-name verification, as
 * {"verifyStatus": 1 or 0}. kind says which request made it (0: a check, 1: after the verification
 * page); both answer the same way.
 */
package com.dravator.uni;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class UniCallbackWrapper {
    public final UniManager manager;
    public final DCUniMPJSCallback callback;
    public final int kind;

    public UniCallbackWrapper(UniManager manager, DCUniMPJSCallback callback, int kind) {
        this.manager = manager;
        this.callback = callback;
        this.kind = kind;
    }

    public void onVerifyResult(boolean verified) {
        JSONObject result = new JSONObject();
        try {
            result.put("verifyStatus", verified ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.invoke(result);
    }
}
