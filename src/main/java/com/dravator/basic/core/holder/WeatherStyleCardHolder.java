/*
 * The weather card of the news list. The card's view carries the weather page's link as its tag; a
 * tap on the card opens it. Its carousel shows only the cards that have their link: a channel URL
 * for resource type 4, a channel code for the others.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;

public class WeatherStyleCardHolder extends XYBaseViewHolder {
    public WeatherStyleCardHolder(@NonNull View view) {
        super(view);
    }

    public static void onViewClick(View v) {
        ARouterUtils.openUrl(v.getContext(), (String) v.getTag());
    }

    public static boolean filterCarouselCard(PhotoCarouselCardBean card) {
        return !TextUtils.isEmpty(card.getResourceType() == 4 ? card.getChannelUrl() : card.getChannelCode());
    }
}
