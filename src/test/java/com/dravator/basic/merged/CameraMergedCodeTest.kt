package com.dravator.basic.merged

import Camera2StreamConfigurationMap
import androidx.camera.camera2.adapter.CameraStateAdapter
import androidx.camera.camera2.adapter.CameraUseCaseAdapter
import androidx.camera.camera2.adapter.GraphStateToCameraStateAdapter
import androidx.camera.camera2.adapter.ZoomValue
import androidx.camera.camera2.compat.ZoomCompat
import androidx.camera.camera2.config.UseCaseGraphContext
import androidx.camera.camera2.impl.UseCaseCameraRequestControl
import androidx.camera.camera2.impl.ZoomControl
import androidx.camera.camera2.impl.c_2
import androidx.camera.camera2.impl.e_2
import androidx.camera.camera2.impl.i_2
import androidx.camera.camera2.impl.u
import androidx.camera.camera2.pipe.Request
import androidx.camera.camera2.pipe.RequestMetadata
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraCaptureFailure
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.TagBundle
import androidx.lifecycle.MutableLiveData
import com.dravator.carousel.CarouselAndListenersTest.TaggedRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.TotalCaptureResultBuilder
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class CameraMergedCodeTest {

    private fun tagged(id: Int) =
        TaggedRequest(TagBundle.create(android.util.Pair(CaptureConfig.CAPTURE_CONFIG_ID_TAG_KEY, id)))

    @Test
    fun captureRunnablesForwardStartedCompletedFailedAndSequenceEvents() {
        val calls = mutableListOf<String>()
        val framework = CaptureCallbackRecorder(calls)
        val container = CameraUseCaseAdapter.CaptureCallbackContainer.create(framework)
        c_2(container, null, null, 5L, 6L, 0).run()
        c_2(container, null, null, 7L, 8L, 1).run()
        e_2(container, null, null, TotalCaptureResultBuilder.newBuilder().build(), 0).run()
        e_2(container, null, null, null, 2).run()
        val core = object : CameraCaptureCallback() {
            override fun onCaptureFailed(captureConfigId: Int, failure: CameraCaptureFailure) {
                calls += "failed $captureConfigId ${failure.reason}"
            }
        }
        e_2(core, null, tagged(4), CameraCaptureFailure(CameraCaptureFailure.Reason.ERROR), 3).run()

        val listener = object : Request.Listener {
            override fun onRequestSequenceCreated(requestMetadata: RequestMetadata) { calls += "created" }
            override fun onRequestSequenceSubmitted(requestMetadata: RequestMetadata) { calls += "submitted" }
            override fun onRequestSequenceAborted(requestMetadata: RequestMetadata) { calls += "aborted" }
        }
        for (kind in 0..2) i_2(listener, tagged(1), kind).run()
        assertEquals(
            listOf("started 5 6", "readout 7", "completed true", "framework failed", "failed 4 ERROR",
                "created", "submitted", "aborted"),
            calls
        )
    }

    @Test
    fun zoomSupplierGivesTheDefaultZoomAndASeededLiveData() {
        val control = ZoomControl(object : ZoomCompat {
            override val minZoomRatio = 0.5f
            override val maxZoomRatio = 8f
            override fun applyAsync(zoomRatio: Float, requestControl: UseCaseCameraRequestControl): Deferred<Unit> =
                CompletableDeferred(Unit)
            override fun resetAsync(requestControl: UseCaseCameraRequestControl): Deferred<Unit> = CompletableDeferred(Unit)
            override fun getCropSensorRegion() = android.graphics.Rect()
        })
        val zoom = u(control, 0).invoke() as ZoomValue
        assertEquals(listOf(1f, 0.5f, 8f), listOf(zoom.zoomRatio, zoom.minZoomRatio, zoom.maxZoomRatio))
        assertEquals(control.defaultZoomState, (u(control, 1).invoke() as MutableLiveData<*>).value)
    }

    @Test
    fun graphContextSupplierGivesTheGraphFromItsProvider() {
        val stateAdapter = CameraStateAdapter()
        val graph = java.lang.reflect.Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(androidx.camera.camera2.pipe.CameraGraph::class.java)
        ) { _, _, _ -> null } as androidx.camera.camera2.pipe.CameraGraph
        val context = UseCaseGraphContext(
            Provider { graph }, stateAdapter, GraphStateToCameraStateAdapter(stateAdapter), Provider { emptyMap() }
        )
        assertSame(graph, androidx.camera.camera2.config.c_2(context, 0).invoke())
        assertEquals(emptyMap<Any, Any>(), androidx.camera.camera2.config.c_2(context, 1).invoke())
    }

    @Test
    fun streamConfigurationMapUnwrapsOnlyToItself() {
        val map = Camera2StreamConfigurationMap()
        assertSame(map, map.unwrapAs(Camera2StreamConfigurationMap::class))
        assertNull(map.unwrapAs(String::class))
        assertEquals(emptyList<Any>(), map.getOutputFormats())
    }
}
