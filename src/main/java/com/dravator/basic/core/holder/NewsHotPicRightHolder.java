/*
 * A hot news row with its picture on the right; a tap opens the item by what it is.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class NewsHotPicRightHolder extends XYBaseViewHolder {

    public NewsHotPicRightHolder(@NonNull View view) {
        super(view);
    }

    public static void onItemClick(View v, NewsItemBean bean) {
        ARouterUtils.openNewsDetail(v.getContext(), bean);
    }
}
