/*
 * The second style of the multi-channel card; its tabs, items and pager behave as the first's.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

public class NewsMultiChannel2Holder extends NewsMultiChannel1Holder {

    public NewsMultiChannel2Holder(@NonNull View view) {
        super(view);
    }
}
