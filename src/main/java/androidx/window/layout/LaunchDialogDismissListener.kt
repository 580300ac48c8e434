/*
 * The app's dismiss listener of launch-flow dialogs (an own class in a library package): kind 1, the
 * older-version entrance dialog, lets the launch go on once the dialog is gone.
 */
package androidx.window.layout

import android.content.DialogInterface
import com.dravator.basic.main.launch.task.FlowResult

class LaunchDialogDismissListener(val kind: Int, val target: (FlowResult) -> Unit) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        target(FlowResult.Success)
    }
}
