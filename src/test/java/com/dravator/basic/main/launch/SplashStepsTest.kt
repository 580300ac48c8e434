/*
 * Drives the splash screen under Robolectric: a created SplashMainActivity fetches the site's
 * advert, caches it, shows it in SplashAdvertFragment and then hands over to NewsActivity, and the
 * tests check each of those steps from outside. waitFor advances the main looper clock in small
 * steps while background threads deliver, and the flow tests in the package below reuse it.
 * nextPage builds on waitFor: it dismisses any offer dialog and waits for the first started
 * activity. Every test relies on accepted() having marked privacy and delayed SDK setup as done.
 */
package com.dravator.basic.main.launch

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.blankj.utilcode.util.AppUtils
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.core.utils.SplashActionFunction
import com.dravator.basic.dao.manager.LocalDataManager
import com.dravator.basic.dao.model.response.main.SplashADResult
import com.dravator.basic.main.activity.NewsActivity
import com.dravator.basic.main.launch.task.flows.DelaySdkInitFlow
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.HttpException
import retrofit2.Response
import java.time.Duration

/** Waits, moving the main looper's clock on, until [done]; the splash's requests run on Rx threads. */
fun waitFor(what: String, done: () -> Boolean) {
    // Up to 600 rounds of 50 ms looper time plus a 20 ms sleep, so at most 30 s of simulated clock
    // and 12 s of sleeping, with done checked after each advance.
    repeat(600) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        // The real sleep gives the Rx threads wall time to finish, since idling the looper does
        // not run them.
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
}

/** The page the launch opened next, once it opened one; an offer a launch flow shows on the way is declined. */
fun nextPage(app: Application): Intent {
    // Each poll first taps the negative button of a showing AlertDialog, so an offer such as the
    // update prompt is declined and the launch goes on; it then checks for a started activity
    // without consuming it.
    waitFor("the next page") {
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(AlertDialog.BUTTON_NEGATIVE)?.performClick()
        shadowOf(app).peekNextStartedActivity() != null
    }
    // Consumes the started intent, so a later peek or nextStartedActivity sees only what came
    // after it.
    return shadowOf(app).nextStartedActivity
}

@RunWith(RobolectricTestRunner::class)
class SplashStepsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun accepted() {
        // The key carries the installed version name, so acceptance holds for this version only;
        // with this and the flag below set, the launch flows that check them treat both as done.
        SPUtils.putBoolean(app, "FIRST_INSTALL_PRIVACY" + AppUtils.getAppVersionName(), true)
        DelaySdkInitFlow.initialized = true
    }

    private fun advert(activity: SplashMainActivity): SplashAdvertFragment {
        // single() below fails if the fragment was added twice, so this also checks that the
        // advert is shown once.
        waitFor("the advert") { activity.supportFragmentManager.fragments.any { it is SplashAdvertFragment } }
        return activity.supportFragmentManager.fragments.filterIsInstance<SplashAdvertFragment>().single()
    }

    @Test
    fun theSiteAdvertIsCachedUnderItsSiteKeyShownForItsHoldTimeThenTheMainPageOpens() {
        val activity = Robolectric.buildActivity(SplashMainActivity::class.java).setup().get()
        val fragment = advert(activity)
        // The advert list is cached under SplashADResult followed by the site id from resources,
        // so each site keeps its own entry.
        val cached = LocalDataManager(activity).aCache.getAsObject(SplashADResult::class.java,
            "SplashADResult" + activity.getString(com.dravator.basic.dao.R.string.site_id)) as SplashADResult
        assertEquals("http://127.0.0.1:18080/json/splash.png", cached.list.single().imgUrl)
        // One cached advert gives one page in the pager.
        assertEquals(1, fragment.viewPager.adapter!!.itemCount)
        assertNull(shadowOf(app).peekNextStartedActivity())

        // 1.5 s of clock after the advert appeared is still inside its hold time, so no page may
        // have started yet; nextPage then moves on in 50 ms steps until the main page opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertNull("the advert holds 2 s", shadowOf(app).peekNextStartedActivity())
        assertEquals(NewsActivity::class.java.name, nextPage(app).component!!.className)
        // Leading on also finishes the splash activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun skippingOrTappingTheAdvertLeadsOnOnce() {
        val activity = Robolectric.buildActivity(SplashMainActivity::class.java).setup().get()
        val fragment = advert(activity)
        // The skip button leads on at once, without waiting out the hold.
        fragment.tvSkip.performClick()
        assertEquals(NewsActivity::class.java.name, nextPage(app).component!!.className)
        // A second lead-on call, SplashActionFunction kind 4 with 0, comes after the page has
        // opened; the 3 s that follow cover the advert's hold, and nothing further may start.
        SplashActionFunction(activity, 4)(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aFailedAdvertAnswerIsAnErrorAndNoAdvertsLeadStraightOn() {
        // Built but never created, so the splash starts no requests of its own and only the direct
        // calls below act.
        val activity = Robolectric.buildActivity(SplashMainActivity::class.java).get()
        try {
            // Kind 0 given an error response throws HttpException carrying its status, here 404.
            SplashActionFunction(activity, 0)(Response.error<Any>(404, "".toResponseBody()))
            fail()
        } catch (e: HttpException) {
            assertEquals(404, e.code())
        }
        // Kind 2 with an empty advert list leads straight to the main page, and no advert fragment
        // is ever added.
        SplashActionFunction(activity, 2)(emptyList<Any>())
        assertEquals(NewsActivity::class.java.name, nextPage(app).component!!.className)
        assertFalse(activity.supportFragmentManager.fragments.any { it is SplashAdvertFragment })
    }
}
