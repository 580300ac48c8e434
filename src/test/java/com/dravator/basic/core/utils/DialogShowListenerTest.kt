/*
 * Checks that DialogShowListener, given a Ref to a CommonDialog, reads the dialog from the Ref
 * when onShow runs. It start-aligns the message and sets its line spacing multiplier to 1.4, while
 * the message text itself is unchanged.
 */
package com.dravator.basic.core.utils

import android.app.Activity
import android.view.Gravity
import com.dravator.xinhuasdk.widget.dialog.CommonDialog
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class DialogShowListenerTest {
    @Test
    fun shownDialogsMessageIsStartAlignedWithWiderLines() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ref = Ref.ObjectRef<CommonDialog>()
        // The Ref is still empty here and is filled on the next line, so the listener must read it
        // only when onShow runs.
        val listener = DialogShowListener(ref, 0)
        ref.element = CommonDialog.Builder(activity).dialog.apply { message = "a long notice"; showDialog() }
        val text = ref.element.contentTextView!!
        // Forcing CENTER first makes the gravity assert prove that onShow changed it.
        text.gravity = Gravity.CENTER
        listener.onShow(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("a long notice", text.text.toString())
        // Masking with the relative horizontal mask ignores vertical gravity bits and keeps START
        // distinct from LEFT.
        assertEquals(Gravity.START, text.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
        assertEquals(1.4f, text.lineSpacingMultiplier, 0.001f)
    }
}
