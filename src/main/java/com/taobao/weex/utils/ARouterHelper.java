/*
 * The app's ARouter helper: findService(type) looks up the service registered for a type,
 * build(path) starts a navigation to a route, open(path) opens a route's page.
 */
package com.taobao.weex.utils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public final class ARouterHelper {
    private ARouterHelper() {
    }

    public static Object findService(Class<?> type) {
        return ARouter.getInstance().navigation(type);
    }

    public static Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    public static Object open(String path) {
        return ARouter.getInstance().build(path).navigation();
    }
}
