/*
 * The route table of the "subscribe" group, the one ARouter's annotation processor writes for the
 * pages of the subscribe module (no processor runs in this build).
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dravator.basic.subscribe.activity.SubscribeMoreActivity;

import java.util.Map;

public class ARouter$$Group$$subscribe implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/subscribe/subscribeMoreActivity", RouteMeta.build(RouteType.ACTIVITY, SubscribeMoreActivity.class, "/subscribe/subscribeMoreActivity", "subscribe", null, -1, -2147483648));
    }
}
