/*
 * Takes the back end's answer to the login app-id check (code 200 when the login belongs to this
 * app) and, when the check fails, shows the answer's message.
 */
package com.dravator.basic.core.utils;

import android.app.Activity;

import com.dravator.basic.common.utils.HToast;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

public final class LoginCheckConsumer implements Consumer<JsonObject> {
    private final Activity activity;
    private final int kind;

    public LoginCheckConsumer(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(JsonObject result) {
        if (kind == 0 && !activity.isFinishing() && result.has("code") && result.get("code").getAsInt() != 200) {
            HToast.show(result.has("message") ? result.get("message").getAsString() : "");
        }
    }
}
