/*
 * Requests runtime permissions through a host fragment's launcher, showing an explanatory dialog
 * while any of them is still missing, and reports one combined result.
 */
package net.dravator.miniprogram

import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import kotlin.jvm.internal.Ref

internal object PermissionRequester {

    /**
     * 通过 fragment 请求权限，存在未授予的权限时先显示说明弹窗。
     */
    fun requestPermissions(
        fragment: PermissionHostFragment,
        permissions: Array<String>,
        dialogMessage: String,
        onResult: (Boolean) -> Unit,
    ) {
        val permissionDialog = Ref.ObjectRef<PermissionDialog>()
        val needShowDialog = permissions.any { perm ->
            ContextCompat.checkSelfPermission(fragment.requireContext(), perm) != PackageManager.PERMISSION_GRANTED
        }
        if (needShowDialog) {
            permissionDialog.element = PermissionDialog(
                fragment.requireContext(),
                dialogMessage,
            )
            permissionDialog.element!!.show()
        }
        // The callback is set before launch because the fragment delivers the result through it.
        // It dismisses the dialog if one was shown, and passes true only when no permission in the
        // result map is false.
        fragment.callback = PermissionCallback { onPermissionResult(permissionDialog, onResult, it) }
        fragment.launcher.launch(permissions)
    }

    fun onPermissionResult(
        permissionDialog: Ref.ObjectRef<PermissionDialog>,
        onResult: (Boolean) -> Unit,
        result: Map<String, Boolean>,
    ) {
        permissionDialog.element?.dismiss()
        onResult(!result.containsValue(false))
    }
}
