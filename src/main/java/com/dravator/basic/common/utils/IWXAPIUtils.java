/*
 * Holds the app's WeChat API, created and registered at start-up.
 */
package com.dravator.basic.common.utils;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class IWXAPIUtils {
    public static IWXAPI api;
}
