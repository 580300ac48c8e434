/*
 * The news app's launcher: the splash screen. On the first start of a version the privacy prompt
 * shows until accepted; accepting stores the flag, records the launch and lets the launch flows
 * run in turn, after which the next page opens. Declining closes the app.
 */
package com.dravator.basic.main.launch

import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.dao.launch.SplashManager
import com.dravator.basic.main.R
import com.dravator.basic.main.launch.task.LaunchFlowChain
import com.dravator.basic.main.launch.task.flows.DelaySdkInitFlow
import com.dravator.basic.main.launch.task.flows.InviteOrUpdateFlow
import com.dravator.xinhuasdk.widget.dialog.CommonDialog

class SplashMainActivity : BaseLaunchActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_main)
        if (SplashManager.isFirstInstallPrivacy(this)) {
            startLaunch()
            return
        }
        CommonDialog(this).apply {
            title = getString(R.string.privacy_title)
            message = getString(R.string.privacy_message)
            cancelText = getString(R.string.privacy_disagree)
            confirmText = getString(R.string.privacy_agree)
            cancelable = false
            canceledOnTouchOutside = false
            clickCallback = object : CommonDialog.OnDialogClickListener {
                override fun onConfirmClick() {
                    SPUtils.putBoolean(this@SplashMainActivity, "FIRST_INSTALL_PRIVACY" + AppUtils.getAppVersionName(), true)
                    SplashManager.recordAppStart(application)
                    startLaunch()
                }

                override fun onCancelClick() = finish()

                override fun onContentInput(s: String?) {}
            }
        }.showDialog()
    }

    private fun startLaunch() {
        LaunchFlowChain.run(listOf(DelaySdkInitFlow(application), InviteOrUpdateFlow(this, application))) { enterNextPage(this) }
    }
}
