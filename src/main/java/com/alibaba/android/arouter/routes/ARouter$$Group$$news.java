/*
 * The route table of the "news" group, the one ARouter's annotation processor writes for the
 * pages of the news module (no processor runs in this build).
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dravator.basic.news.activity.CommentDetailActivity;
import com.dravator.basic.news.activity.MediaHomeActivity;
import com.dravator.basic.news.activity.NewsDetailActivity;
import com.dravator.basic.news.activity.PhotoDetailActivity;

import java.util.Map;

public class ARouter$$Group$$news implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/news/commentDetail", RouteMeta.build(RouteType.ACTIVITY, CommentDetailActivity.class, "/news/commentDetail", "news", null, -1, -2147483648));
        atlas.put("/news/detail", RouteMeta.build(RouteType.ACTIVITY, NewsDetailActivity.class, "/news/detail", "news", null, -1, -2147483648));
        atlas.put("/news/mediaHome", RouteMeta.build(RouteType.ACTIVITY, MediaHomeActivity.class, "/news/mediaHome", "news", null, -1, -2147483648));
        atlas.put("/news/photoDetail", RouteMeta.build(RouteType.ACTIVITY, PhotoDetailActivity.class, "/news/photoDetail", "news", null, -1, -2147483648));
    }
}
