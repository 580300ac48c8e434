/*
 * Runs three kinds of runnable synchronously through run() and checks that each reaches the object
 * it was built with. A news presenter's cache keeps only the newest stamp for a key, audio and
 * video event dispatchers pass their arguments to listener callbacks, and a deferred action leaves
 * a given EPG bean on a page fragment. The audio and video deliveries are collected into one list,
 * so a single assertion checks both their content and their order.
 */
package androidx.camera.camera2.impl

import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.video.VideoRendererEventListener
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter
import androidx.recyclerview.widget.RecyclerView
import com.dravator.basic.dao.model.response.rtf.EPGBean
import com.dravator.basic.rft.fragment.RtfAYWFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The runnables this issue brings into the build reach the library listeners they hold. */
@RunWith(RobolectricTestRunner::class)
class CameraRunnablesTest {
    @Test
    fun runnablesDeliverToTheirTargets() {
        val presenter = NewsFragmentPresenter()
        // The first run stores stamp 2000 for key "c1" in the presenter's news-list cache; the
        // next call then tries to store an older stamp under the same key.
        RequestFailureOrCacheWriteRunnable(presenter, "c1", 2000L, NewsContentResult(), 2).run()
        RequestFailureOrCacheWriteRunnable(presenter, "c1", 1000L, NewsContentResult(), 2).run()  // older than the cached one: skipped
        assertEquals(2000L, presenter.newsListCache.getCachedTime("c1"))

        // Records each callback as one string, so a missing, extra or reordered delivery changes
        // the compared list.
        val got = mutableListOf<String>()
        val handler = Handler(Looper.getMainLooper())
        val audio = AudioRendererEventListener.EventDispatcher(handler, object : AudioRendererEventListener {
            override fun onAudioDecoderInitialized(decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
                got += "$decoderName $initializedTimestampMs $initializationDurationMs"
            }
        })
        val video = VideoRendererEventListener.EventDispatcher(handler, object : VideoRendererEventListener {
            override fun onRenderedFirstFrame(output: Any, renderTimeMs: Long) {
                got += "first frame $output $renderTimeMs"
            }
        })
        // The decoder name and both timestamps arrive unchanged, giving "audio.decoder 5 7".
        StartedOrDecoderInitializedRunnable(1, 5L, 7L, audio, "audio.decoder").run()
        // The output object and the render time reach onRenderedFirstFrame, giving "first frame
        // surface 9".
        SequenceCompletedOrFirstFrameRunnable(video, "surface", 9L, 2).run()
        assertEquals(listOf("audio.decoder 5 7", "first frame surface 9"), got)

        val page = RtfAYWFragment()
        val epg = EPGBean()
        // After the run, the fragment's shownEpg must be the very bean passed in, which assertSame
        // checks by identity rather than by equality.
        DeferredActionRunnable(4, 3, page, RecyclerView(RuntimeEnvironment.getApplication()), epg).run()
        assertSame(epg, page.shownEpg)
    }
}
