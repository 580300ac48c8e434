/*
 * A live video row of the news list. The row's view carries its item as its tag; a tap on the row opens it.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class DgTdLiveVideoHolder extends XYBaseViewHolder {
    public DgTdLiveVideoHolder(@NonNull View view) {
        super(view);
    }

    public static void onViewClick(View v) {
        ARouterUtils.openNewsDetail(v.getContext(), (NewsItemBean) v.getTag());
    }
}
