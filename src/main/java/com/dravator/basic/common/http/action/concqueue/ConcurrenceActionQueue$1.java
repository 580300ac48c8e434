/*
 * Delivers one action's result or error to its callback; its subscription goes into the queue's
 * disposables, so cancelling the queue stops the delivery.
 */
package com.dravator.basic.common.http.action.concqueue;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ConcurrenceActionQueue$1<TRet> implements Observer<TRet> {
    private final ConcurrenceActionQueue<TRet> queue;
    private final RequestAction<TRet> action;

    ConcurrenceActionQueue$1(ConcurrenceActionQueue<TRet> queue, RequestAction<TRet> action) {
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
