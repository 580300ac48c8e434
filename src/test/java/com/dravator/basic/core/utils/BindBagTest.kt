/*
 * Checks how BindBagObserver handles a bind-check response. A true result with type 1 opens the
 * pay page with the QR code, and with type 2 it opens the base page with a pay code. Type 3 opens
 * nothing for either result. A false result for type 1 shows a confirm-only dialog. A non-200 code
 * or an error opens the page with no path. Opened pages are read back from the SDK's log tag,
 * which opened() drains, so each assertion sees only what was logged since the previous one.
 */
package com.dravator.basic.core.utils

import android.app.AlertDialog
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dravator.basic.common.base.BaseResponse3
import com.dravator.basic.common.http.dac.GsonUtils
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BindBagTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own started activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * The anonymous TypeToken keeps the Boolean type argument through erasure, so data parses as a
     * Boolean rather than a bare JSON value.
     */
    private fun response(json: String): BaseResponse3<Boolean> =
        GsonUtils.gson.fromJson(json, object : TypeToken<BaseResponse3<Boolean>>() {}.type)

    /** The mini-program page opened since the last call, or null. */
    private fun opened(): String? {
        val logs = ShadowLog.getLogsForTag("DCUniMPSDK")
        // Clearing here makes the next call see only entries logged after this one, and lastOrNull
        // keeps only the newest if several were logged.
        ShadowLog.clear()
        return logs.lastOrNull()?.msg
    }

    @Test
    fun boundCheckOpensThePayPageUnboundAsksFirstAndFailureOpensTheBasePage() {
        // Drops anything the activity setup logged under the tag, so the first opened() reflects
        // only this observer.
        ShadowLog.clear()
        BindBagObserver(activity, 1, "Q1").onNext(response("{\"code\":200,\"data\":true}"))
        assertEquals("open MediaConvergenceXinhua-zjfk at /pay?qrCode=Q1", opened())
        BindBagObserver(activity, 2, "Q1").onNext(response("{\"code\":200,\"data\":true}"))
        assertEquals("open MediaConvergenceXinhua-zjfk at /?payCode=1", opened())
        // Type 3 opens nothing on either result and shows no dialog; the two asserts after these
        // calls cover both.
        BindBagObserver(activity, 3, "Q1").onNext(response("{\"code\":200,\"data\":true}"))
        BindBagObserver(activity, 3, "Q1").onNext(response("{\"code\":200,\"data\":false}"))
        assertNull(opened())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // Not bound: a confirm-only dialog whose confirm opens the base page.
        BindBagObserver(activity, 1, "Q1").onNext(response("{\"code\":200,\"data\":false}"))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        val negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        // The dialog counts as confirm-only whether the negative button is missing or present but
        // not visible.
        assertTrue(negative == null || negative.visibility != View.VISIBLE)
        assertNull(opened())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The click's work is posted to the main looper, so it must run before the log is read.
        ShadowLooper.idleMainLooper()
        // "at null" means the page was opened with no path, the same outcome the failure cases
        // below expect.
        assertEquals("open MediaConvergenceXinhua-zjfk at null", opened())

        // Code 500 takes the failure route even though data is true.
        BindBagObserver(activity, 1, "Q1").onNext(response("{\"code\":500,\"data\":true}"))
        assertEquals("open MediaConvergenceXinhua-zjfk at null", opened())
        // An error with type 2 also opens the page with no path, not the payCode path.
        BindBagObserver(activity, 2, "Q1").onError(RuntimeException("offline"))
        assertEquals("open MediaConvergenceXinhua-zjfk at null", opened())
    }
}
