/*
 * Initializes one third-party SDK per instance, chosen by mode: crash reporting, analytics and
 * social sharing, push, or the FunnyLifeService module. Instances are no-argument functions, and
 * invoke runs only the chosen method with the Application the instance was built with. App ids and
 * keys come from manifest meta-data through MetaDataUtils, so a missing key skips the matching
 * platform instead of failing. The methods share no state with each other; each only configures
 * global SDK singletons.
 */
package com.dravator.basic.main.launch.task.flows

import android.app.Application
import android.os.Build
import android.text.TextUtils

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.igexin.sdk.PushManager
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.statistics.common.DeviceConfig
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.dravator.basic.common.service.FunnyLifeService
import com.dravator.basic.common.utils.IWXAPIUtils
import com.dravator.basic.common.utils.MetaDataUtils
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.common.utils.WxMiniProgram
import com.dravator.basic.dao.appConfig.UserCache
import com.dravator.basic.dao.launch.CrashReportCallback

import wechat.WxMiniProgramHandler

/**
 * 封装第三方sdk初始化逻辑
 */
class ThirdPartySdkInitializer(
    val application: Application,
    val mode: Int
) : () -> Unit {

    override fun invoke() {
        // Any mode other than 0, 1 or 2, negatives included, runs initAmap.
        when (mode) {
            0 -> initBugly()
            1 -> initUmeng()
            2 -> initPushSDK()
            else -> initAmap()
        }
    }

    /**
     * bugly 初始化
     */
    private fun initBugly() {
        // The device id, the device model and a CrashReportCallback built on the application are
        // all placed on the strategy before init, so they apply to the first reported crash.
        val strategy = CrashReport.UserStrategy(application).apply {
            deviceID = DeviceConfig.getDeviceIdForGeneral(application)
            deviceModel = Build.MODEL
            setCrashHandleCallback(CrashReportCallback(application))
        }
        // The third argument is the debug flag of initCrashReport, and it is passed as false.
        CrashReport.initCrashReport(
            application,
            "YOUR_BUGLY_APP_ID",
            false,
            strategy
        )
        // The user id is read once at init time, and nothing in this method updates it afterwards.
        CrashReport.setUserId(UserCache.getInstance().userId)
    }

    /**
     * 友盟 初始化
     */
    private fun initUmeng() {
        // Smart-enable and logging are switched off before preInit, so they are already in effect
        // when configuration starts.
        UMShareAPI.setSmartEnable(false)
        UMConfigure.setLogEnabled(false)
        // The provider authority is the package name plus ".fileProvider", e.g. com.example.app
        // gives com.example.app.fileProvider. It is set for QQ, WeChat and Weibo even when their
        // keys are missing.
        val fileProvider = application.packageName + ".fileProvider"
        // preInit runs before init with the same appkey and channel, and init passes an empty push
        // secret.
        UMConfigure.preInit(
            application,
            MetaDataUtils.getMetaData("UMENG_APPKEY"),
            MetaDataUtils.getMetaData("UMENG_CHANNEL")
        )
        UMConfigure.init(
            application, MetaDataUtils.getMetaData("UMENG_APPKEY"),
            MetaDataUtils.getMetaData("UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, ""
        )
        val qqappId = MetaDataUtils.getMetaData("QQ_APPID")
        val qqAppKey = MetaDataUtils.getMetaData("QQ_APPKEY")
        // QQ sharing is set up only when both the id and the key exist, and the permission-granted
        // flag is set before the platform config.
        if (!TextUtils.isEmpty(qqappId) && !TextUtils.isEmpty(qqAppKey)) {
            Tencent.setIsPermissionGranted(true)
            PlatformConfig.setQQZone(qqappId, qqAppKey)
        }
        PlatformConfig.setQQFileProvider(fileProvider)
        val wechatAppId = MetaDataUtils.getMetaData("WECHAT_APPID")
        val wechatAppKey = MetaDataUtils.getMetaData("WECHAT_APPKEY")
        // The app id alone is enough to create and register the WeChat API and install the
        // mini-program handler. Share config also needs the key, so an id without a key registers
        // the app but skips share setup.
        if (!TextUtils.isEmpty(wechatAppId)) {
            IWXAPIUtils.api = WXAPIFactory.createWXAPI(
                application.applicationContext,
                wechatAppId, true
            )
            IWXAPIUtils.api.registerApp(wechatAppId)
            WxMiniProgram.handler = WxMiniProgramHandler()
            if (!TextUtils.isEmpty(wechatAppKey)) {
                PlatformConfig.setWeixin(wechatAppId, wechatAppKey)
            }
        }
        PlatformConfig.setWXFileProvider(fileProvider)
        val sinaAppKey = MetaDataUtils.getMetaData("WEIBO_APPKEY")
        val sinaSecret = MetaDataUtils.getMetaData("WEIBO_APPSECRET")
        // Weibo needs both a key and a secret, and the redirect URL is read only in that case.
        if (!TextUtils.isEmpty(sinaAppKey) && !TextUtils.isEmpty(sinaSecret)) {
            val redirectUrl = MetaDataUtils.getMetaData("WEIBO_REDIRECTURL")
            PlatformConfig.setSinaWeibo(sinaAppKey, sinaSecret, redirectUrl)
        }
        PlatformConfig.setSinaFileProvider(fileProvider)
    }

    /**
     * 推送SDK
     */
    private fun initPushSDK() {
        // Every identifier collection and optional push feature is disabled before initialize, so
        // the settings are in place from the start.
        PushManager.getInstance().setIccIdEnable(application, false)
        PushManager.getInstance().setMacEnable(application, false)
        PushManager.getInstance().setImeiEnable(application, false)
        PushManager.getInstance().setImsiEnable(application, false)
        PushManager.getInstance().setSerialNumberEnable(application, false)
        PushManager.getInstance().setCellInfoEnable(application, false)
        PushManager.getInstance().setAdvertisingIdEnable(application, false)
        PushManager.getInstance().setLinkMerge(application, false)
        PushManager.getInstance().setIndividuationPush(application, false)
        PushManager.getInstance().setScenePush(application, false)
        PushManager.getInstance().setEmergencyPush(application, false)
        PushManager.getInstance().initialize(application)
        // A stored PUSH_SWITCH of true turns push off, and false turns it on.
        if (SPUtils.getBoolean(application, "PUSH_SWITCH")) {
            PushManager.getInstance().turnOffPush(application)
        } else {
            PushManager.getInstance().turnOnPush(application)
        }
    }

    /**
     * FunnyLifeService 初始化
     */
    private fun initAmap() {
        // The route tables are registered before init, as a Gradle build's register plugin does:
        // no dex scan finds them here.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java).apply { isAccessible = true }
        for (table in arrayOf("Root\$\$news", "Providers\$\$news", "Root\$\$arouterapi", "Providers\$\$arouterapi")) {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$table")
        }
        ARouter.init(application)
        // ARouter returns null when no module provides FunnyLifeService, and then nothing is
        // initialized.
        val funnyLifeService = ARouter.getInstance().navigation(FunnyLifeService::class.java)
        if (funnyLifeService != null) {
            MetaDataUtils.getMetaData("AMAP_API_KEY")
            MetaDataUtils.getMetaData("WECHAT_APPID")
            funnyLifeService.init()
        }
    }
}
