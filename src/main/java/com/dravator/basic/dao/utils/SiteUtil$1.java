/*
 * Hands the loaded site configuration to the caller's callback.
 */
package com.dravator.basic.dao.utils;

import android.content.Context;

import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.functions.Function1;

class SiteUtil$1 implements Observer<RequestSiteInfoResult> {
    private final Context context;
    private final Function1 onPostExecute;

    SiteUtil$1(Context context, Function1 onPostExecute) {
        this.context = context;
        this.onPostExecute = onPostExecute;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(RequestSiteInfoResult result) {
        onPostExecute.invoke(result);
    }

    @Override
    public void onError(Throwable e) {
        onPostExecute.invoke(new RequestSiteInfoResult());
    }

    @Override
    public void onComplete() {
    }
}
