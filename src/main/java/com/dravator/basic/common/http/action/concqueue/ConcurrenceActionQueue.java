/*
 * Submits each request action of a task as its own Observable, subscribed on Schedulers.newThread() and
 * observed on the Android main thread, so the actions of one task start without waiting for each
 * other and each result reaches a ConcurrenceActionQueue$1 observer on the main thread.
 */
package com.dravator.basic.common.http.action.concqueue;

import androidx.camera.camera2.impl.SharedCallback;

import com.airbnb.lottie.value.ListAndSineHelpers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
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
                    .subscribe(new ConcurrenceActionQueue$1(this, action));
        }
    }


    /**
     * 描述：并发任务
     */
    public static class Task<TRet> {
        public final List<RequestAction<TRet>> actions = ListAndSineHelpers.newList();
    }
}
