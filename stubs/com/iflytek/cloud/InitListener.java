/*
 * Stand-in for iFlytek MSC's InitListener (vendor download only, needs libmsc.so): told of the
 * speech engine's init result, 0 on success.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
