/*
 * A news item of the today list; its item and source taps act as a flash's.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

public class NewsTodayHolder extends NewsFlashTodayHolder {

    public NewsTodayHolder(@NonNull View view) {
        super(view);
    }
}
