/*
 * Handles a tap on a privacy dialog button. In accept mode it records full consent and the current
 * policy version in PrivacyManager, runs the tasks queued until consent, then closes the dialog.
 * The shared pending-task list is locked only while it is copied.
 */
package app.privacy.dialog

import android.util.Log
import android.view.View
import com.dravator.xinhuasdk.mvvm.log.XhLog
import com.dravator.xinhuasdk.mvvm.privacy.BasePrivacyDialog
import com.dravator.xinhuasdk.mvvm.privacy.PrivacyManager
import com.dravator.xinhuasdk.mvvm.privacy.PrivacyState

// Mode 0 accepts the privacy policy; any other mode only closes the dialog.
class PrivacyAgreeClickListener(
    val dialog: BasePrivacyDialog,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Throws if the dialog is no longer attached to a context
                dialog.requireContext()
                PrivacyManager.instance.privacyModeStorage = 2
                val privacyManager = PrivacyManager.instance
                privacyManager.policyVersionStorage = PrivacyManager.currentVersion
                privacyManager.updateState(PrivacyState.FullyAgreed)
                // Copying and clearing under one lock means a task added concurrently lands either
                // in this batch or in the list for a later drain, and the tasks run outside the
                // lock.
                val actions = synchronized(PrivacyManager.pendingAgreedActions) {
                    // 获取当前列表的快照
                    ArrayList(PrivacyManager.pendingAgreedActions).apply {
                        PrivacyManager.pendingAgreedActions.clear()
                    }
                }
                actions.forEach {
                    // A failing task is logged and the remaining tasks still run.
                    runCatching { it.invoke() }.onFailure {
                        XhLog.log(Log.ERROR, "Privacy", "隐私同意后的初始化任务执行失败", it)
                    }
                }
                dialog.onBrowseOnly()
                dialog.dismissAllowingStateLoss()
            }
            else -> dialog.dismissAllowingStateLoss()
        }
    }
}
