/*
 * Stand-in for DCloud's UniMP SDK (io.dcloud.feature.sdk.Interface), which cannot be had here: the
 * listener told of each event a running mini program sends, with the JS callback to answer it.
 */
package io.dcloud.feature.sdk.Interface;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

public interface IOnUniMPEventCallBack {
    void onUniMPEventReceive(String appid, String event, Object data, DCUniMPJSCallback callback);
}
