/*
 * Tests, under Robolectric, two dispatchers whose behaviour is chosen by a kind number.
 * FunctionDispatcher covers key-value reads and writes on an MMKV store and a size calculation.
 * MultiFunctionAdapter covers media bundle round trips, easing and colour transfer curves, and
 * window-inset handling. The last test checks that Glide options and requests keep their settings
 * through chaining, locking, applying and cloning.
 */
package com.dravator.basic.merged

import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.camera.core.processing.concurrent.FunctionDispatcher
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.media3.common.Format
import androidx.media3.common.Label
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import app.callbacks.MultiFunctionAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.dravator.xinhuasdk.imageloader.config.GlideOptions
import com.dravator.xinhuasdk.imageloader.config.GlideRequest
import com.tencent.mmkv.MMKV
import net.dravator.miniprogram.core.MiniProgramActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MergedDispatchersTest {

    @Test
    fun functionDispatcherReadsAndWritesMmkvKeys() {
        // MMKV needs to be initialised with a context before any store can be opened.
        MMKV.initialize(RuntimeEnvironment.getApplication(), null)
        val mmkv = MMKV.mmkvWithID("dispatcher", MMKV.SINGLE_PROCESS_MODE, null)
        // Kind 12 reads an int, falling back to the given default of 7 while the key is absent.
        // Kind 13 writes 3 and returns true, after which kind 12 returns 3 and ignores the
        // default.
        assertEquals(7, FunctionDispatcher(12)(mmkv, "count", 7))
        assertEquals(true, FunctionDispatcher(13)(mmkv, "count", 3))
        assertEquals(3, FunctionDispatcher(12)(mmkv, "count", 7))
        // Kinds 14 and 15 do the same for booleans: the read gives false until the write stores
        // true.
        assertEquals(false, FunctionDispatcher(14)(mmkv, "seen", false))
        FunctionDispatcher(15)(mmkv, "seen", true)
        assertEquals(true, FunctionDispatcher(14)(mmkv, "seen", false))
        // A 300 by 200 picture shown 600 wide is 400 high.
        assertEquals(400, FunctionDispatcher(7)(300, 200, 600))
    }

    @Test
    fun bundleConversionsRoundTrip() {
        val subtitle = MediaItem.SubtitleConfiguration.Builder(Uri.parse("https://example.com/a.vtt"))
            .setMimeType(MimeTypes.TEXT_VTT).setLanguage("zh").setRoleFlags(2).setId("s1").build()
        // Kind 27 turns the subtitle into a Bundle and kind 28 turns it back. Equality shows that
        // the mime type, language, role flags and id all survive the round trip.
        val bundle = MultiFunctionAdapter(27).apply(subtitle) as Bundle
        assertEquals(subtitle, MultiFunctionAdapter(28).apply(bundle))

        val format = Format.Builder().setId("v1").setSampleMimeType(MimeTypes.VIDEO_H264).setWidth(640)
            .setHeight(360).setFrameRate(25f).setLabels(listOf(Label("zh", "中文")))
            .setInitializationData(listOf(byteArrayOf(1, 2), byteArrayOf(3))).build()
        // Kind 3 rebuilds a Format from its own bundle, labels and initialization data included.
        assertEquals(format, MultiFunctionAdapter(3).apply(format.toBundle()))
        // Kind 26 formats a label as its language, a colon and a space, then its text.
        assertEquals("zh: 中文", MultiFunctionAdapter(26).apply(Label("zh", "中文")))
    }

    @Test
    fun easingAndTransferCurvesGiveTheirValues() {
        // The kind 13 curve is pinned at 0 and 1 and maps 0.54545456 to 0.75. Kind 2 returns 0.3
        // unchanged.
        assertEquals(0.0f, MultiFunctionAdapter(13).transform(0f), 0f)
        assertEquals(1.0f, MultiFunctionAdapter(13).transform(1f), 1e-5f)
        assertEquals(0.75f, MultiFunctionAdapter(13).transform(0.54545456f), 1e-5f)
        assertEquals(0.3f, MultiFunctionAdapter(2).transform(0.3f), 0f)
        val srgb = ColorSpaces.Srgb as androidx.compose.ui.graphics.colorspace.Rgb
        // Kind 16 is expected to equal the sRGB encoding transfer at 0.214.
        assertEquals(srgb.oetf(0.214), MultiFunctionAdapter(16).invoke(0.214), 1e-7)
        // Kind 17 at -0.5 gives the negated sRGB decoding of 0.5, so it mirrors negative inputs.
        assertEquals(-srgb.eotf(0.5), MultiFunctionAdapter(17).invoke(-0.5), 1e-7)
        // Kinds 18 and 19, and then 20 and 21, are inverse pairs: encoding 0.25 and decoding it
        // again returns 0.25 within 1e-6.
        val hlg = MultiFunctionAdapter(18).invoke(0.25)
        assertEquals(0.25, MultiFunctionAdapter(19).invoke(hlg), 1e-6)
        val pq = MultiFunctionAdapter(20).invoke(0.25)
        assertEquals(0.25, MultiFunctionAdapter(21).invoke(pq), 1e-6)
    }

    @Test
    fun windowInsetsGoToTheMiniProgramScreenOrTheDrawer() {
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build()
        // setup takes the activity through to resumed, so its content view exists before insets
        // are sent.
        val activity = Robolectric.buildActivity(MiniProgramActivity::class.java).setup().get()
        val content = activity.findViewById<FrameLayout>(android.R.id.content)!!.getChildAt(0)
        ViewCompat.dispatchApplyWindowInsets(content, insets)
        // The content view is expected to take the system-bar insets as padding: 24 at the top and
        // 48 at the bottom.
        assertEquals(listOf(24, 48), listOf(content.paddingTop, content.paddingBottom))

        // With no top inset and no background the drawer has nothing to draw.
        val drawer = DrawerLayout(activity)
        MultiFunctionAdapter(1).onApplyWindowInsets(drawer, WindowInsetsCompat.Builder().build())
        assertTrue(drawer.willNotDraw())
        // Once the insets carry a top of 24, the drawer is expected to start drawing.
        MultiFunctionAdapter(1).onApplyWindowInsets(drawer, insets)
        assertFalse(drawer.willNotDraw())
    }

    @Test
    fun glideOptionsAndRequestsChainToGlide() {
        // override(5) sets both width and height to 5, and skipMemoryCache(false) leaves memory
        // caching on.
        val options = GlideOptions().override(5).skipMemoryCache(false).downsample(DownsampleStrategy.CENTER_INSIDE)
        assertEquals(listOf(5, 5), listOf(options.overrideWidth, options.overrideHeight))
        assertTrue(options.isMemoryCacheable)
        assertSame(DownsampleStrategy.CENTER_INSIDE, options.options.get(DownsampleStrategy.OPTION))
        // Locking is expected to return the same options object, not a copy.
        assertSame(options, options.lock())

        val context = RuntimeEnvironment.getApplication()
        val request = GlideRequest(Glide.get(context), Glide.with(context), android.graphics.drawable.Drawable::class.java, context)
            .load("https://example.com/a.png").override(3).apply(options)
        assertEquals(5, request.overrideWidth)
        // A clone must keep the GlideRequest subtype so that the chained calls still return it.
        assertTrue(request.clone() is GlideRequest<*>)
    }
}
