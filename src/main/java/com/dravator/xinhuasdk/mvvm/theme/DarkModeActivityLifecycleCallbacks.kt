/*
 * Tracks every live activity and keeps two pieces of per-activity state in step with the mode and
 * overlayEnabled fields set by DarkModeManager. These are a translucent black drawable on the
 * decor view's overlay and the saved original icon style of the status and navigation bars. Start
 * and resume call updateOverlay, which adds or removes the drawable and then updates the bars. A
 * configuration change refreshes only the bars, and destroy tears both down so no Activity stays
 * referenced.
 */
package com.dravator.xinhuasdk.mvvm.theme

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.WindowInsetsControllerCompat

/**
 * 为各页面维护深色遮罩与系统栏图标风格
 */
internal class DarkModeActivityLifecycleCallbacks :
    Application.ActivityLifecycleCallbacks,
    ComponentCallbacks2 {

    /**
     * A key, even with a null value, marks an activity as created and not yet destroyed, and a
     * non-null value is its installed overlay. Callers iterate the keys to reach every live
     * activity.
     */
    val overlays = mutableMapOf<Activity, DarkModeOverlay?>()
    private val appearances = mutableMapOf<Activity, SystemBarAppearance?>()
    var overlayEnabled = false
    @ColorInt
    private val overlayColor = Color.argb(90, 0, 0, 0)
    var mode = DarkModeType.LIGHT

    /**
     * 判断当前页面阴影显隐
     */
    fun updateOverlay(activity: Activity) {
        var overlay = overlays[activity]
        if (overlayEnabled) {
            if (overlay == null) {
                overlay = DarkModeOverlay(activity, overlayColor)
                overlays[activity] = overlay
            }
        } else {
            // Disabling removes the overlay but stores null instead of dropping the key, so the
            // activity stays tracked for later refreshes.
            if (overlay != null) {
                val view = overlay.view
                view.overlay.remove(overlay.drawable)
                view.removeOnLayoutChangeListener(overlay.layoutListener)
                view.invalidate()
                overlays[activity] = null
            }
        }
        updateSystemBars(activity)
    }

    /**
     * 深色显示时强制系统栏使用非浅色图标，否则恢复页面原有风格
     */
    private fun updateSystemBars(activity: Activity) {
        val controller = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        // For example, mode FOLLOW_SYSTEM with a uiMode whose night bits equal UI_MODE_NIGHT_YES
        // forces the override, and so does an enabled overlay in any mode.
        val shouldForceLight = overlayEnabled ||
            mode == DarkModeType.DARK ||
            (mode == DarkModeType.FOLLOW_SYSTEM &&
                (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES)

        // Only an activity whose style was saved gets restored; bars that were never overridden
        // are left untouched.
        if (!shouldForceLight) {
            appearances.remove(activity)?.let {
                controller.isAppearanceLightStatusBars = it.lightStatusBar
                controller.isAppearanceLightNavigationBars = it.lightNavigationBar
            }
            return
        }

        // 首次覆盖前保存页面原有的系统栏风格，用于之后恢复
        if (appearances[activity] == null) {
            appearances[activity] = SystemBarAppearance(
                lightStatusBar = controller.isAppearanceLightStatusBars,
                lightNavigationBar = controller.isAppearanceLightNavigationBars
            )
        }
        // Setting both flags to false gives light-colored bar icons, readable over a dark
        // background or the black overlay.
        controller.isAppearanceLightStatusBars = false
        controller.isAppearanceLightNavigationBars = false
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        overlays[activity] = null
    }

    override fun onActivityStarted(activity: Activity) {
        updateOverlay(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        updateOverlay(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // no-op
    }

    override fun onActivityStopped(activity: Activity) {
        // no-op
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // no-op
    }

    override fun onActivityDestroyed(activity: Activity) {
        val overlay = overlays.remove(activity)
        if (overlay != null) {
            val view = overlay.view
            view.overlay.remove(overlay.drawable)
            view.removeOnLayoutChangeListener(overlay.layoutListener)
            view.invalidate()
        }
        appearances.remove(activity)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only the bar style depends on uiMode, so the bars of each tracked activity are
        // recomputed and overlays are left as they are.
        overlays.keys.toList().forEach(::updateSystemBars)
    }

    override fun onLowMemory() {
        // no-op
    }

    override fun onTrimMemory(level: Int) {
        // no-op
    }

    class DarkModeOverlay(activity: Activity, @ColorInt color: Int) {

        val view = activity.window.decorView
        val drawable = ColorDrawable(color)
        val layoutListener = View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            drawable.setBounds(0, 0, v.width, v.height)
        }

        init {
            // The decor view may not be laid out yet, so these first bounds can be empty. The
            // layout listener resizes the drawable to the view on every later layout.
            drawable.setBounds(0, 0, view.width, view.height)
            view.overlay.add(drawable)
            view.addOnLayoutChangeListener(layoutListener)
        }
    }

    private data class SystemBarAppearance(
        val lightStatusBar: Boolean,
        val lightNavigationBar: Boolean
    )
}
