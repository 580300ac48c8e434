/*
 * Asks for a set of permissions and answers whether all were granted.
 */
package com.dravator.basic.core.base

import android.content.Context
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.base.IPermission

fun requestPermissions(context: Context, permissions: List<IPermission>, callback: (Boolean) -> Any?) {
    val request = XXPermissions.with(context)
    permissions.forEach { request.permission(it) }
    request.request { _, deniedList -> callback(deniedList.isEmpty()) }
}
