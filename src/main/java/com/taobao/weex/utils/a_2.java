/*
 * The app's ARouter helper: f(type) looks up the service registered for a type.
 */
package com.taobao.weex.utils;

import com.alibaba.android.arouter.launcher.ARouter;

public final class a_2 {
    private a_2() {
    }

    public static Object f(Class<?> type) {
        return ARouter.getInstance().navigation(type);
    }
}
