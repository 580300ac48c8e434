/*
 * Applies the saved dark mode once per process. It reads DarkModeStorage, registers the activity
 * and component callbacks, gives them the mode and overlay flag, refreshes already tracked
 * activities and sets the AppCompat default night mode.
 */
package com.dravator.xinhuasdk.mvvm.theme

import androidx.appcompat.app.AppCompatDelegate
import com.dravator.xinhuasdk.mvvm.base.BaseApplication

object DarkModeManager {

    private val lifecycleCallbacks = DarkModeActivityLifecycleCallbacks()
    private var initialized = false

    /**
     * 读取保存的深色模式，注册页面回调并应用到全局
     */
    fun initialize(application: BaseApplication) {
        if (initialized) return
        val storage = DarkModeStorage.instance
        // With no stored code it writes 1 and starts in LIGHT. A stored code that matches no
        // DarkModeType also falls back to LIGHT.
        val mode = if (storage.mmkv.containsKey("key_dark_mode_code")) {
            val code = storage.modeCode
            DarkModeType.entries.firstOrNull { it.code == code } ?: DarkModeType.LIGHT
        } else{
            storage.modeCode = DarkModeType.LIGHT.code
            DarkModeType.LIGHT
        }
        application.let {
            it.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            it.registerComponentCallbacks(lifecycleCallbacks)
        }
        initialized = true
        // The overlay is kept only in LIGHT mode; any other mode clears the saved flag so the
        // overlay stays off.
        if(mode != DarkModeType.LIGHT) {
            DarkModeStorage.instance.overlayEnabled = false
        }
        val overlayEnabled = DarkModeStorage.instance.overlayEnabled
        lifecycleCallbacks.mode = mode
        lifecycleCallbacks.overlayEnabled = overlayEnabled

        lifecycleCallbacks.overlays.keys.toList().forEach(lifecycleCallbacks::updateOverlay)

        // Calls setDefaultNightMode only when the mode differs, so an unchanged mode is not
        // applied again.
        if (AppCompatDelegate.getDefaultNightMode() != mode.nightMode) {
            AppCompatDelegate.setDefaultNightMode(mode.nightMode)
        }
    }
}
