/*
 * Boots the app under Robolectric as the platform would, first the Application class named in the
 * manifest and then the launcher activity, and checks the state they leave behind. Native graphics
 * mode lets the splash screen's view tree be drawn into a real bitmap, which is saved as a PNG
 * while its visible texts are printed. collectTexts walks a view tree depth first and gathers
 * every shown, non-empty text; two tests compare what it gathers with expected screen texts.
 */
package com.dravator.basic.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.dravator.basic.core.base.ActivityLifecycleManager
import com.dravator.basic.core.crash.CrashHandler
import com.dravator.basic.common.widget.SmartRefreshClassicsFooter
import com.dravator.basic.dao.launch.SplashManager
import com.dravator.basic.dao.utils.FontManager
import com.dravator.basic.news.fragment.MultiTypeListener
import com.dravator.xinhuasdk.widget.emptyLoadEngine.emptyViewHelp.EmptyLoad
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dravator.basic.main.launch.SplashMainActivity
import com.dravator.xinhuasdk.base.ForegroundCallbacks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File

/** Starts the news app as Android would: the manifest's Application, then the launcher. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewsAppStartTest {

    @Test
    fun applicationStartsThroughTheManifest() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric creates the manifest's Application before the test, so its onCreate has
        // already run when these checks read what it set up.
        assertTrue(app is Core2Application)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)
        assertNotNull(FontManager.getInstance().customTypeface)
        assertNotNull(FontManager.getInstance().boldTypeface)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // last() requires this listener to have been added after any others.
        assertTrue(ForegroundCallbacks.instance!!.listeners.last() is ForegroundStateListener)
        // Clearing first leaves only the two lines from the memory callbacks under the tag.
        ShadowLog.clear()
        app.onLowMemory()
        app.onTrimMemory(20)
        // The trim level is logged exactly as it was passed.
        assertEquals(listOf("low memory", "trim memory, level=20"),
            ShadowLog.getLogsForTag("AppStatistic").map { it.msg })
    }

    @Test
    fun launcherShowsTheSplashScreen() {
        val activity = Robolectric.buildActivity(SplashMainActivity::class.java).setup().get()
        // The launcher activity must be the one the lifecycle manager reports as top.
        assertEquals(activity, ActivityLifecycleManager.getTopActivity())
        val root = activity.window.decorView
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        assertTrue(texts.contains("News"))
        println("Screen texts: $texts")
        // createBitmap rejects zero sizes, so each side is at least 1 pixel even when the decor
        // view has no size.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/news-start.png")
        // The file path is relative to the working directory; PNG is lossless, so the quality
        // argument has no effect.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${out.absolutePath}")
    }

    @Test
    fun splashManagerSetsTheListAndPageDefaults() {
        val app = RuntimeEnvironment.getApplication()
        // The video player is initialised before the activity is built.
        SplashManager.initVideoPlayer(app)
        val activity = Robolectric.buildActivity(SplashMainActivity::class.java).setup().get()
        val footer = MultiTypeListener(28).createRefreshFooter(activity, SmartRefreshLayout(activity)) as SmartRefreshClassicsFooter
        footer.setNoMoreData(true)
        // After setNoMoreData, the footer title reads "no more data".
        assertEquals("没有更多数据了", footer.titleView.text.toString())
        val content = TextView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(content) })
        // The empty-load page is built around a content view that already has a FrameLayout
        // parent.
        val page = EmptyLoad.builder().setContext(activity).apply { contentView = content }.build()
        // State 1 shows "load failed, tap to retry". Exact list equality means this is the only
        // visible text in the page.
        page.show(1)
        val texts = mutableListOf<String>()
        collectTexts(page, texts)
        assertEquals(listOf("加载失败，点击重试"), texts)
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        // Only visible TextViews with text count. isShown also requires every ancestor to be
        // visible.
        if (view is TextView && view.isShown && view.text.isNotEmpty()) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
