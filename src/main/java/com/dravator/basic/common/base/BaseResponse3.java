/*
 * An answer of the app's back end carrying one value: its code (200 on success), message and data.
 */
package com.dravator.basic.common.base;

public class BaseResponse3<T> extends BaseResponse {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
