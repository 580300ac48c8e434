/*
 * Receives the answer to a permission request, granted or not per permission.
 */
package net.dravator.miniprogram

fun interface PermissionCallback {
    fun onResult(result: Map<String, Boolean>)
}
