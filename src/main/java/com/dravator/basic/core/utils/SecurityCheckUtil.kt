/*
 * Checks that the device the app runs on is safe to open a mini app on: no root (an su binary)
 * and no hook framework (Xposed). A finding is shown in a dialog whose buttons call onRetry or
 * onBlocked; onAllowed is called by the caller once the check lets the app go on. runCheck is the
 * step posted through checkRunnable, and stops the check when the activity is gone.
 */
package com.dravator.basic.core.utils

import android.app.Activity
import com.dravator.basic.common.http.dao.ActionDispatcher
import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import com.dravator.basic.core.R
import java.io.File
import java.lang.ref.WeakReference

class SecurityCheckUtil(
    activity: Activity,
    @JvmField var onAllowed: (() -> Unit)?,
    @JvmField var onBlocked: (() -> Unit)?,
    @JvmField var onRetry: (() -> Unit)?
) {
    /** A check result: code 0 is a safe device, any other code a finding with its reason. */
    class Detection(@JvmField val code: Int, @JvmField @StringRes val reason: Int, @JvmField val detail: String?)

    @JvmField val activityRef = WeakReference(activity)
    @JvmField var handled = false
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val checkRunnable = ActionDispatcher(8, this)

    fun runCheck() {
        if (!isActivityValid(activityRef.get())) {
            handleInvalidState()
            return
        }
        val result = detect()
        if (result.code != 0) {
            showDetection(result)
        }
    }

    /** Stops the check for an activity that is gone: nothing is posted or called any more. */
    fun handleInvalidState() {
        handler.removeCallbacks(checkRunnable)
        onAllowed = null
        onBlocked = null
        onRetry = null
    }

    fun showDetection(detection: Detection) {
        val activity = activityRef.get()
        if (!isActivityValid(activity)) {
            handleInvalidState()
            return
        }
        val reason = activity!!.getString(detection.reason)
        AlertDialog.Builder(activity)
            .setTitle(R.string.safe_title)
            .setMessage(if (detection.detail == null) reason else reason + "\n" + detection.detail)
            .setCancelable(false)
            .setPositiveButton(R.string.safe_retry) { _, _ -> onRetry?.invoke() }
            .setNegativeButton(R.string.safe_exit) { _, _ -> onBlocked?.invoke() }
            .show()
    }

    companion object {
        private val SU_PATHS = arrayOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su")
        private const val XPOSED_BRIDGE = "de.robv.android.xposed.XposedBridge"

        @JvmStatic
        fun isActivityValid(activity: Activity?): Boolean =
            activity != null && !activity.isFinishing && !activity.isDestroyed

        @JvmStatic
        fun createDetection(@StringRes reason: Int, detail: String?): Detection = Detection(1, reason, detail)

        @JvmStatic
        fun detect(): Detection {
            SU_PATHS.firstOrNull { File(it).exists() }?.let {
                return createDetection(R.string.safe_reason_root, it)
            }
            val hooked = try {
                Class.forName(XPOSED_BRIDGE, false, SecurityCheckUtil::class.java.classLoader)
                true
            } catch (e: ClassNotFoundException) {
                false
            }
            return if (hooked) createDetection(R.string.safe_reason_hook, null) else Detection(0, 0, null)
        }
    }
}
