/*
 * Base activity that inflates its view binding from the subclass's generic argument, sets up
 * edge-to-edge system bars and swipe-back, then hands over to initViews. The lifecycle overrides
 * are final, so subclasses customise only through initViews. initViews runs last, after the
 * binding, the insets padding, the EmptyLoad helper and the network-recovery hook are all in
 * place.
 */
package com.dravator.xinhuasdk.mvvm.base

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding

import com.dravator.xinhuasdk.base.swipeback.SwipeBackActivityBase
import com.dravator.xinhuasdk.base.swipeback.SwipeBackActivityHelper
import com.dravator.xinhuasdk.gray.GraySetting
import com.dravator.xinhuasdk.mvvm.network.doOnNetworkRecovered
import com.dravator.xinhuasdk.utils.FontScaleSetting
import com.dravator.xinhuasdk.widget.emptyLoadEngine.emptyViewHelp.EmptyLoad

/**
 * 基础Activity类
 * 集成ViewBinding
 *
 * @param <VB> ViewBinding类型
 */
abstract class BaseActivity<VB : ViewBinding>(
) : AppCompatActivity(), SwipeBackActivityBase {
    /**
     * Built in onCreate before initViews, so it is null until then and usable from initViews on.
     */
    var emptyLoad: EmptyLoad? = null

    /**
     * ViewBinding实例
     */
    protected lateinit var binding: VB

    /**
     * Created in onCreate and reused in onPostCreate, which the framework calls afterwards.
     */
    private var swipeBackHelper: SwipeBackActivityHelper? = null

    /**
     * 初始化视图
     */
    protected abstract fun initViews()

    /**
     * final关键字确保子类不能覆写此方法
     */
    final override fun attachBaseContext(newBase: Context) {
        // The singleton is obtained before super.attachBaseContext, so it exists before the base
        // context is attached.
        FontScaleSetting.getInstance()
        super.attachBaseContext(newBase)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取Intent Extras
        intent.extras

        swipeBackHelper = SwipeBackActivityHelper(this)
        swipeBackHelper?.onActivityCreate()

        // 获取灰色设置实例与窗口
        GraySetting.getInstance()
        window

        //状态栏和导航栏深色文字模式（白色背景适配）
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT), navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // true requests dark icons on the status and navigation bars, for the light content that
        // shows through the transparent bars.
        windowInsetsController.isAppearanceLightStatusBars = true
        windowInsetsController.isAppearanceLightNavigationBars = true

        // 通过反射动态创建 ViewBinding 实例
        binding = resolveTypeArgument(javaClass, BaseActivity::class.java)?.let { clazz ->
            val inflateMethod = clazz.getMethod("inflate", LayoutInflater::class.java)
            // invoke gets a null receiver because a binding class's inflate(LayoutInflater) is
            // static. A null from resolve reaches error(), which throws IllegalStateException.
            @Suppress("UNCHECKED_CAST")
            inflateMethod.invoke(null, getLayoutInflater()) as VB
        } ?: error("未找到 ViewBinding 泛型，请检查继承参数或重写 inflateViewBinding()")

        // 设置内容视图
        setContentView(binding.root)
        // 处理系统栏窗口插图
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Content is drawn under the bars after enableEdgeToEdge, so padding the root by the
            // system-bar insets keeps it clear of them. Returning the insets unchanged passes them
            // on to child views.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        emptyLoad = EmptyLoad.builder()
            .setContext(this)
            .setRetry { _: View? -> }
            .build()

        // 自动订阅网络恢复事件
        doOnNetworkRecovered {
        }

        // 初始化视图
        initViews()
    }

    final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Completes the swipe-back setup that onActivityCreate began in onCreate.
        swipeBackHelper?.onPostCreate()
    }
}
