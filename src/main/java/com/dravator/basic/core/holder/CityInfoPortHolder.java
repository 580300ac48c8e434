/*
 * An entry of a city's information port; a tap opens the page it links to.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.CityInfoPortBean;

public class CityInfoPortHolder extends XYBaseViewHolder {

    public CityInfoPortHolder(@NonNull View view) {
        super(view);
    }

    public static void onItemClick(CityInfoPortBean bean, View v) {
        ARouterUtils.openUrl(v.getContext(), bean.getLinkUrl());
    }
}
