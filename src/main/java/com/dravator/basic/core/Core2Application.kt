/*
 * Sets up the application at start. Crash handling is installed before the base setup runs. Then,
 * only in the main process, the site font is loaded or the default monospace typeface is restored,
 * and a service is started when privacy consent and the site group allow it. In every process it
 * then pre-initialises push, sets the night-mode default, registers activity lifecycle callbacks
 * and attaches a ForegroundStateListener to foreground changes. The FontManager singleton holds
 * the shared font state: siteFontEnabled and regularFontPath choose the branch, and loaded records
 * whether Typeface.MONOSPACE currently holds the site font, so the default can be put back later.
 */
package com.dravator.basic.core

import android.graphics.Typeface
import android.text.TextUtils
import androidx.appcompat.app.AppCompatDelegate
import com.igexin.sdk.PushManager
import com.taobao.weex.utils.ARouterHelper
import com.dravator.basic.common.base.Base2Application
import com.dravator.basic.common.service.MkService
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.Logger
import com.dravator.basic.common.utils.NightMode
import com.dravator.basic.common.utils.ProcessSafeUtils
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.common.utils.Utils
import com.dravator.basic.core.base.ActivityLifecycleManager
import com.dravator.basic.core.crash.CrashHandler
import com.dravator.basic.core.night.NightModeActivityLifecycleCallbacks
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.launch.SplashManager
import com.dravator.basic.dao.utils.FontManager
import com.dravator.basic.dao.utils.SiteUtil
import com.dravator.xinhuasdk.base.ForegroundCallbacks

open class Core2Application : Base2Application() {
    companion object {

    }
    override fun onCreate() {
        // Called before super.onCreate, so it runs ahead of all base-class setup.
        CrashHandler.init(this)
        super.onCreate()
        // Font and service work happens only in the main process; the push, night-mode and
        // callback setup after this block runs in every process.
        val mainProcess = ProcessSafeUtils.isMainProcess(this)
        if (mainProcess) {
            //按站点配置替换或恢复 Typeface.MONOSPACE 字体
            if (!FontManager.getInstance().siteFontEnabled) {
                // Fonts disabled: cached typefaces are dropped, and if MONOSPACE was replaced
                // earlier, the saved default is written back into the static field by reflection;
                // the flag is cleared only after the write succeeds, so a failure leaves it true.
                val manager = FontManager.getInstance()
                manager.customTypeface = null
                manager.boldTypeface = null
                if (manager.loaded) {
                    try {
                        val declaredField = Typeface::class.java.getDeclaredField("MONOSPACE")
                        declaredField.isAccessible = true
                        declaredField.set(null, manager.monospaceTypeface)
                        manager.loaded = false
                    } catch (e: Exception) {
                        Logger.e("FontManager", "\u6062\u590d\u9ed8\u8ba4\u5b57\u4f53\u5931\u8d25", e)
                    }
                }
            } else {
                // Fonts enabled: typefaces are built only once, while customTypeface is still null,
                // and only when a font path is configured.
                val context = applicationContext
                if (!TextUtils.isEmpty(FontManager.getInstance().regularFontPath)) {
                    val manager = FontManager.getInstance()
                    val fontPath = FontManager.getInstance().regularFontPath
                    if (manager.siteFontEnabled && !TextUtils.isEmpty(fontPath) && manager.customTypeface == null) {
                        manager.customTypeface = FontManager.loadTypeface(context, fontPath)
                        if (!TextUtils.isEmpty("fonts/sc_bold_02.ttf")) {
                            manager.boldTypeface = FontManager.loadTypeface(context, "fonts/sc_bold_02.ttf")
                        }
                        // MONOSPACE is overwritten only when the site typeface was created and the
                        // common_site_font_resources_enabled resource is false; setting
                        // loaded to true lets the disabled branch restore the default
                        // on a later start.
                        if (manager.customTypeface != null && !context.resources
                                .getBoolean(com.dravator.basic.dao.R.bool.common_site_font_resources_enabled)) {
                            try {
                                val declaredField = Typeface::class.java.getDeclaredField("MONOSPACE")
                                declaredField.isAccessible = true
                                declaredField.set(null, manager.customTypeface)
                                manager.loaded = true
                            } catch (e: Exception) {
                                Logger.e(
                                    "FontManager",
                                    "\u65e7\u7ad9\u70b9\u5b57\u4f53\u53cd\u5c04\u66ff\u6362\u5931\u8d25",
                                    e
                                )
                            }
                        }
                    }
                }
            }
            //主进程 且已设置为包含媒库
            if (SplashManager.isFirstInstallPrivacy(this@Core2Application) && SiteUtil.isSiteGroupO()) {
                // The service is looked up by class and cast to a nullable type, so when the
                // lookup yields null nothing is initialised.
                val mkService = ARouterHelper.findService(MkService::class.java) as MkService?
                if (mkService != null) {
                    mkService.init(this)
                }
            }
        }
        // Push pre-initialisation runs in every process, whatever the privacy state.
        PushManager.getInstance().preInit(this)
        // Special mode forces day mode and persists night=false, which overrides any stored night
        // preference; otherwise the AppCompat default follows NightMode's current flag.
        if (AppThemeInstance.getInstance().isSpecialMode) {
            NightMode.SingleHolder.INSTANCE.isNight = false
            SPUtils.putBoolean(Utils.getContext(), "night", false)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } else {
            if (NightMode.SingleHolder.INSTANCE.isNight) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }

        // Callbacks are invoked in registration order, so the night-mode callback sees each
        // activity event before ActivityLifecycleManager does.
        registerActivityLifecycleCallbacks(NightModeActivityLifecycleCallbacks())
        registerActivityLifecycleCallbacks(ActivityLifecycleManager.INSTANCE)
        //监听应用前后台切换
        ForegroundCallbacks.init(this)
        // init must come first; if the instance is still null, start-up fails with
        // IllegalStateException instead of running without foreground tracking.
        val foregroundCallbacks = ForegroundCallbacks.instance
            ?: throw IllegalStateException("Foreground is not initialised - invoke at least once with parameterised init/get")
        foregroundCallbacks.listeners.add(ForegroundStateListener(this))
    }

    /**
     * Final so subclasses cannot skip forwarding memory events; the statistics call runs before
     * the framework's own handling.
     */
    final override fun onLowMemory() {
        AppStatisticUtils.getInstance().onLowMemory()
        super.onLowMemory()
    }


    /**
     * The trim level is passed unchanged to the statistics helper before the superclass handles
     * it.
     */
    final override fun onTrimMemory(level: Int) {
        AppStatisticUtils.getInstance().onTrimMemory(level)
        super.onTrimMemory(level)
    }
}
