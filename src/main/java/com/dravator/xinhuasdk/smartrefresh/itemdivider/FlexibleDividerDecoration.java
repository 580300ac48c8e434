/*
 * Divider of a list's rows; the VisibilityProvider tells which rows have none.
 */
package com.dravator.xinhuasdk.smartrefresh.itemdivider;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }
}
