/*
 * The route table of the "uniapp" group, the one ARouter's annotation processor writes for the uni
 * mini-program module (no processor runs in this build): its two splash pages and the payment and
 * real-name services the mini programs reach.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dravator.uni.LivelihoodTrainFragment;
import com.dravator.uni.SmallWishFragment;

import java.util.HashMap;
import java.util.Map;

import payment.XcPayServiceImpl;
import payment.XuanChengServiceImpl;

public class ARouter$$Group$$uniapp implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        Map<String, Integer> channel = new HashMap<>();
        channel.put("channel", TypeKind.PARCELABLE.ordinal());
        atlas.put("/uniapp/LivelihoodTrainFragment", RouteMeta.build(RouteType.FRAGMENT, LivelihoodTrainFragment.class, "/uniapp/LivelihoodTrainFragment", "uniapp", channel, -1, -2147483648));
        atlas.put("/uniapp/SmallWishFragment", RouteMeta.build(RouteType.FRAGMENT, SmallWishFragment.class, "/uniapp/SmallWishFragment", "uniapp", channel, -1, -2147483648));
        atlas.put("/uniapp/XcPayService", RouteMeta.build(RouteType.PROVIDER, XcPayServiceImpl.class, "/uniapp/XcPayService", "uniapp", null, -1, -2147483648));
        atlas.put("/uniapp/XuanChengService", RouteMeta.build(RouteType.PROVIDER, XuanChengServiceImpl.class, "/uniapp/XuanChengService", "uniapp", null, -1, -2147483648));
    }
}
