/*
 * Styles a CommonDialog's message when the dialog appears: the body text is aligned to the start
 * and given 1.4 line spacing, whichever actionType was passed.
 */
package com.dravator.basic.core.utils

import android.content.DialogInterface
import android.view.Gravity
import android.widget.TextView
import com.dravator.xinhuasdk.widget.dialog.CommonDialog
import kotlin.jvm.internal.Ref

public class DialogShowListener internal constructor(public val dialogRef: Ref.ObjectRef<*>, public val actionType: Int) : DialogInterface.OnShowListener {

    public override fun onShow(dialog: DialogInterface) {
        when (actionType) {
            0 -> {
                // The dialog is read from the ref at show time, so it can be assigned after this
                // listener is created. A null dialog or a missing text view is skipped.
                val commonDialog = dialogRef.element as CommonDialog?
                if (commonDialog != null) {
                    val textView: TextView? = commonDialog.contentTextView
                    if (textView != null) {
                        textView.gravity = Gravity.START
                        // This adds no extra spacing and uses a multiplier of 1.4, so a 20px line
                        // becomes 28px.
                        textView.setLineSpacing(0.0f, 1.4f)
                    }
                }
            }
            else -> {
                // This branch reads the ref at show time and applies the same start alignment and
                // spacing.
                val commonDialog = dialogRef.element as CommonDialog?
                if (commonDialog != null) {
                    val textView: TextView? = commonDialog.contentTextView
                    if (textView != null) {
                        textView.gravity = Gravity.START
                        textView.setLineSpacing(0.0f, 1.4f)
                    }
                }
            }
        }
    }
}
