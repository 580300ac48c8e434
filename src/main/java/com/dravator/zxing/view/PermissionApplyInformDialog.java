/*
 * Tells the user why a permission is asked for while the system request is on screen.
 * BaseCameraScanActivity sets applyTitle and applyDescription before show(); they fill the
 * dialog's title and body.
 */
package com.dravator.zxing.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dravator.zxing.R;

/**
 * 权限申请告知对话框
 */
public class PermissionApplyInformDialog extends Dialog {
    public String applyTitle;
    public String applyDescription;

    public PermissionApplyInformDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dravator_zxing_dialog_permission_apply_inform);
        ((TextView) findViewById(R.id.zxing_apply_title)).setText(applyTitle);
        ((TextView) findViewById(R.id.zxing_apply_description)).setText(applyDescription);
    }
}
