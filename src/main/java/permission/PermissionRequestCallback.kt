/*
 * The answer to a permission request: the result function gets the context, the request's
 * argument and whether every permission was granted.
 */
package permission

import android.content.Context
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.permission.base.IPermission

class PermissionRequestCallback(
    private val context: Context,
    private val argument: String?,
    private val onResult: Function3<*, *, *, *>
) : OnPermissionCallback {

    @Suppress("UNCHECKED_CAST")
    override fun onPermissionsResult(grantedList: ArrayList<IPermission>, deniedList: ArrayList<IPermission>) {
        (onResult as Function3<Context, String?, Boolean, Any?>).invoke(context, argument, deniedList.isEmpty())
    }
}
