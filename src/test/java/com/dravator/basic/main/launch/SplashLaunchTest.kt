/*
 * Robolectric tests for the splash launch: SplashMainActivity's privacy prompt, the launch flows
 * run once it is accepted, the guide view, and LaunchFlowChain stepping through flows. The first
 * test clears ARouter's state and resets the initialised flags of DelaySdkInitFlow and
 * PushManager, since these are static and outlive a single test. It then walks acceptance, the
 * update offer, the guide click and the hand-off to NewsActivity. Last, it starts a second splash
 * and checks that this start shows only the update offer. The chain test shows that a flow holds
 * the chain until it calls its next.
 */
package com.dravator.basic.main.launch

import android.app.AlertDialog
import app.callback.LocationPermissionCallback
import com.dravator.basic.main.launch.task.FlowResult
import com.dravator.basic.main.launch.task.LaunchFlowChain
import com.vector.update_app.UpdateAppBean
import com.vector.update_app.listener.IUpdateDialogFragmentListener
import android.os.Looper
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import android.widget.TextView
import com.dravator.basic.core.holder.NewsFlashClickListener
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.core.holder.item
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.news.activity.NewsDetailActivity
import com.dravator.basic.dao.launch.SplashManager
import com.dravator.basic.main.activity.NewsActivity
import com.dravator.basic.main.launch.task.flows.DelaySdkInitFlow
import com.dravator.basic.main.launch.task.flows.answerUpdateOffer
import com.igexin.sdk.PushManager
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
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class SplashLaunchTest {

    @Test
    fun firstStartAsksPrivacyThenRunsTheFlowsAndShowsTheGuideAndALaterStartSkipsBoth() {
        val app = RuntimeEnvironment.getApplication()
        // No ARouter state left by other tests: the walk finds only the routes the app registers.
        ReflectionHelpers.callStaticMethod<Unit>(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "clear")
        // Resetting hasInit lets the launch flows initialise ARouter again, so the later check
        // that it is true proves this run did it.
        ReflectionHelpers.setStaticField(ARouter::class.java, "hasInit", false)
        // Both flags start false, so the later true values can only come from the flows this
        // launch runs.
        DelaySdkInitFlow.initialized = false
        PushManager.getInstance().initialized = false
        val first = Robolectric.buildActivity(SplashMainActivity::class.java).setup().get()
        // The prompt is shown on creation, and until it is accepted nothing is started and push
        // stays uninitialised.
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(prompt.isShowing)
        assertFalse(SplashManager.isFirstInstallPrivacy(app))
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(PushManager.getInstance().initialized)

        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the work posted after acceptance, which leads to the update offer.
        shadowOf(Looper.getMainLooper()).idle()
        // Declines the update offer so the chain can go on.
        answerUpdateOffer(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(SplashManager.isFirstInstallPrivacy(app))
        val content = first.findViewById<ViewGroup>(android.R.id.content)!!
        // The guide view is expected as the last child of the content view.
        waitFor("the splash, the launch flows and the guide") { content.getChildAt(content.childCount - 1) is GuideView }
        // peek rather than next, so the queue is left as it is. Nothing may start while the guide
        // is showing.
        assertNull(shadowOf(app).peekNextStartedActivity())
        (content.getChildAt(content.childCount - 1) as GuideView).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PushManager.getInstance().initialized)
        assertTrue(DelaySdkInitFlow.initialized)
        assertTrue(ReflectionHelpers.getStaticField<Boolean>(ARouter::class.java, "hasInit"))
        // After the guide click, every queued launch task has been taken.
        assertTrue(SplashManager.taskQueue.isEmpty())
        assertEquals(NewsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(first.isFinishing)
        val row = TextView(app)
        // An article item must open NewsDetailActivity.
        NewsFlashClickListener(XYBaseViewHolder(row), 0, item("7", NewsItemBean.TYPE_ARTICLE)).onClick(row)
        assertEquals(NewsDetailActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // The dialog count before the second start. It must grow by exactly one, the update offer,
        // so no privacy prompt is shown again.
        val dialogs = ShadowDialog.getShownDialogs().size
        val later = Robolectric.buildActivity(SplashMainActivity::class.java).setup().get()
        answerUpdateOffer(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size)
        assertEquals(NewsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(later.isFinishing)
    }

    @Test
    fun decliningThePrivacyPromptClosesTheApp() {
        val activity = Robolectric.buildActivity(SplashMainActivity::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Lets the posted finish run. Declining keeps the privacy flag false and starts no
        // activity.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertFalse(SplashManager.isFirstInstallPrivacy(RuntimeEnvironment.getApplication()))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun theChainWaitsForAFlowAndCancellingTheUpdateOfferResumesIt() {
        var listener: IUpdateDialogFragmentListener? = null
        val ran = mutableListOf<String>()
        // The first flow keeps next inside a LocationPermissionCallback and does not call it, so
        // the chain stops after "update".
        LaunchFlowChain.run(listOf({ next -> ran += "update"; listener = LocationPermissionCallback(next) },
            { next -> ran += "prompt"; next(FlowResult.Success) })) { ran += "done" }
        assertEquals(listOf("update"), ran)
        // Cancelling the update dialog through that listener calls next, and the chain runs the
        // second flow and the final block before the call returns.
        listener!!.onUpdateNotifyDialogCancel(UpdateAppBean())
        assertEquals(listOf("update", "prompt", "done"), ran)
    }
}
