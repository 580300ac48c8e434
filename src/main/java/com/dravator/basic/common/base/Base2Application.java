/*
 * Base Application of the news app: sets up the shared application context and MMKV storage
 * (MMKVStorage) before the app's own start-up. onCreate, onLowMemory and onTrimMemory stay open
 * for the app to extend.
 */
package com.dravator.basic.common.base;

import androidx.multidex.MultiDexApplication;

import com.dravator.basic.common.utils.Utils;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

public class Base2Application extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        MMKV.initialize(this, MMKVLogLevel.LevelNone);
    }
}
