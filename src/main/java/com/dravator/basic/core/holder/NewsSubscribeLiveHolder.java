/*
 * A row of a media account's live.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

public class NewsSubscribeLiveHolder extends XYBaseViewHolder {

    public NewsSubscribeLiveHolder(@NonNull View view) {
        super(view);
    }

    /**
     * A tap on the account that holds the live opens its home page.
     */
    public static void onMediaClick(XYBaseViewHolder holder, MediaBean bean, View v) {
        ARouterUtils.openMedia(v.getContext(), bean.getMediaId(), bean.getName());
    }
}
