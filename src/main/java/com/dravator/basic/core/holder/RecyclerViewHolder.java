/*
 * Base of the rows inside a comment's reply list.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

public class RecyclerViewHolder extends XYBaseViewHolder {

    public RecyclerViewHolder(@NonNull View view) {
        super(view);
    }
}
