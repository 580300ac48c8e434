/*
 * Stand-in for DCloud's UniMP SDK entry (io.dcloud.feature.sdk), which cannot be had here. The
 * mini-program engine (its JS runtime and native libraries) is not rebuilt: openUniMP writes the
 * program and page asked for to the log and hands back a handle of a program that runs nothing;
 * the event listener is kept as set.
 */
package io.dcloud.feature.sdk;

import android.content.Context;
import android.util.Log;

import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();
    private IOnUniMPEventCallBack eventCallBack;

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        eventCallBack = callBack;
    }

    public IUniMP openUniMP(Context context, String appid, UniMPOpenConfiguration configuration) {
        Log.i("DCUniMPSDK", "open " + appid + " at " + configuration.path);
        return () -> {
        };
    }
}
