/*
 * The weather card of the news list. The card's view carries the weather page's link as its tag; a
 * tap on the card opens it.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;

public class WeatherStyleCardHolder extends XYBaseViewHolder {
    public WeatherStyleCardHolder(@NonNull View view) {
        super(view);
    }

    public static void onViewClick(View v) {
        ARouterUtils.openUrl(v.getContext(), (String) v.getTag());
    }
}
