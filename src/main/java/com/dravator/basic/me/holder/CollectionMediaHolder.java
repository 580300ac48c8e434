/*
 * A collected media account; a tap opens its home page.
 */
package com.dravator.basic.me.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.user.CollectionMediaBean;

public class CollectionMediaHolder extends XYBaseViewHolder {

    public CollectionMediaHolder(@NonNull View view) {
        super(view);
    }

    /**
     * Static, so the click needs no holder state: the account id and name come from bean alone,
     * and the tapped view only supplies the context the page is opened from.
     */
    public static void onMediaClick(CollectionMediaHolder holder, CollectionMediaBean bean, int position, View v) {
        ARouterUtils.openMedia(v.getContext(), bean.getMediaId(), bean.getName());
    }
}
