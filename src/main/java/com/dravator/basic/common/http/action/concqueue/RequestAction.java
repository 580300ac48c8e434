/*
 * One request of a logic: call runs it off the main thread and gives its result, which (or whose
 * error) then reaches the callback on the main thread.
 */
package com.dravator.basic.common.http.action.concqueue;

import com.dravator.basic.common.http.action.IActionCallBack;

public abstract class RequestAction<TRet> {
    public final IActionCallBack<TRet> callBack;

    public RequestAction(IActionCallBack<TRet> callBack) {
        this.callBack = callBack;
    }

    public abstract TRet call() throws Exception;
}
