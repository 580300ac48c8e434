/*
 * Checks RequestConfigObserver. On error, it gives the launcher the cached site config if one is
 * stored, and otherwise an empty RequestSiteInfoResult. A result from onNext on a background
 * thread is posted to the main thread, not delivered on the calling thread. The callback records
 * each result with the thread it ran on.
 */
package com.dravator.basic.core.utils

import android.os.Looper
import com.dravator.basic.dao.R
import com.dravator.basic.dao.manager.LocalDataManager
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult
import com.dravator.basic.main.launch.SplashMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeoutException
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class RequestConfigObserverTest {

    @Test
    fun siteConfigReachesTheLauncherOnTheMainThreadAndAnErrorGivesTheCachedOrAnEmptyOne() {
        val activity = Robolectric.buildActivity(SplashMainActivity::class.java).setup().get()
        val got = mutableListOf<Pair<RequestSiteInfoResult, Thread>>()
        val observer = RequestConfigObserver(activity) { got += it to Thread.currentThread() }

        // With nothing cached, the launcher gets a result whose id is null.
        observer.onError(TimeoutException())
        assertNull(got.single().first.id)

        // The cache key is "SiteString-" joined with the site_id string resource; the next error
        // reads it back.
        LocalDataManager(activity).aCache.putString("SiteString-" + activity.getString(R.string.site_id), """{"id":"cached"}""")
        observer.onError(TimeoutException())
        assertEquals("cached", got[1].first.id)

        val fresh = RequestSiteInfoResult()
        // After join the count is still 2, so the result was queued rather than delivered on the
        // worker thread; idling the main looper delivers it.
        thread { observer.onNext(fresh) }.join()
        assertEquals(2, got.size)
        shadowOf(Looper.getMainLooper()).idle()
        // The same instance arrives, and on the main looper's thread.
        assertSame(fresh, got[2].first)
        assertSame(Looper.getMainLooper().thread, got[2].second)
    }
}
