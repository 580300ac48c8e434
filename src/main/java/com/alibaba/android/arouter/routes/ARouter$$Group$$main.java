/*
 * The route table of the "main" group, the one ARouter's annotation processor writes for the
 * pages of the main module and the QR scanner service (no processor runs in this build).
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dravator.basic.main.activity.NewsActivity;
import com.dravator.basic.main.activity.QinLaiNagivationActivity;
import com.dravator.basic.main.activity.SelectFirstActivity;
import com.dravator.basic.main.activity.UrlActivity;
import com.dravator.zxing.ScanServiceImpl;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/main/main", RouteMeta.build(RouteType.ACTIVITY, NewsActivity.class, "/main/main", "main", null, -1, -2147483648));
        atlas.put("/main/QinLaiNagivationActivity", RouteMeta.build(RouteType.ACTIVITY, QinLaiNagivationActivity.class, "/main/QinLaiNagivationActivity", "main", null, -1, -2147483648));
        atlas.put("/main/SelectFirstActivity", RouteMeta.build(RouteType.ACTIVITY, SelectFirstActivity.class, "/main/SelectFirstActivity", "main", null, -1, -2147483648));
        atlas.put("/main/url", RouteMeta.build(RouteType.ACTIVITY, UrlActivity.class, "/main/url", "main", null, -1, -2147483648));
        atlas.put("/main/ScanService", RouteMeta.build(RouteType.PROVIDER, ScanServiceImpl.class, "/main/ScanService", "main", null, -1, -2147483648));
    }
}
