package com.dravator.basic.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.dravator.basic.core.base.ActivityLifecycleManager
import com.dravator.basic.core.crash.CrashHandler
import com.dravator.basic.dao.utils.FontManager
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
        assertTrue(app is Core2Application)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)
        assertNotNull(FontManager.getInstance().customTypeface)
        assertNotNull(FontManager.getInstance().boldTypeface)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertTrue(ForegroundCallbacks.instance!!.listeners.last() is ForegroundStateListener)
        ShadowLog.clear()
        app.onLowMemory()
        app.onTrimMemory(20)
        assertEquals(listOf("low memory", "trim memory, level=20"),
            ShadowLog.getLogsForTag("AppStatistic").map { it.msg })
    }

    @Test
    fun launcherShowsTheSplashScreen() {
        val activity = Robolectric.buildActivity(SplashMainActivity::class.java).setup().get()
        assertEquals(activity, ActivityLifecycleManager.getTopActivity())
        val root = activity.window.decorView
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        assertTrue(texts.contains("News"))
        println("Screen texts: $texts")
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/news-start.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${out.absolutePath}")
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        if (view is TextView && view.isShown && view.text.isNotEmpty()) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
