/*
 * The fragment the mini programs ask for runtime permissions through: launcher asks the system,
 * and the answer goes to callback.
 */
package net.dravator.miniprogram

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

class PermissionHostFragment : Fragment() {
    var callback: PermissionCallback? = null

    val launcher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            callback?.onResult(result)
        }
}
