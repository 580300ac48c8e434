/*
 * When the site configuration cannot be loaded, goes on with the one stored before, or an empty
 * one when none was stored.
 */
package com.dravator.basic.dao.utils;

import android.content.Context;

import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class SiteUtil$2 implements Function<Throwable, ObservableSource<RequestSiteInfoResult>> {
    private final Context context;

    SiteUtil$2(Context context) {
        this.context = context;
    }

    @Override
    public ObservableSource<RequestSiteInfoResult> apply(Throwable throwable) {
        RequestSiteInfoResult stored = new LocalDataManager(context).getSiteInfoResult();
        return Observable.just(stored != null ? stored : new RequestSiteInfoResult());
    }
}
