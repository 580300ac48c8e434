/*
 * Submits each request action of a task as its own Observable, subscribed on Schedulers.newThread() and
 * observed on the Android main thread, so the actions of one task start without waiting for each
 * other and each result reaches an ActionResultObserver on the main thread.
 */
package com.dravator.basic.common.http.action.concqueue;

import androidx.camera.camera2.impl.SharedCallback;

import com.airbnb.lottie.value.ListAndSineHelpers;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.List;

/**
 * 描述：请求并发队列
 */
public class ConcurrenceActionQueue<TRet> {
    public CompositeDisposable disposables;

    public final void submit(Task<TRet> task) {
        Collection<RequestAction<TRet>> actions = task.actions;
        // An empty task returns before disposables is first created.
        if (actions.size() == 0)
            return;
        for (RequestAction<TRet> action : actions) {
            if (disposables == null) disposables = new CompositeDisposable();
            Observable
                    .create(new SharedCallback(16, action))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActionResultObserver(this, action));
        }
    }


    /**
     * Delivers one action's result or error to its callback; its subscription goes into the queue's
     * disposables, so cancelling the queue stops the delivery.
     */
    static class ActionResultObserver<TRet> implements Observer<TRet> {
        private final ConcurrenceActionQueue<TRet> queue;
        private final RequestAction<TRet> action;

        ActionResultObserver(ConcurrenceActionQueue<TRet> queue, RequestAction<TRet> action) {
            this.queue = queue;
            this.action = action;
        }

        @Override
        public void onSubscribe(Disposable d) {
            queue.disposables.add(d);
        }

        @Override
        public void onNext(TRet ret) {
            action.callBack.onSuccess(ret);
        }

        @Override
        public void onError(Throwable e) {
            action.callBack.onError(e);
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * 描述：并发任务
     */
    public static class Task<TRet> {
        public final List<RequestAction<TRet>> actions = ListAndSineHelpers.newList();
    }
}
