/*
 * A news flash of today: a tap on the item opens it by what it is, a tap on its source opens the
 * media account it comes from.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class NewsFlashTodayHolder extends XYBaseViewHolder {

    public NewsFlashTodayHolder(@NonNull View view) {
        super(view);
    }

    public static void onNewsClick(XYBaseViewHolder holder, NewsItemBean bean, View v) {
        ARouterUtils.openNewsDetail(v.getContext(), bean);
    }

    public static void onNewsChildClick(XYBaseViewHolder holder, NewsItemBean bean, View v) {
        ARouterUtils.openMedia(v.getContext(), bean.getSubscribeBean());
    }
}
