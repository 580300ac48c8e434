/*
 * Invokes three small function objects directly and records what each passes on: a startup step
 * that preloads a video, a file-chooser callback gated on a permission answer, and a reducer over
 * a permission map. Each test builds the object from its numeric selector and captured values,
 * calls it once per case and asserts on the collected outputs.
 */
package com.dravator.basic.dao.db

import android.net.Uri
import androidx.camera.camera2.adapter.SharedLambda
import com.dravator.basic.core.base.MultiActionFunction
import com.dravator.basic.core.utils.WebViewUtil
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.main.launch.task.FlowResult
import com.tencent.smtt.sdk.ValueCallback
import dao.write.DaoBatchAction
import kotlin.jvm.internal.Ref
import net.dravator.miniprogram.PermissionDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LocalDataDispatchersTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun startupPreloadStepPreloadsTheFirstVideoAndAlwaysGoesOn() {
        val results = mutableListOf<Any?>()
        // The step records every value it receives, so the test can count how often the flow went
        // on.
        val step: (Any?) -> Any? = { results += it }
        // With no page at all, the step still receives FlowResult.Success.
        SharedLambda(19, step, app).invoke(null)
        assertEquals(listOf<Any?>(FlowResult.Success), results)

        val video = File.createTempFile("video", ".mp4").apply { writeBytes(ByteArray(1000) { it.toByte() }) }
        val first = NewsItemBean().apply { videoUrl = video.toURI().toString() }
        val second = NewsItemBean().apply { videoUrl = "file:///second.mp4" }
        // The leading bean sets no videoUrl, so the first bean with a URL is the one pointing at
        // the 1,000-byte temp file.
        val page = NewsContentResult().apply { list = listOf(NewsItemBean(), first, second) }
        SharedLambda(19, step, app).invoke(page)
        assertEquals(2, results.size)
        // The copy is named by the URL's hashCode under video-preload in the cache directory. It
        // is written in the background, so the loop polls every 20 ms for up to 5 s until it
        // reaches 1,000 bytes.
        val preloaded = File(app.cacheDir, "video-preload/" + first.videoUrl.hashCode())
        val deadline = System.currentTimeMillis() + 5000
        while (preloaded.length() < 1000 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(1000L, preloaded.length())
        // Only that one item is preloaded, and the second URL gets no file.
        assertEquals(false, File(app.cacheDir, "video-preload/" + second.videoUrl.hashCode()).exists())
    }

    @Test
    fun fileChooserGetsTheUrisOnlyWhenThePermissionWasGranted() {
        val received = mutableListOf<Array<Uri>?>()
        val uris = arrayOf(Uri.parse("content://media/external/audio/1"))
        WebViewUtil.filePathCallback = ValueCallback { received += it }
        // A granted answer passes the URIs to the stored callback and a refused one passes null.
        // The callback is set again before the second call, and the two answers land in call
        // order.
        MultiActionFunction(5, uris).invoke(true)
        WebViewUtil.filePathCallback = ValueCallback { received += it }
        MultiActionFunction(5, uris).invoke(false)
        assertArrayEquals(uris, received[0])
        assertNull(received[1])
    }

    @Test
    fun permissionResultIsGrantedOnlyWhenNoPermissionWasDenied() {
        val answers = mutableListOf<Boolean>()
        val onResult: (Boolean) -> Unit = { answers += it }
        // Any false in the map makes the answer false, and a map whose values are all true gives
        // true; the ObjectRef starts empty.
        DaoBatchAction(8, Ref.ObjectRef<PermissionDialog>(), onResult).invoke(mapOf("camera" to true, "mic" to false))
        DaoBatchAction(8, Ref.ObjectRef<PermissionDialog>(), onResult).invoke(mapOf("camera" to true))
        assertEquals(listOf(false, true), answers)
    }
}
