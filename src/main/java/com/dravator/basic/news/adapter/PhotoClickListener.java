/*
 * Handles a tap on one picture inside a list item. It builds a navigation to the
 * "/news/photoDetail" route and passes two extras: the whole picture list, serialized by
 * ARouterUtils.getPicString, and a starting photo_index chosen from the index given at
 * construction. After navigating, it performs a click on the item's root view, so the root's own
 * click handling also runs. The picture list and holder are shared among the listeners of the same
 * item.
 */
package com.dravator.basic.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.news.R;

import java.util.ArrayList;

public final class PhotoClickListener implements View.OnClickListener {
    /**
     * Picks which switch branch runs; any value outside 0 to 4 falls to the default branch.
     */
    public final int index;
    /**
     * Passed whole to getPicString, so the viewer receives every picture in the item, not only the
     * tapped one.
     */
    public final ArrayList picList;
    public final BaseViewHolder holder;

    public PhotoClickListener(ArrayList picList, BaseViewHolder holder, int index) {
        this.index = index;
        this.picList = picList;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Opens the photo viewer at the picture matching this listener, then forwards the click to the item root
        switch (index) {
            // Index 0 opens the viewer at position 0.
            case 0:
                com.taobao.weex.utils.ARouterHelper.build("/news/photoDetail").withString("picString", ARouterUtils.getPicString(picList))
                        .withInt("photo_index", 0).navigation();
                holder.getView(R.id.root).performClick();
                return;
            case 1:
                com.taobao.weex.utils.ARouterHelper.build("/news/photoDetail").withString("picString", ARouterUtils.getPicString(picList))
                        .withInt("photo_index", 1).navigation();
                holder.getView(R.id.root).performClick();
                return;
            case 2:
                com.taobao.weex.utils.ARouterHelper.build("/news/photoDetail").withString("picString", ARouterUtils.getPicString(picList))
                        .withInt("photo_index", 1).navigation();
                holder.getView(R.id.root).performClick();
                return;
            // For example, a listener built with index 3 starts the viewer at position 2.
            case 3:
                com.taobao.weex.utils.ARouterHelper.build("/news/photoDetail").withString("picString", ARouterUtils.getPicString(picList))
                        .withInt("photo_index", 2).navigation();
                holder.getView(R.id.root).performClick();
                return;
            case 4:
                com.taobao.weex.utils.ARouterHelper.build("/news/photoDetail").withString("picString", ARouterUtils.getPicString(picList))
                        .withInt("photo_index", 3).navigation();
                holder.getView(R.id.root).performClick();
                return;
            // Any other index, such as 5 or -1, starts the viewer at position 0.
            default:
                com.taobao.weex.utils.ARouterHelper.build("/news/photoDetail").withString("picString", ARouterUtils.getPicString(picList))
                        .withInt("photo_index", 0).navigation();
                holder.getView(R.id.root).performClick();
                return;
        }
    }
}
