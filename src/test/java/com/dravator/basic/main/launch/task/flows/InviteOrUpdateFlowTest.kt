/*
 * Tests InviteOrUpdateFlow, the launch step that either checks the server for a newer app version
 * or opens the invite page, against a local server whose answers come from the files under
 * stubs/backend/data. Each version check is started through checkUpdate, which returns a probe
 * that turns true once the flow hands control back, and awaitMain polls that probe while running
 * the main looper. answerUpdateOffer waits for the update dialog and taps one of its buttons. The
 * full-launch test reuses it with a real SplashMainActivity.
 */
package com.dravator.basic.main.launch.task.flows

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.AppUtils
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.core.holder.routes
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.main.activity.NewsActivity
import com.dravator.basic.main.activity.UrlActivity
import com.dravator.basic.main.launch.SplashMainActivity
import com.dravator.basic.main.launch.task.FlowResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Runs the main looper, its clock moving on, until [done] holds (the server answers on other threads). */
fun awaitMain(done: () -> Boolean) {
    // The deadline is in wall time, not looper time, because the answer arrives from network
    // threads: 10 s at most.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        // Each pass moves the looper clock 10 ms and then sleeps 10 ms, so the other threads can
        // post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}

/** Waits for the update offer (the version check answered with a newer version) and taps [button] on it. */
fun answerUpdateOffer(button: Int): AlertDialog {
    awaitMain {
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && it.getButton(AlertDialog.BUTTON_POSITIVE)?.text == "升级" } == true
    }
    val offer = ShadowDialog.getLatestDialog() as AlertDialog
    offer.getButton(button).performClick()
    // Idling runs whatever the click posted before the caller checks its effects.
    shadowOf(Looper.getMainLooper()).idle()
    return offer
}

@RunWith(RobolectricTestRunner::class)
class InviteOrUpdateFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    private val data = File("stubs/backend/data")

    private fun checkUpdate(activity: FragmentActivity): () -> Boolean {
        var resumed = false
        // The continuation only records that it ran; the FlowResult it carries is ignored.
        InviteOrUpdateFlow(activity, app).invoke { _: FlowResult -> resumed = true }
        // Returned as a probe, so awaitMain can poll it until the flow resumes.
        return { resumed }
    }

    @Test
    fun theLaunchOffersTheServersNewerVersionAndDownloadsIt() {
        // Marked as accepted for this version, so the real splash gets past the privacy step and
        // on to the update check.
        SPUtils.putBoolean(app, "FIRST_INSTALL_PRIVACY" + AppUtils.getAppVersionName(), true)
        DelaySdkInitFlow.initialized = true
        val splash = Robolectric.buildActivity(SplashMainActivity::class.java).setup().get()
        val offer = answerUpdateOffer(AlertDialog.BUTTON_POSITIVE)
        assertEquals("发现新版本 2.0.0", shadowOf(offer).title.toString())
        val started = mutableListOf<Intent>()
        awaitMain {
            // Drains every intent started so far into the list until the VIEW intent shows up,
            // since the main page and the installer view may start in either order.
            generateSequence { shadowOf(app).nextStartedActivity }.toCollection(started)
            started.any { it.action == Intent.ACTION_VIEW }
        }
        assertTrue(started.any { it.component?.className == NewsActivity::class.java.name })
        // The APK is saved in the splash's external cache dir under a name carrying the offered
        // version, news-2.0.0.apk, and the VIEW intent points at that file.
        val file = File(splash.externalCacheDir, "news-2.0.0.apk")
        assertEquals(Uri.fromFile(file), started.single { it.action == Intent.ACTION_VIEW }.data)
        // The saved bytes must equal the server's file, so a partial or wrong download fails here.
        assertEquals(File(data, "app/news-2.0.0.apk").readText(), file.readText())
    }

    @Test
    fun noOfferWhenTheInstalledVersionIsNotOlderOrTheCheckFailsAndTheLaunchGoesOn() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Editing the package info changes the version the flow reads as installed.
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        // Dialogs already shown are counted first, so only new ones count at the end.
        val dialogs = ShadowDialog.getShownDialogs().size
        // The same version, 2.0.0, and a newer one, 2.1, must each resume the launch with no
        // offer.
        for (installed in listOf("2.0.0", "2.1")) {
            info.versionName = installed
            awaitMain(checkUpdate(activity))
        }
        info.versionName = "1.0"
        val version = File(data, "json/version.json")
        val away = File(data, "json/version.json.away")
        // Renaming the version file away makes the server's version check fail.
        assertTrue(version.renameTo(away))
        try {
            awaitMain(checkUpdate(activity))
        } finally {
            // Restored in finally, so a timeout does not leave the data broken for other tests.
            away.renameTo(version)
        }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun decliningTheOfferResumesTheLaunchWithoutDownloading() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val resumed = checkUpdate(activity)
        answerUpdateOffer(AlertDialog.BUTTON_NEGATIVE)
        // Declining resumes the flow and starts nothing, so no download or install view is opened.
        assertTrue(resumed())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theInvitePageOpensForResultAndItsResultResumesTheLaunch() {
        routes(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var resumed = false
        // With the application first and the activity second, the flow opens the invite page.
        InviteOrUpdateFlow(app, activity).invoke { _: FlowResult -> resumed = true }
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(UrlActivity::class.java.name, started.intent.component!!.className)
        val bean = IntentCompat.getParcelableExtra(started.intent, "web_bean", WebBean::class.java)!!
        assertEquals("https://www.newsapp.example/h5/InvitePage/index.html#/", bean.url)
        // The default of true in this lookup means the check fails if the extra is missing.
        assertFalse(started.intent.getBooleanExtra("getHtmlTitle", true))
        // The flow waits for the invite page's result before resuming.
        assertFalse(resumed)

        // Delivering RESULT_OK resumes the flow, and no fragment tagged GhostFragment is left
        // behind.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(resumed)
        assertNull(activity.supportFragmentManager.findFragmentByTag("GhostFragment"))
    }
}
