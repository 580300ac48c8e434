/*
 * Hands the result of UserCache.checkVerify to a mini-program bridge callback: a verified user
 * answers success(true), any other user answers error with the code given to the constructor.
 */
package com.dravator.basic.core.miniprogram;

import net.dravator.miniprogram.bridge.BridgeCallback;

public final class CheckVerifyCallback {
    public final BridgeCallback callback;
    public final int code;

    public CheckVerifyCallback(BridgeCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    public void onVerifyResult(boolean verified) {
        if (verified) {
            callback.success(true);
        } else {
            callback.error("user not verified", code);
        }
    }
}
