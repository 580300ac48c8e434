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

public final class PopAdvertFlowExecuteSubscriber implements Observer<Object> {
    private final PopAdvertFlow flow;
    private final Context context;
    private final Function1<Object, Object> resume;

    public PopAdvertFlowExecuteSubscriber(PopAdvertFlow flow, Context context, Function1<Object, Object> resume) {
        this.flow = flow;
        this.context = context;
        this.resume = resume;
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
        resume.invoke(FlowResult.Success.INSTANCE);
    }

    @Override
    public void onComplete() {
        resume.invoke(FlowResult.Success.INSTANCE);
    }
}
