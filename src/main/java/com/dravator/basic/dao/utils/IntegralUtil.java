/*
 * Decides whether a points task should be offered to the logged-in user and reports the result
 * through a callback. awardIntegral checks a stored AddIntegralResponse for the task code. If the
 * record is missing, from another day, or for a code other than the two channel-cached ones, it
 * defers to fetchIntegralTask. fetchIntegralTask downloads the rule list and passes each matching
 * enabled task to the callback. The callback gets null when the user is logged out, when the
 * stored record has power 0, when today's channel record already exists, or when the request
 * fails.
 */
package com.dravator.basic.dao.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.http.dao.ACache;
import com.dravator.basic.common.utils.Utils;
import com.dravator.basic.dao.appConfig.UserCache;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.response.integral.IntegralTaskData;
import com.dravator.basic.dao.model.response.integral.IntegralTaskResponse;
import com.dravator.basic.dao.model.response.news.AddIntegralResponse;
import com.dravator.basic.dao.services.MainService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

public class IntegralUtil {


    public static void awardIntegral(Context mContext, String channelId, String taskCode, Function1<IntegralTaskData, Object> callback) {

        if (UserCache.getInstance().isLogin()) {

            AddIntegralResponse addIntegralResponse = new LocalDataManager(Utils.getContext()).getAddIntegralResponse(taskCode);

            // The first ten characters of the current time and the stored time are compared, so a
            // record from an earlier day triggers a fresh fetch.
            if (addIntegralResponse == null || TextUtils.isEmpty(addIntegralResponse.getTime()) || !DateUtils.getCurrentTime().substring(0, 10).equals(addIntegralResponse.getTime().substring(0, 10))) {
                fetchIntegralTask(mContext, taskCode, callback);
                return;
            }

            // Power 0 marks the task as unavailable, so the callback gets null without a network
            // call.
            if (addIntegralResponse.getPower() == 0) {
                callback.invoke(null);
                return;
            }

            // Only "watchShortVideo" and "read" consult the per-channel cache; every other code is
            // fetched again.
            if (!TextUtils.equals(taskCode, "watchShortVideo") && !TextUtils.equals(taskCode, "read")) {
                fetchIntegralTask(mContext, taskCode, callback);
                return;
            }

            LocalDataManager dataManager = new LocalDataManager(Utils.getContext());
            String userId = dataManager.getUserId();
            ACache cache;
            AddIntegralResponse channelRecord;
            // Cached record is keyed by day, channel, task and user
            if (channelId != null && taskCode != null && !TextUtils.isEmpty(userId) && (cache = dataManager.aCache) != null) {
                // For channel "c1", task "read" and user "u9", the key is today's yyyyMMdd string
                // followed by "c1readu9".
                String date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
                channelRecord = (AddIntegralResponse) cache.getAsObject(AddIntegralResponse.class, date + channelId + taskCode + userId);
            } else {
                channelRecord = null;
            }
            // With no record for this channel today, the rules are fetched so the task can still
            // be offered.
            if (channelRecord == null) {
                fetchIntegralTask(mContext, taskCode, callback);
                return;
            }
        }

        // Reached when the user is logged out or a today record exists; either way nothing is
        // offered.
        callback.invoke(null);
    }

    public static void fetchIntegralTask(Context mContext, final String taskCode, Function1<IntegralTaskData, Object> callback) {
        RetrofitManager retrofitManager = RetrofitManager.getInstance();

        // The rules come from a fixed URL. The request runs off the main thread, results arrive on
        // the main thread, and the stream is bound to the lifecycle of mContext.
        retrofitManager.retrofit.create(MainService.class).requestIntegralTask("https://app.example/json/integral/rule.json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindLifecycle(mContext))
                .subscribe(new Observer<IntegralTaskResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IntegralTaskResponse integralTaskResponse) {

                        if (integralTaskResponse != null) {

                            List<IntegralTaskData> list = integralTaskResponse.getList();

                            if (list != null) {

                                for (IntegralTaskData integralTaskData : list) {
                                    String code = integralTaskData.getCode();

                                    // The callback runs once for each entry whose code matches and
                                    // whose power is 1. With no match, a successful response never
                                    // calls it at all.
                                    if (TextUtils.equals(taskCode, code) && integralTaskData.getPower() == 1) {
                                        callback.invoke(integralTaskData);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // On failure the callback gets null, so the caller still hears back.
                        callback.invoke(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
