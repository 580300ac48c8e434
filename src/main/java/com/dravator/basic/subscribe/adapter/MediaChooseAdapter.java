/*
 * The media accounts the reader may choose from; a tap on one tells onItemClickListener its name,
 * id and row.
 */
package com.dravator.basic.subscribe.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.holder.MultiActionClickListener;
import com.dravator.basic.dao.model.response.user.MediaIdListBean;

import java.util.List;

/**
 * Fills each row of a single-line platform list item with the account's name, and binds one
 * MultiActionClickListener over the whole row, built from this adapter, the account and its row.
 * onItemClickListener is the field the tap reaches.
 */
public class MediaChooseAdapter extends BaseQuickAdapter<MediaIdListBean, BaseViewHolder> {
    public OnItemClickListener onItemClickListener;

    public MediaChooseAdapter(List<MediaIdListBean> data) {
        // The platform's simple_list_item_1 has one TextView with id text1, which convert fills.
        super(android.R.layout.simple_list_item_1, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MediaIdListBean item) {
        holder.setText(android.R.id.text1, item.getName());
        // The row number is read at bind time, so a row that moves without being rebound keeps its
        // old position.
        holder.itemView.setOnClickListener(new MultiActionClickListener(this, item, holder.getLayoutPosition(), 11));
    }

    public interface OnItemClickListener {
        void onItemClick(String name, String mediaId, int position);
    }
}
