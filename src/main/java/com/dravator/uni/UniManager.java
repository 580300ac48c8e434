/*
 * The app's side of uni mini programs: opens them through DCloud's UniMP SDK, keeps each opened one
 * by app id, registers the handler that answers their events, and holds the context they were last
 * opened from and the JS callback a location request waits on.
 */
package com.dravator.uni;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.appConfig.UserCache;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class UniManager {
    private static UniManager instance;

    public Context context;
    public final Map<String, IUniMP> miniPrograms = new HashMap<>();
    public DCUniMPJSCallback locationCallback;

    public static synchronized UniManager getInstance() {
        if (instance == null) {
            instance = new UniManager();
        }
        return instance;
    }

    /** Opens mini program appId at path (its start page when null), handing it extraData. */
    public void openMiniProgram(Context context, String appId, String path, JSONObject extraData) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return;
        }
        this.context = context;
        DCUniMPSDK sdk = DCUniMPSDK.getInstance();
        sdk.setOnUniMPEventCallBack(new UniMPEventHandler(this, context));
        UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
        configuration.path = path;
        configuration.extraData = extraData;
        miniPrograms.put(appId, sdk.openUniMP(context, appId, configuration));
    }

    /** The signed-in user as a mini program reads it. */
    public JSONObject buildUserInfo() {
        UserCache cache = UserCache.getInstance();
        UserInfoBean info = cache.getUserInfo();
        JSONObject result = new JSONObject();
        try {
            result.put("isLogin", cache.isLogin());
            result.put("userId", cache.getUserId());
            result.put("phone", info.phone);
            result.put("username", info.username);
            result.put("headimg", info.headimg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /** Opens the news item a mini program asked for, given as its parsed fields. */
    public static final class NewsDetailObserver implements Observer<Object> {
        private final UniManager manager;

        public NewsDetailObserver(UniManager manager) {
            this.manager = manager;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Object news) {
            Map<?, ?> fields = (Map<?, ?>) news;
            Object contentType = fields.get("contentType");
            ARouterUtils.openContent(manager.context, String.valueOf(fields.get("id")),
                    contentType instanceof Number ? ((Number) contentType).intValue() : 0,
                    (String) fields.get("title"));
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * Takes the back end's real-name answer: its data is cached as KEY_REAL_INFO and handed to the
     * callback; a failed request hands it an empty object.
     */
    public static final class RealInfoObserver implements Observer<JsonObject> {
        private final UniManager manager;
        private final RealInfoCallback callback;

        public RealInfoObserver(UniManager manager, RealInfoCallback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(JsonObject response) {
            JsonElement data = response.get("data");
            if (data == null || !data.isJsonObject()) {
                callback.onRealInfo(new JSONObject());
                return;
            }
            SPUtils.putString(manager.context, "KEY_REAL_INFO", data.toString());
            try {
                callback.onRealInfo(new JSONObject(data.toString()));
            } catch (JSONException e) {
                callback.onRealInfo(new JSONObject());
            }
        }

        @Override
        public void onError(Throwable e) {
            callback.onRealInfo(new JSONObject());
        }

        @Override
        public void onComplete() {
        }
    }
}
