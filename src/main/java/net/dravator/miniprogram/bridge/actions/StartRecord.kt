/*
 * The mini program's StartRecord action: once the permission it needs is answered, the waiting action
 * learns whether it may go on.
 */
package net.dravator.miniprogram.bridge.actions

object StartRecord {
    @JvmStatic
    fun onPermissionResult(action: Function1<Any?, Any?>, granted: Boolean): Any? = action(granted)
}
