/*
 * The root route table of the uniapp, news, subscribe and main groups, as ARouter's annotation
 * processor writes it: it names the group table of each route group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$news implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("uniapp", ARouter$$Group$$uniapp.class);
        routes.put("news", ARouter$$Group$$news.class);
        routes.put("subscribe", ARouter$$Group$$subscribe.class);
        routes.put("main", ARouter$$Group$$main.class);
    }
}
