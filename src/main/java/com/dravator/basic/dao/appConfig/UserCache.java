/*
 * The signed-in user's session, kept in the preferences file "user_cache": the login token, whether
 * the user passed real-name verification, and the O2O token the O2O pages log in with.
 */
package com.dravator.basic.dao.appConfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.google.gson.Gson;
import com.dravator.basic.core.miniprogram.CheckVerifyCallback;
import com.dravator.uni.UniCallbackWrapper;

public final class UserCache {
    public static final String PREFS = "user_cache";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_VERIFIED = "verified";
    public static final String KEY_O2O_TOKEN = "o2o_token";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_INFO = "user_info";

    private static volatile UserCache instance;

    public static UserCache getInstance() {
        if (instance == null) {
            synchronized (UserCache.class) {
                if (instance == null) {
                    instance = new UserCache();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(prefs().getString(KEY_TOKEN, null));
    }

    /** Answers the callback whether the signed-in user passed real-name verification. */
    public void checkVerify(CheckVerifyCallback callback) {
        callback.onVerifyResult(isVerified());
    }

    private boolean isVerified() {
        return isLogin() && prefs().getBoolean(KEY_VERIFIED, false);
    }

    /** Whether the stored profile holds a phone number. */
    public boolean isBindPhone() {
        return !TextUtils.isEmpty(getUserInfo().phone);
    }

    public String getUserId() {
        return prefs().getString(KEY_USER_ID, null);
    }

    /** The stored profile (JSON), or an empty one. */
    public UserInfoBean getUserInfo() {
        UserInfoBean info = new Gson().fromJson(prefs().getString(KEY_USER_INFO, "{}"), UserInfoBean.class);
        return info == null ? new UserInfoBean() : info;
    }

    public String getO2oToken() {
        return prefs().getString(KEY_O2O_TOKEN, null);
    }

    public void setO2oToken(String token) {
        prefs().edit().putString(KEY_O2O_TOKEN, token).apply();
    }

    /** The same answer, for a mini program's callback. */
    public void checkVerify(UniCallbackWrapper callback) {
        callback.onVerifyResult(isVerified());
    }
}
