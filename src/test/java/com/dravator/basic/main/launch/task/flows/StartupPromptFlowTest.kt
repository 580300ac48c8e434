/*
 * Exercises StartupPromptFlow, one launch step that runs a different prompt or background job
 * depending on its mode number, and LaunchFlowChain, which runs such steps in order. Each test
 * calls run(mode), which adds every FlowResult the step reports to results, so counting entries
 * shows how often the step let the launch go on. Steps that open pages do so for a result, and the
 * tests feed that result back through the Robolectric shadow. Steps that fetch data are awaited
 * with waitFor, and site-specific behaviour is set up by writing site JSON into the local cache
 * through site().
 */
package com.dravator.basic.main.launch.task.flows

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.dravator.basic.common.ghost.GhostFragment
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.core.holder.routes
import com.dravator.basic.dao.R
import com.dravator.basic.dao.manager.LocalDataManager
import com.dravator.basic.dao.utils.SiteUtil
import com.dravator.basic.main.activity.QinLaiNagivationActivity
import com.dravator.basic.main.activity.SelectFirstActivity
import com.dravator.basic.main.launch.task.FlowResult
import com.dravator.basic.main.launch.task.LaunchFlowChain
import com.dravator.basic.main.launch.waitFor
import com.dravator.basic.main.widget.OlderEntranceDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class StartupPromptFlowTest {
    /**
     * A fresh activity for each test instance, so dialogs and started pages from one test do not
     * leak into another.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val results = mutableListOf<FlowResult>()
    private fun run(mode: Int) = StartupPromptFlow(activity, mode).invoke { r: FlowResult -> results += r }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun site(json: String) =
        LocalDataManager(activity).aCache.putString("SiteString-" + activity.getString(R.string.site_id), json)

    @Test
    fun theChainRunsEachFlowOnceEvenWhenAFlowReportsTwice() {
        val ran = mutableListOf<String>()
        // The first flow calls next twice; the chain must ignore the second call, so the prompt
        // flow and the final block each run once.
        LaunchFlowChain.run(listOf({ next -> next(FlowResult.Success); next(FlowResult.Success) },
            { next -> ran += "prompt"; next(FlowResult.Success) })) { ran += "done" }
        assertEquals(listOf("prompt", "done"), ran)
    }

    @Test
    fun theOlderEntranceDialogLetsTheLaunchGoOnWhenClosed() {
        run(0)
        val dialog = ShadowDialog.getLatestDialog() as OlderEntranceDialog
        // Nothing is reported while the dialog is open; only closing it lets the launch go on.
        assertTrue(results.isEmpty())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf(FlowResult.Success), results)
    }

    @Test
    fun aFailedChannelPreloadStillLetsTheLaunchGoOn() {
        run(1)
        // The preload runs off the main thread, so its outcome is seen only after waiting, and
        // even its failure reports Success.
        waitFor("the preload") { results.isNotEmpty() }
        assertEquals(listOf(FlowResult.Success), results)
    }

    @Test
    fun theNavigationPageOpensForResultAndItsReturnLetsTheLaunchGoOn() {
        routes(activity.application)
        run(2)
        idle()
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(QinLaiNagivationActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("GHOST_REQUEST_FLAG", false))
        assertTrue(results.isEmpty())
        // Even a cancelled return lets the launch go on, and the helper fragment is gone
        // afterwards.
        shadowOf(activity).receiveResult(started, AppCompatActivity.RESULT_CANCELED, null)
        idle()
        assertEquals(listOf(FlowResult.Success), results)
        assertFalse(activity.supportFragmentManager.fragments.any { it is GhostFragment })
    }

    @Test
    fun theHomeChoiceStoresTheSiteDefaultThenTheChosenPage() {
        routes(activity.application)
        // The site turns on secondHomePageDefault, which the predicate reads back at once.
        site("""{"id":"s","secondHomePageDefault":true}""")
        assertTrue(SiteUtil.isSecondHomePageDefault())
        run(3)
        idle()
        assertTrue(SPUtils.getBoolean(activity, "SHOW_FIRST_SELECT_PAGE"))
        // Before the choice page opens, the site default is stored: true gives selectFragmentType
        // 1.
        assertEquals(1, activity.getSharedPreferences("share_data", 0).getInt("selectFragmentType", -1))
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(SelectFirstActivity::class.java.name, started.component!!.className)
        // The page returns type 0, which replaces the stored 1, and one Success follows.
        shadowOf(activity).receiveResult(started, AppCompatActivity.RESULT_OK, Intent().putExtra("selectFragmentType", 0))
        idle()
        assertEquals(0, activity.getSharedPreferences("share_data", 0).getInt("selectFragmentType", -1))
        assertEquals(listOf(FlowResult.Success), results)
    }

    @Test
    fun sitePredicatesReadTheStoredSiteConfigAndAreFalseWithoutOne() {
        // With no site cached for this id, both predicates are false.
        assertFalse(SiteUtil.isFullscreenSmallVideoSite())
        assertFalse(SiteUtil.isSecondHomePageDefault())
        site("""{"id":"s","smallVideoFullscreen":true}""")
        assertTrue(SiteUtil.isFullscreenSmallVideoSite())
        // A site that sets only smallVideoFullscreen turns on only that predicate.
        assertFalse(SiteUtil.isSecondHomePageDefault())
    }

    @Test
    fun hotWordsForTheUserTagsAndTheStreetTemplateAreKeptThenTheLaunchGoesOn() {
        SPUtils.putBoolean(activity, "SHOW_USER_TAG", true)
        run(4)
        // SHOW_USER_TAG is cleared synchronously, before the hot words come back.
        assertFalse(SPUtils.getBoolean(activity, "SHOW_USER_TAG"))
        waitFor("the hot words") { results.size == 1 }
        // The hot words are stored as one comma-separated string.
        assertEquals("两会,乡村振兴,科技,教育,体育", SPUtils.getString(activity, "USER_TAG_HOT_WORDS"))
        // results is shared, so this second step's report makes the second entry.
        run(6)
        waitFor("the street template") { results.size == 2 }
        assertTrue(SPUtils.getString(activity, "STREET_BIND_TEMPLATE")!!.contains("绑定街道"))
    }

    @Test
    fun lowStorageAsksToCleanAndEitherButtonLetsTheLaunchGoOnWhileEnoughStoragePassesAtOnce() {
        val storage = Environment.getExternalStorageDirectory()
        // ShadowStatFs counts in 4096-byte blocks, so 128,000 available blocks are 500 MiB; with
        // this much space the step reports Success at once, with no dialog.
        ShadowStatFs.registerStats(storage, 1_000_000, 200_000, 128_000)
        run(5)
        assertEquals(listOf(FlowResult.Success), results)

        // With one block fewer available and only 1,000 free, the step asks to clean up and holds
        // its report until a button is pressed.
        ShadowStatFs.registerStats(storage, 1_000_000, 1_000, 127_999)
        run(5)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(1, results.size)
        // Declining reports Success and opens nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(2, results.size)

        run(5)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The positive button opens the internal storage settings and also reports Success, the
        // third entry.
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertEquals(3, results.size)
    }
}
