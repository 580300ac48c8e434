/*
 * Tests the kit by starting KitExampleApplication under Robolectric and driving its activities,
 * dialogs and storage. Robolectric builds the application before each test, and endProcess clears
 * the kit's in-memory state after it, so every test starts like a new process on whatever files
 * are already on disk. Within one test, restart() repeats that reset and calls onCreate again to
 * act as a relaunch. The other helpers launch KitExampleActivity and idle the main looper, look up
 * the privacy dialog by its "privacy" tag, and read the callbacks registered with the shadow
 * ConnectivityManager to tell whether network monitoring has started.
 */
package com.dravator.xinhuasdk.mvvm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dravator.xinhuasdk.R
import com.dravator.xinhuasdk.databinding.ActivityKitExampleBinding
import com.dravator.xinhuasdk.example.KitExampleActivity
import com.dravator.xinhuasdk.example.KitExampleApplication
import com.dravator.xinhuasdk.mvvm.base.BaseFragment
import com.dravator.xinhuasdk.mvvm.compose.BaseRecyclerComposeActivity
import com.dravator.xinhuasdk.mvvm.ghost.GhostFragment
import com.dravator.xinhuasdk.mvvm.log.XhLog
import com.dravator.xinhuasdk.mvvm.mvi.BaseMviViewModel
import com.dravator.xinhuasdk.mvvm.network.NetworkStateMonitorCallback
import com.dravator.xinhuasdk.mvvm.privacy.BasePrivacyDialog
import com.dravator.xinhuasdk.mvvm.privacy.PrivacyManager
import com.dravator.xinhuasdk.mvvm.privacy.PrivacyState
import com.dravator.xinhuasdk.mvvm.state.UiState
import com.dravator.xinhuasdk.mvvm.storage.MMKVFlowDispatcher
import com.dravator.xinhuasdk.mvvm.storage.MMKVKeyRegistry
import com.dravator.xinhuasdk.mvvm.storage.MMKVManager
import com.dravator.xinhuasdk.mvvm.storage.MMKVOwner
import com.dravator.xinhuasdk.mvvm.theme.DarkModeManager
import com.dravator.xinhuasdk.mvvm.theme.DarkModeStorage
import com.dravator.xinhuasdk.mvvm.theme.DarkModeType
import com.dravator.xinhuasdk.widget.emptyLoadEngine.emptyViewHelp.EmptyLoad
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetwork
import timber.log.Timber
import java.time.Duration

/** The kit from its example app's start: each test starts on a fresh install. */
@RunWith(RobolectricTestRunner::class)
@Config(application = KitExampleApplication::class)
class KitAppTest {

    /**
     * A fragment over the example activity's binding whose onEmptyClick only counts calls, so a
     * test can see when BaseFragment routes a reload tap or a network recovery to it.
     */
    class Page : BaseFragment<ActivityKitExampleBinding>() {
        var emptyClicks = 0
        override fun setupViews() {}
        override fun onEmptyClick() {
            emptyClicks++
        }
    }

    private val app get() = RuntimeEnvironment.getApplication() as KitExampleApplication

    /**
     * An empty list means the kit has not registered its network monitor yet, which is how the
     * tests see that it waits for consent.
     */
    private val networkCallbacks
        get() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks

    /** What a new process would have: the kit's in-memory state gone, its files kept. */
    @After
    fun endProcess() {
        // Cleared so the next onCreate initializes MMKV again instead of finding it already set
        // up.
        MMKVManager.initialized = false
        // The flag is cleared by reflection on the DarkModeManager object. If the field is
        // renamed, this throws in teardown and every test in the class fails.
        DarkModeManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(DarkModeManager, false)
        // Consent state and the actions queued for consent live only in memory, so both are
        // dropped here. A restart must then rebuild them from what was stored.
        PrivacyManager.instance.updateState(PrivacyState.Undecided)
        PrivacyManager.pendingAgreedActions.clear()
    }

    /**
     * Clears memory first so the following onCreate runs against only what earlier steps in the
     * same test wrote to storage.
     */
    private fun restart() {
        endProcess()
        app.onCreate()
    }

    /**
     * Advances the main looper clock by 100 ms, so tasks posted with short delays also run, not
     * only those already due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * setup() takes the activity through create, start, resume and visible. The controller is
     * returned so a test can later pause, stop and destroy it.
     */
    private fun launch() = Robolectric.buildActivity(KitExampleActivity::class.java).setup().also { idle() }

    /**
     * Returns null once the dialog has been dismissed, which the consent tests assert.
     */
    private fun privacyDialog(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentByTag("privacy") as DialogFragment?

    @Test
    fun startSetsUpTheKitAndQueuesNetworkUntilConsent() {
        // The checks after start: the log tree is planted, logging is debuggable, MMKV is
        // initialized, dark mode is light by default, Koin is running, privacy is Undecided and no
        // network callback exists yet.
        assertTrue(Timber.forest().contains(XhLog.tree))
        assertTrue(XhLog.debuggable)
        assertTrue(MMKVManager.initialized)
        assertEquals(DarkModeType.LIGHT.code, DarkModeStorage.instance.modeCode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertNotNull(GlobalContext.getOrNull())
        assertEquals(PrivacyState.Undecided, PrivacyManager.instance.privacyState.value)
        assertTrue(networkCallbacks.isEmpty())
        // Exactly two actions are held back until consent. This count breaks if the application
        // queues more or fewer.
        assertEquals(2, PrivacyManager.pendingAgreedActions.size)

        // Building an EmptyLoad around a view that already has a parent puts the EmptyLoad in that
        // view's place, at index 0 of the parent.
        val parent = FrameLayout(app)
        val content = View(app).also(parent::addView)
        val emptyLoad = EmptyLoad.newBuilder().apply { contentView = content }.build()
        assertEquals(emptyLoad, parent.getChildAt(0))
        // Each show(0..2) places a TextView at child 1. Their texts must be no-data, error and
        // no-network, in that order.
        val texts = (0..2).map {
            emptyLoad.show(it)
            (emptyLoad.getChildAt(1) as TextView).text.toString()
        }
        assertEquals(listOf(R.string.empty_load_no_data, R.string.empty_load_error, R.string.empty_load_no_network).map(app::getString), texts)
        // The content is hidden as INVISIBLE, not GONE, while an overlay shows.
        assertEquals(View.INVISIBLE, content.visibility)
        // State 3 shows something other than a TextView at child 1. State 4 removes the overlay,
        // leaves the content as the only child and makes it visible again.
        emptyLoad.show(3)
        assertFalse(emptyLoad.getChildAt(1) is TextView)
        emptyLoad.show(4)
        assertEquals(1, emptyLoad.childCount)
        assertEquals(View.VISIBLE, content.visibility)
    }

    @Test
    fun consentFromTheDialogRunsQueuedWorkAndSurvivesARestart() {
        // On a fresh install the first launch shows the privacy dialog, and its browse-only button
        // is GONE.
        val activity = launch().get()
        val dialog = privacyDialog(activity)!!
        val root = dialog.requireView()
        assertEquals("温馨提示", root.findViewById<TextView>(R.id.tv_title)!!.text)
        assertEquals(View.GONE, root.findViewById<View>(R.id.btn_browse_only)!!.visibility)
        // The content text must carry exactly two ClickableSpans. Each span must cover exactly one
        // of the two bracketed link texts, in the order getSpans returns them.
        val content = root.findViewById<TextView>(R.id.tv_content)!!.text as Spanned
        val links = content.getSpans(0, content.length, ClickableSpan::class.java)
            .map { content.substring(content.getSpanStart(it), content.getSpanEnd(it)) }
        assertEquals(listOf("《用户协议》", "《隐私政策》"), links)

        // Agreeing dismisses the dialog and stores mode 2 and the current policy version. It also
        // drains the queue. The single network callback that appears shows that draining the queue
        // started network monitoring.
        root.findViewById<View>(R.id.btn_agree)!!.performClick()
        idle()
        assertNull(privacyDialog(activity))
        assertEquals(2, PrivacyManager.instance.privacyModeStorage)
        assertEquals(PrivacyManager.currentVersion, PrivacyManager.instance.policyVersionStorage)
        assertTrue(PrivacyManager.pendingAgreedActions.isEmpty())
        assertEquals(1, networkCallbacks.size)

        // After a restart the stored values alone give FullyAgreed. Nothing is queued again, and a
        // new activity shows no dialog.
        restart()
        assertEquals(PrivacyState.FullyAgreed, PrivacyManager.instance.privacyState.value)
        assertTrue(PrivacyManager.pendingAgreedActions.isEmpty())
        assertNull(privacyDialog(launch().get()))
    }

    /**
     * A minimal concrete BasePrivacyDialog with empty link handlers, so the base class's own
     * disagree behaviour can be tested without the example's dialog.
     */
    class ExitPrompt : BasePrivacyDialog() {
        override fun onUserAgreementClick(context: Context) {}
        override fun onPrivacyPolicyClick(context: Context) {}
    }

    @Test
    fun promotionCancelClosesOnlyThePromptWhileTheBaseDisagreeFinishesTheHost() {
        val activity = launch().get()
        // In the example app's dialog, disagree only closes the dialog; the host activity keeps
        // running.
        privacyDialog(activity)!!.requireView().findViewById<View>(R.id.btn_disagree)!!.performClick()
        idle()
        assertNull(privacyDialog(activity))
        assertFalse(activity.isFinishing)

        ExitPrompt().show(activity.supportFragmentManager, "exit")
        idle()
        val exit = activity.supportFragmentManager.findFragmentByTag("exit") as DialogFragment
        // The base class's disagree finishes the host at once, with no looper idle needed.
        exit.requireView().findViewById<View>(R.id.btn_disagree)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun baseActivityWrapsItsBindingInEmptyLoad() {
        // The base activity fills the title from the string resource, and tv_privacy names the
        // current state (Undecided before consent).
        val activity = launch().get()
        val title = activity.findViewById<TextView>(R.id.tv_title)!!
        assertEquals(app.getString(R.string.kit_example_title), title.text)
        assertTrue(activity.findViewById<TextView>(R.id.tv_privacy)!!.text.contains("Undecided"))
        val emptyLoad = activity.emptyLoad!!
        // The title's parent is the binding root, so EmptyLoad is the binding root's parent.
        // show(1) then puts the error text over it.
        assertEquals(emptyLoad, (title.parent as View).parent)
        emptyLoad.show(1)
        assertEquals(app.getString(R.string.empty_load_error), (emptyLoad.getChildAt(1) as TextView).text)
    }

    @Test
    fun baseFragmentRoutesReloadAndNetworkRecoveryToOnEmptyClick() {
        // A plain FragmentActivity, so only BaseFragment's own wrapping is tested, not any
        // activity behaviour.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = Page()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        idle()
        val emptyLoad = page.requireView().parent as EmptyLoad
        // In state 0, tapping the overlay at child 1 calls onEmptyClick once.
        emptyLoad.show(0)
        emptyLoad.getChildAt(1).performClick()
        assertEquals(1, page.emptyClicks)
        // A fresh callback instance still reaches the page, because NetworkStateMonitor.available
        // is shared. Idling after onLost lets the page see false before the true that counts as a
        // recovery, giving the second call.
        val callback = NetworkStateMonitorCallback()
        callback.onLost(ShadowNetwork.newInstance(1))
        idle()
        callback.onAvailable(ShadowNetwork.newInstance(1))
        idle()
        assertEquals(2, page.emptyClicks)
        // Removing the fragment must also take its EmptyLoad out of the content frame, leaving it
        // empty.
        activity.supportFragmentManager.beginTransaction().remove(page).commitNow()
        assertEquals(0, activity.findViewById<ViewGroup>(android.R.id.content)!!.childCount)
    }

    @Test
    fun composeActivitySetsUpItsWindowAndRetriesFromPageStates() {
        // The font scale is raised before launch, yet the activity must report 1.0, so the compose
        // base pins the font scale.
        RuntimeEnvironment.setFontScale(1.3f)
        val controller = Robolectric.buildActivity(ComposePageActivity::class.java)
        // The theme is set on the controller's activity before setup() so it applies before
        // onCreate.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        idle()
        assertEquals(1.0f, activity.resources.configuration.fontScale)
        val decor = activity.window.decorView
        assertEquals(View.LAYER_TYPE_HARDWARE, decor.layerType)
        assertTrue(WindowInsetsControllerCompat(activity.window, decor).isAppearanceLightStatusBars)

        // A tap at the centre of the decor view. Before any page state is set it must not retry.
        // After PAGE_NO_NETWORK it reaches onClickEmptyLayout once.
        fun tap() {
            touch(decor, MotionEvent.ACTION_DOWN, decor.width / 2f)
            touch(decor, MotionEvent.ACTION_UP, decor.width / 2f)
            idle()
        }
        tap()
        assertEquals(0, activity.retries)
        activity.pageState = BaseRecyclerComposeActivity.PAGE_NO_NETWORK
        idle()
        tap()
        assertEquals(1, activity.retries)

        // A drag from the left edge (x = 2) to a quarter of the width leaves the activity open.
        // The same drag to half the width finishes it, so the swipe-back threshold lies between
        // those two.
        touch(decor, MotionEvent.ACTION_DOWN, 2f)
        touch(decor, MotionEvent.ACTION_MOVE, decor.width / 4f)
        touch(decor, MotionEvent.ACTION_UP, decor.width / 4f)
        assertFalse(activity.isFinishing)
        touch(decor, MotionEvent.ACTION_DOWN, 2f)
        touch(decor, MotionEvent.ACTION_MOVE, decor.width / 2f)
        touch(decor, MotionEvent.ACTION_UP, decor.width / 2f)
        assertTrue(activity.isFinishing)
    }

    /**
     * Sends a single-pointer event at the vertical centre with down time equal to event time and
     * no meta state.
     */
    private fun touch(view: View, action: Int, x: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.height / 2f, 0))
    }

    /**
     * Enabling the overlay in storage and then restarting makes the application start read the
     * saved setting.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun darkModeOverlayAndBarsFollowTheSavedModeUntilDestroy() {
        DarkModeStorage.instance.overlayEnabled = true
        restart()
        val controller = launch()
        val activity = controller.get()
        val decor = activity.window.decorView
        val bars = WindowInsetsControllerCompat(activity.window, decor)
        // With the overlay, status-bar icons must be light-on-dark, and the sampled pixel must not
        // be white.
        assertFalse(bars.isAppearanceLightStatusBars)
        assertTrue(centerPixel(decor) != Color.WHITE)

        // Forcing light bars and then sending a configuration change must put them back, so the
        // kit reapplies the bar appearance on each change.
        bars.isAppearanceLightStatusBars = true
        app.onConfigurationChanged(app.resources.configuration)
        assertFalse(bars.isAppearanceLightStatusBars)

        // After destroy, the same decor view draws white again, so the overlay is removed with the
        // activity.
        controller.pause().stop().destroy()
        assertEquals(Color.WHITE, centerPixel(decor))
    }

    /**
     * Needs NATIVE graphics mode to draw real pixels, and a laid-out view, since createBitmap
     * throws on a zero width or height. It samples the horizontal centre two rows above the
     * bottom.
     */
    private fun centerPixel(view: View): Int {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(view.width / 2, view.height - 2)
    }

    @Test
    fun storageWritesUnderKeysAndPushesToFlows() {
        // Flows are looked up by "<mmkvId>_<storedKey>", here "xh_dark_mode_settings" plus "_"
        // plus "key_overlay_enabled". Writing the property must push true into the flow and store
        // it in that MMKV instance.
        val flow = MutableSharedFlow<Any?>(replay = 1)
        MMKVFlowDispatcher.flows["xh_dark_mode_settings_key_overlay_enabled"] = flow
        DarkModeStorage.instance.overlayEnabled = true
        assertEquals(listOf(true), flow.replayCache)
        assertTrue(MMKV.mmkvWithID("xh_dark_mode_settings", MMKV.SINGLE_PROCESS_MODE, null).decodeBool("key_overlay_enabled", false))
        // The registry maps "<mmkvId>_<propertyName>" to the stored key. The flows map is cleared
        // afterwards because it is shared across tests.
        assertEquals("key_overlay_enabled", MMKVKeyRegistry.keys["xh_dark_mode_settings_overlayEnabled"])
        MMKVFlowDispatcher.flows.clear()

        // The parcelable delegate stores under the property's own name ("point"). Assigning null
        // must fall back to the default Point(0, 0) when read.
        val owner = object : MMKVOwner("parcels") {
            var point by mmkvParcelable<Point>(defaultValue = Point(0, 0))
        }
        owner.point = Point(3, 4)
        assertEquals(Point(3, 4), owner.point)
        assertEquals("point", owner.keyMap["point"])
        owner.point = null
        assertEquals(Point(0, 0), owner.point)
    }

    @Test
    fun ghostFragmentRemovesItselfWhenTheResultComesAndMviStartsIdle() {
        // The ghost fragment launches through its launcher. After the shadow delivers RESULT_OK
        // and the looper idles, the fragment must have removed itself.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val ghost = GhostFragment()
        activity.supportFragmentManager.beginTransaction().add(ghost, "ghost").commitNow()
        ghost.launcher.launch(Intent(Intent.ACTION_VIEW))
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("ghost"))

        // A bare BaseMviViewModel must start in UiState.Idle before any intent is handled.
        assertEquals(UiState.Idle, object : BaseMviViewModel<Unit, Unit>() {}.state.value)
    }
}
