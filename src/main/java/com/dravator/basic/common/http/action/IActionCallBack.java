/*
 * Told of a request action's result or error.
 */
package com.dravator.basic.common.http.action;

public interface IActionCallBack<T> {
    void onSuccess(T t);

    void onError(Throwable e);
}
