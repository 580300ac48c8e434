/*
 * A card of recommended vertical videos; a tap on one of them opens it.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

public class NewsRecommendVerticalVideoHolder extends XYBaseViewHolder {

    public NewsRecommendVerticalVideoHolder(@NonNull View view) {
        super(view);
    }

    public static void itemClick(StyleCardBean card, int position, Object item, View view) {
        ARouterUtils.openNewsDetail(view == null ? null : view.getContext(), (NewsItemBean) item);
    }
}
