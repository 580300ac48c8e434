/*
 * Reacts to the app moving between background and foreground, and does nothing at all unless
 * SplashManager.isFirstInstallPrivacy returns true for the application. Going to the background
 * stops the online recorders and closes the current usage session in AppStatisticUtils and
 * StatisticsSdk. For certain site groups it also shows a toast while an activity is still on top.
 * Coming to the foreground records an app start, reports a return from system settings once, and
 * can check the login app id with the server. Each per-site switch takes a configured key when one
 * exists and otherwise falls back to site-group tests.
 */
package com.dravator.basic.core

import android.app.Activity
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.HToast
import com.dravator.basic.core.base.ActivityLifecycleManager
import com.dravator.basic.core.utils.LoginCheckConsumer
import com.dravator.basic.core.utils.UrlCheckFunction
import com.dravator.basic.dao.ConfigFlagReader
import com.dravator.basic.dao.ConfigKeyChecker
import com.dravator.basic.dao.appConfig.OnlineManager
import com.dravator.basic.dao.appConfig.OnlineOnceManager
import com.dravator.basic.dao.appConfig.UserCache
import com.dravator.basic.dao.appConfig.WDXCLastLoginTimeManager
import com.dravator.basic.dao.launch.BusinessStateManager
import com.dravator.basic.dao.launch.SplashManager
import com.dravator.basic.dao.model.events.AppBackFromSystemSettingEvent
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.services.UserService
import com.dravator.basic.dao.utils.SiteUtil
import com.dravator.sdk.statistics.StatisticsSdk
import com.dravator.xinhuasdk.R
import com.dravator.xinhuasdk.base.ForegroundCallbacks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import org.greenrobot.eventbus.EventBus

class ForegroundStateListener(private val application: Core2Application) : ForegroundCallbacks.Listener {
    override fun onBecameBackground() {
        if (SplashManager.isFirstInstallPrivacy(application)) {
            OnlineManager.getInstance().cancelRecord()
            OnlineOnceManager.getInstance().cancelRecord()
            WDXCLastLoginTimeManager.onBackground()
            val statisticUtils = AppStatisticUtils.getInstance()
            // Session length is now minus appStartTime; for example, a start of 1,000 ms and a
            // current time of 61,000 ms reports 60,000 ms.
            val time = Date().time
            val startTime = statisticUtils.appStartTime
            statisticUtils.appEnd(startTime, time - startTime)
            StatisticsSdk.getInstance().moduleExit(false)
            StatisticsSdk.getInstance().onBackground()
            //应用切换到后台
            //切到后台弹窗
            if (SiteUtil.isSiteGroupG0() || SiteUtil.isSiteGroupU() || SiteUtil.isSiteTypeO() || SiteUtil.isSiteGroupB() || SiteUtil.isSiteGroupH0()) {
                // The hint is shown only while a top activity exists, with the app name formatted
                // into the background_status_hint string.
                val top = ActivityLifecycleManager.getTopActivity()
                if (top != null) {
                    HToast.show(application.getString(R.string.background_status_hint, application.getString(R.string.app_name)))
                }
            }
        }
    }

    override fun onBecameForeground(activity: Activity) {
        if (SplashManager.isFirstInstallPrivacy(application)) {
            SplashManager.recordAppStart(application)

            //切换到前台 返回处理应用管理
            val isSupportCoin = if (ConfigKeyChecker.hasKey("statisticAppPushControlForCoin"))
                ConfigFlagReader.getBoolean("statisticAppPushControlForCoin")
            else
                SiteUtil.isSiteGroupZ() || SiteUtil.isSiteGroupH() || SiteUtil.isSiteTypeM()
            if (isSupportCoin && BusinessStateManager.isGoToSystemSetting) {
                //跳转通知设置页面重新检测通知权限后，刷新通知设置状态
                BusinessStateManager.isGoToSystemSetting = false
                EventBus.getDefault().post(AppBackFromSystemSettingEvent())
            }
            //切到前台检查AppId是否相同
            val isCheckAppId = if (ConfigKeyChecker.hasKey("enableCheckLoginAppId"))
                ConfigFlagReader.getBoolean("enableCheckLoginAppId")
            else
                SiteUtil.isSiteGroupM()
            if (isCheckAppId && UserCache.getInstance().isLogin) {
                // Only logged-in users are checked. The result is handled on the main thread by a
                // LoginCheckConsumer bound to the activity that came to the foreground, and errors
                // go to UrlCheckFunction.
                RetrofitManager.getInstance().retrofit.create(UserService::class.java).checkLoginAppId(BaseParam().getMapNotNull())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        LoginCheckConsumer(activity, 0), UrlCheckFunction(1)
                    )
            }
        }
    }
}
