/*
 * Tells the user why a mini program asks for permissions while the system asks for them.
 */
package net.dravator.miniprogram

import android.app.Dialog
import android.content.Context
import android.widget.TextView

class PermissionDialog(context: Context, message: String) : Dialog(context) {
    init {
        val text = TextView(context)
        text.text = message
        text.setPadding(48, 48, 48, 48)
        setContentView(text)
    }
}
