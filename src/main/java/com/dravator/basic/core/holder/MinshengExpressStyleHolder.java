/*
 * A people's-livelihood express row showing the item in bean; a tap opens it by what it is.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class MinshengExpressStyleHolder extends XYBaseViewHolder {
    public NewsItemBean bean;

    public MinshengExpressStyleHolder(@NonNull View view) {
        super(view);
    }

    public static void onItemClick(MinshengExpressStyleHolder holder, View v) {
        ARouterUtils.openNewsDetail(v.getContext(), holder.bean);
    }
}
