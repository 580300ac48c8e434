/*
 * Positive button of a launch-flow dialog: kind 1, the low-storage dialog, opens the system's
 * storage settings so the user can free space; the launch goes on either way.
 */
package com.dravator.basic.core.base

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import com.dravator.basic.main.launch.task.FlowResult

class SettingsNavigateListener(
    val kind: Int,
    val context: Context,
    val callback: (FlowResult) -> Unit
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val intent = Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        callback(FlowResult.Success)
    }
}
