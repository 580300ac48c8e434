/*
 * The app's ARouter helper: f(type) looks up the service registered for a type, e(path) starts a
 * navigation to a route, r(path) opens a route's page.
 */
package com.taobao.weex.utils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public final class a_2 {
    private a_2() {
    }

    public static Object f(Class<?> type) {
        return ARouter.getInstance().navigation(type);
    }

    public static Postcard e(String path) {
        return ARouter.getInstance().build(path);
    }

    public static Object r(String path) {
        return ARouter.getInstance().build(path).navigation();
    }
}
