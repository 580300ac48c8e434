/*
 * A list of choices in a sheet at the bottom of the screen; TaskDispatcher's default kind
 * dismisses it.
 */
package com.dravator.basic.common.base;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomListDialog extends BottomSheetDialog {
    public BottomListDialog(Context context) {
        super(context);
    }
}
