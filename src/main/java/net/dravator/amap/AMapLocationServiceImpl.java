/*
 * The location service on the map SDK: hands each address found to the caller's function.
 */
package net.dravator.amap;

import com.dravator.basic.common.http.bean.AddressInfo;

import kotlin.jvm.functions.Function1;

public final class AMapLocationServiceImpl {
    private AMapLocationServiceImpl() {
    }

    public static void notifyAddressResult(Function1 callback, AddressInfo addressInfo) {
        callback.invoke(addressInfo);
    }
}
