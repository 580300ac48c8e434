/*
 * Dialog listener whose confirm passes a fixed route string to ARouterUtils.openPage; cancel and
 * text input do nothing.
 */
package com.dravator.basic.core.utils

import android.content.Context

import com.dravator.xinhuasdk.widget.dialog.CommonDialog

class BindBagDialogListener(
    private val context: Context
) : CommonDialog.OnDialogClickListener {
    override fun onConfirmClick() {
        ARouterUtils.openPage(context, "MediaConvergenceXinhua-zjfk")
    }

    override fun onCancelClick() {
    }

    override fun onContentInput(content: String?) {
    }
    
}
