/*
 * A news row with two pictures and its media account.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

public class NewsTwoPicHolder extends XYBaseViewHolder {

    public NewsTwoPicHolder(@NonNull View view) {
        super(view);
    }

    /**
     * A tap on the media account opens its home page.
     */
    public static void onMediaClick(XYBaseViewHolder holder, MediaBean bean, View v) {
        ARouterUtils.openMedia(v.getContext(), bean.getMediaId(), bean.getName());
    }
}
