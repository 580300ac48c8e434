/*
 * Application base that sets up logging and MMKV in every process. Only in the main process does
 * it go on to initialise the theme, toasts, privacy state, Koin, network monitoring and the
 * EmptyLoad page callbacks. Work that needs privacy consent runs at once when
 * PrivacyManager's fullyAgreed is already true; otherwise it is queued on
 * PrivacyManager.pendingAgreedActions. onCreate is final, so subclasses cannot reorder these steps.
 */
package com.dravator.xinhuasdk.mvvm.base

import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Process

import androidx.multidex.MultiDexApplication

import com.hjq.toast.Toaster
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import com.dravator.xinhuasdk.mvvm.log.XhLog
import com.dravator.xinhuasdk.mvvm.network.NetworkStateMonitor
import com.dravator.xinhuasdk.mvvm.privacy.PrivacyManager
import com.dravator.xinhuasdk.mvvm.privacy.PrivacyState
import com.dravator.xinhuasdk.mvvm.storage.MMKVManager
import com.dravator.xinhuasdk.mvvm.theme.DarkModeManager
import com.dravator.xinhuasdk.utils.DeviceUtils
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.ErrorCallback
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.NoDataCallback
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.NoNetWorkCallback
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.ProgressCallback
import com.dravator.xinhuasdk.widget.emptyLoadEngine.emptyViewHelp.EmptyLoad

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

import timber.log.Timber

open class BaseApplication : MultiDexApplication() {
    final override fun onCreate() {
        super.onCreate()
        /**
         * 根据应用是否可调试设置日志开关，并种植 Timber Tree
         */
        val enabled = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        // Locking on XhLog's class makes the contains check and the plant one step. Without the
        // lock, two threads could both plant the same tree.
        synchronized(XhLog::class.java) {
            XhLog.enabled = enabled
            // 确保只种植一次 Timber Tree
            val treeToPlant: Timber.Tree = XhLog.tree
            if (!Timber.forest().contains(treeToPlant)) {
                Timber.plant(treeToPlant)
            }
            XhLog.debuggable = true
        }
        // The MMKVManager flag skips a second MMKV.initialize when initialisation has already
        // happened in this process.
        if (!MMKVManager.initialized) {
            MMKV.initialize(applicationContext, MMKVLogLevel.LevelNone)
            MMKVManager.initialized = true
        }
        // 获取进程名，仅在主进程中继续初始化
        val processName =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Android 9 及以上版本使用新方法
                Application.getProcessName()
            } else {
                // 旧版本通过 DeviceUtils 获取进程名
                DeviceUtils.getProcessName(Process.myPid())
            }
        // A null or empty name counts as the main process, so setup still runs when the name
        // cannot be read. A secondary process such as "pkg:remote" differs from packageName and
        // skips everything below.
        if (processName == null || processName.isEmpty() || processName == packageName) {
            //初始化主题（暗黑 亮黑）
            DarkModeManager.initialize(this)
            //轻量级Toast提示框
            Toaster.init(this)
            // 根据已保存的同意状态与协议版本恢复隐私状态
            PrivacyManager.currentVersion = 1
            val agreeStatus = PrivacyManager.instance.privacyModeStorage
            val agreedPolicyVersion = PrivacyManager.instance.policyVersionStorage
            // Consent saved under a policy version below 1 is ignored. For example,
            // agreedPolicyVersion 0 with agreeStatus 2 still gives Undecided, while version 1 with
            // status 1 gives BrowseOnly and status 2 gives FullyAgreed.
            val privacyState = if (agreedPolicyVersion >= 1) {
                when (agreeStatus) {
                    1 -> PrivacyState.BrowseOnly
                    2 -> PrivacyState.FullyAgreed
                    else -> PrivacyState.Undecided
                }
            } else {
                PrivacyState.Undecided
            }
            PrivacyManager.instance.updateState(privacyState)
            // 启动 Koin，已启动时只加载模块
            if (GlobalContext.getOrNull() == null) {
                startKoin {
                    androidLogger(Level.ERROR)
                    androidContext(applicationContext)
                }
            } else {
                loadKoinModules(emptyList())
            }
            // 网络监听，隐私同意后注册
            val networkAction: () -> Unit = { NetworkStateMonitor.registerIfNeeded(this) }
            // With consent already given, the monitor registers now. Otherwise the registration is
            // queued on PrivacyManager.pendingAgreedActions instead of running.
            if (PrivacyManager.instance.fullyAgreed.value) {
                networkAction()
            } else {
                PrivacyManager.pendingAgreedActions.add(networkAction)
            }
            // 注册页面状态回调
            val config = EmptyLoad.BeforehandPageCallbackConfig()
            // Keys 0 to 3 give four page-state callbacks, the same count that maxPages is set to
            // below.
            EmptyLoad.callbackMap[3] = ProgressCallback()
            EmptyLoad.callbackMap[0] = NoDataCallback()
            EmptyLoad.callbackMap[1] = ErrorCallback()
            EmptyLoad.callbackMap[2] = NoNetWorkCallback()
            config.maxPages = 4
            config.commit()
            // 隐私是否完成同意
            val agreedAction: () -> Unit = {
            }
            // Follows the same run-now-or-queue rule as the network registration above.
            if (PrivacyManager.instance.fullyAgreed.value) {
                agreedAction()
            } else {
                PrivacyManager.pendingAgreedActions.add(agreedAction)
            }
        }
    }
}
