package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * View holder base of the news list rows: the type the holders, their click listeners and the
 * merged callbacks hand around.
 */
public class XYBaseViewHolder extends BaseViewHolder {

    public XYBaseViewHolder(@NonNull View view) {
        super(view);
    }
}
