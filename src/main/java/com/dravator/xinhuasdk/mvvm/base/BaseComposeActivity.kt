/*
 * Base Compose activity whose final lifecycle methods set up the window before any content is
 * shown. attachBaseContext applies the font scale. onCreate creates the swipe-back helper, applies
 * gray mode and turns on edge-to-edge with transparent bars and dark icons. It then routes network
 * recovery to onClickEmptyLayout, and only after that calls composeContent(0). The helper created
 * in onCreate is reused in onPostCreate, and the default content requires the instance to be a
 * BaseRecyclerComposeActivity.
 */
package com.dravator.xinhuasdk.mvvm.base

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.view.WindowInsetsControllerCompat
import com.dravator.xinhuasdk.base.swipeback.SwipeBackActivityBase
import com.dravator.xinhuasdk.base.swipeback.SwipeBackActivityHelper
import com.dravator.xinhuasdk.gray.GraySetting
import com.dravator.xinhuasdk.mvvm.compose.BaseRecyclerComposeActivity
import com.dravator.xinhuasdk.mvvm.network.doOnNetworkRecovered
import com.dravator.xinhuasdk.utils.FontScaleSetting

@Suppress("LeakingThis")
abstract class BaseComposeActivity : AppCompatActivity(), SwipeBackActivityBase {

    private var swipeBackHelper: SwipeBackActivityHelper? = null

    /**
     * Runs before onCreate, so the font scale is applied to the base context before any resources
     * are read; final so subclasses cannot skip it.
     */
    final override fun attachBaseContext(newBase: Context) {
        FontScaleSetting.getInstance().changeFontScale(newBase)
        super.attachBaseContext(newBase)
    }

    /**
     * Throws NullPointerException unless this instance is a BaseRecyclerComposeActivity;
     * subclasses can override it to change that check.
     */
    open fun ensureRecyclerActivity() {
        if (this !is BaseRecyclerComposeActivity) throw NullPointerException()
    }

    @Composable
    open fun getWindowInsets(): WindowInsets = WindowInsets.systemBars

    // 默认使用 BaseRecyclerComposeActivity
    @Composable
    open fun composeContent(state: Int) {
        // The default content checks the type twice, once inside composeLayout and again through
        // ensureRecyclerActivity.
        composeLayout {
            ensureRecyclerActivity()
        }
    }

    @Composable
    abstract fun composePage(state: Int)

    /**
     * Called when the empty layout is clicked.
     */
    open fun onClickEmptyLayout() {
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.extras

        // Kept in a field so onPostCreate can finish setup on the same helper instance.
        swipeBackHelper = SwipeBackActivityHelper(this).apply {
            onActivityCreate()
        }

        GraySetting.getInstance().setGrayActivityMode(window)

        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                Color.TRANSPARENT, Color.TRANSPARENT
            ), navigationBarStyle = SystemBarStyle.light(
                Color.TRANSPARENT, Color.TRANSPARENT
            )
        )
        WindowInsetsControllerCompat(window, window.decorView).apply {
            // 状态栏图标黑色
            isAppearanceLightStatusBars = true
            // 导航栏图标黑色
            isAppearanceLightNavigationBars = true
        }

        // When the network comes back, the empty-layout click is replayed so the page can reload.
        doOnNetworkRecovered {
            onClickEmptyLayout()
        }

        setContent {
            composeContent(0)
        }
    }

    final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        swipeBackHelper?.onPostCreate()
    }

    // 全屏容器包裹页面内容
    @Composable
    fun composeLayout(
        content: @Composable () -> Unit,
    ) {
        // This check is inline, so overriding ensureRecyclerActivity does not let other subclasses
        // use composeLayout.
        if (this !is BaseRecyclerComposeActivity) throw NullPointerException()
        Box(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.fillMaxSize()) {
                content()
            }
        }
    }
}
