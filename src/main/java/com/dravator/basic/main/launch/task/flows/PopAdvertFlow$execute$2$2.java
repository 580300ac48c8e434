/*
 * Receives the pop-up news of the launch flow: keeps it on the flow, then lets the flow go on,
 * also when the request fails.
 */
package com.dravator.basic.main.launch.task.flows;

import android.content.Context;

import com.dravator.basic.main.launch.task.FlowResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.functions.Function1;

public final class PopAdvertFlow$execute$2$2 implements Observer<Object> {
    private final PopAdvertFlow flow;
    private final Context context;
    private final Function1<Object, Object> onGranted;

    public PopAdvertFlow$execute$2$2(PopAdvertFlow flow, Context context, Function1<Object, Object> onGranted) {
        this.flow = flow;
        this.context = context;
        this.onGranted = onGranted;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object result) {
        flow.setPopNews(result);
    }

    @Override
    public void onError(Throwable e) {
        onGranted.invoke(FlowResult.Success.INSTANCE);
    }

    @Override
    public void onComplete() {
        onGranted.invoke(FlowResult.Success.INSTANCE);
    }
}
