/*
 * Start command of the kit's example app (see the README): runs KitExampleApplication and its
 * screen under Robolectric as a new user would, gives consent in the privacy dialog, restarts the
 * app, prints the texts on screen at each step and writes target/kit-start.png.
 */
package com.dravator.xinhuasdk.example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dravator.xinhuasdk.R
import com.dravator.xinhuasdk.mvvm.privacy.PrivacyManager
import com.dravator.xinhuasdk.mvvm.privacy.PrivacyState
import com.dravator.xinhuasdk.mvvm.storage.MMKVManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = KitExampleApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KitStart {

    @Test
    fun start() {
        var activity = launch("First start")
        val dialog = activity.supportFragmentManager.findFragmentByTag("privacy") as DialogFragment
        dialog.requireDialog().findViewById<View>(R.id.btn_agree)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        printTexts("After agreeing", activity.window.decorView)
        activity.finish()

        // A new process: the in-memory state is gone and the app starts again from its files.
        MMKVManager.initialized = false
        PrivacyManager.instance.updateState(PrivacyState.Undecided)
        RuntimeEnvironment.getApplication().onCreate()
        activity = launch("After a restart")

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/kit-start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote ${png.absolutePath} (${bitmap.width}x${bitmap.height})")
    }

    private fun launch(step: String): KitExampleActivity {
        val activity = Robolectric.buildActivity(KitExampleActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        printTexts(step, activity.window.decorView)
        val dialog = activity.supportFragmentManager.findFragmentByTag("privacy") as DialogFragment?
        dialog?.dialog?.window?.decorView?.let { printTexts("$step, privacy dialog", it) }
        return activity
    }

    private fun printTexts(step: String, root: View) {
        println("== $step")
        fun visit(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotEmpty()) println("  ${view.text}")
            if (view is ViewGroup) (0 until view.childCount).forEach { visit(view.getChildAt(it)) }
        }
        visit(root)
    }
}
