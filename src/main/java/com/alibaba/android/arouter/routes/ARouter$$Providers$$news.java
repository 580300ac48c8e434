/*
 * The service index of the app's modules, as ARouter's annotation processor writes it: each service
 * type with the route of its implementation.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dravator.zxing.ScanServiceImpl;

import java.util.Map;

import payment.XcPayServiceImpl;
import payment.XuanChengServiceImpl;

/**
 * Each key is the full name of a service interface, so a lookup by type finds its route here;
 * paths and groups must match the /uniapp and /main entries of the group tables.
 */
public class ARouter$$Providers$$news implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // Priority -1 and extra -2147483648 (Integer.MIN_VALUE) are the same values every route
        // entry in these tables carries.
        providers.put("com.dravator.basic.common.service.XcPayService", RouteMeta.build(RouteType.PROVIDER, XcPayServiceImpl.class, "/uniapp/XcPayService", "uniapp", null, -1, -2147483648));
        providers.put("com.dravator.basic.common.service.XuanChengService", RouteMeta.build(RouteType.PROVIDER, XuanChengServiceImpl.class, "/uniapp/XuanChengService", "uniapp", null, -1, -2147483648));
        // ScanService's route sits in the main group, not uniapp, matching /main/ScanService in
        // ARouter$$Group$$main.
        providers.put("com.dravator.basic.common.service.ScanService", RouteMeta.build(RouteType.PROVIDER, ScanServiceImpl.class, "/main/ScanService", "main", null, -1, -2147483648));
    }
}
