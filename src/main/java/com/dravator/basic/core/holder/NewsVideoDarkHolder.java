/*
 * A video row on a dark background; a tap opens the video.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class NewsVideoDarkHolder extends XYBaseViewHolder {

    public NewsVideoDarkHolder(@NonNull View view) {
        super(view);
    }

    public static void onNewsClick(XYBaseViewHolder holder, NewsItemBean bean, View v) {
        ARouterUtils.openNewsDetail(v.getContext(), bean);
    }
}
