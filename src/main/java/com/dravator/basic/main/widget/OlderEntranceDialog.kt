/*
 * Tells the user where the older version's entrance is; closing it, by its button or by going
 * back, is reported to the dismiss listener.
 */
package com.dravator.basic.main.widget

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.dravator.basic.main.R

class OlderEntranceDialog(context: Context, listener: DialogInterface.OnDismissListener) : AlertDialog(context) {
    init {
        setTitle(context.getString(R.string.older_entrance_title))
        setMessage(context.getString(R.string.older_entrance_message))
        setButton(BUTTON_POSITIVE, context.getString(R.string.older_entrance_confirm)) { dialog, _ -> dialog.dismiss() }
        setOnDismissListener(listener)
    }
}
