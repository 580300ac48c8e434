/*
 * Runs one of two activity-bound steps chosen by actionType. Type 0 forwards a scan result to
 * ScanUtils. Other types run a security check and wrap the given block in three MicroAppCallback
 * variants, numbered 1 to 3, which are handed to a SecurityCheckUtil. The activity is then read
 * back through its activityRef, checked for validity and a debuggable build, and finally passed
 * through detect. Any finding is shown through showDetection.
 */
package com.dravator.basic.core.utils

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.os.Handler
import com.dravator.basic.common.utils.Logger
import com.dravator.basic.core.R
import com.dravator.basic.core.widget.web.microapp.MicroAppCallback

public class SecurityCheckAction internal constructor(
    public val activity: Activity,
    public val actionType: Int
) : (Any?) -> Any? {

    public override fun invoke(input: Any?) {
        when (actionType) {
            0 -> {
                val result = input as String
                ScanUtils.handleScanResult(activity, result)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val block = input as (Any?) -> Unit
                val securityCheck = SecurityCheckUtil(
                    activity,
                    MicroAppCallback(1, block),
                    MicroAppCallback(2, block),
                    MicroAppCallback(3, block)
                )
                val currentActivity: Activity? = securityCheck.activityRef.get()

                // An invalid activity stops the check here, and neither the debuggable check nor
                // detect runs.
                if (!SecurityCheckUtil.isActivityValid(currentActivity)) {
                    securityCheck.handleInvalidState()
                } else {
                    var isDebuggable = false
                    // Any failure while reading the flags leaves isDebuggable false, so the check
                    // goes on as if the build were not debuggable.
                    try {
                        val debuggable = (currentActivity!!.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                        Logger.log("isDebuggable: $debuggable")
                        isDebuggable = debuggable
                    } catch (e: Exception) {}

                    val detectResult = SecurityCheckUtil.detect()
                    if (isDebuggable) {
                        securityCheck.showDetection(SecurityCheckUtil.createDetection(R.string.safe_reason_debuggable, null))
                    } else if (detectResult.code == 0) {
                        // With nothing detected, this marks the check handled, replaces any
                        // pending checkRunnable with one posted at once, calls onAllowed, and then
                        // clears onBlocked and onRetry.
                        securityCheck.handled = true
                        val handler: Handler = securityCheck.handler
                        val checkRunnable = securityCheck.checkRunnable
                        handler.removeCallbacks(checkRunnable)
                        handler.postDelayed(checkRunnable, 0L)
                        val proceedCallback = securityCheck.onAllowed
                        if (proceedCallback != null) {
                            proceedCallback.invoke()
                        }
                        securityCheck.onBlocked = null
                        securityCheck.onRetry = null
                    }
                    // detect runs before either branch, so onAllowed runs only on a clean result,
                    // and any nonzero code is shown with its retry and exit still set.
                    if (detectResult.code != 0) {
                        securityCheck.showDetection(detectResult)
                    }
                }
            }
        }
    }
}
