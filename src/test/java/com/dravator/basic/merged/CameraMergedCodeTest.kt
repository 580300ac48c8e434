/*
 * Tests, under Robolectric, a set of small camera helpers: runnables that pass capture and
 * request-sequence events on to callbacks, suppliers that hand out a camera's parts by index, a
 * stream-configuration wrapper, a still-capture completion handler, and a metering error listener.
 * Where a library object is hard to build, a test either makes it with bare, which runs no
 * constructor, and sets only the fields the code reads, or stands in an interface with proxy,
 * which answers by method name and arguments. Each runnable or supplier takes an integer beside
 * its inputs that picks what it produces, and each test pins the result for the indexes it uses.
 */
package com.dravator.basic.merged

import Camera2StreamConfigurationMap
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Size
import androidx.camera.camera2.adapter.CameraInfoAdapter
import androidx.camera.camera2.adapter.CameraInfoSupplier
import androidx.camera.camera2.adapter.CameraStateAdapter
import androidx.camera.camera2.adapter.CameraUseCaseAdapter
import androidx.camera.camera2.adapter.GraphStateToCameraStateAdapter
import androidx.camera.camera2.adapter.ZoomValue
import androidx.camera.camera2.compat.ZoomCompat
import androidx.camera.camera2.adapter.SessionConfigAdapter
import androidx.camera.camera2.adapter.ZslControlNoOpImpl
import androidx.camera.camera2.compat.quirk.CameraQuirks
import androidx.camera.camera2.compat.workaround.NoOpTemplateParamsOverride
import androidx.camera.camera2.config.CameraConfig
import androidx.camera.camera2.config.UseCaseGraphContext
import androidx.camera.camera2.impl.CameraCallbackMap
import androidx.camera.camera2.impl.CameraGraphConfigProvider
import androidx.camera.camera2.impl.ComboRequestListener
import androidx.camera.camera2.impl.DisplayInfoManager
import androidx.camera.camera2.impl.MeteringRepeating
import androidx.camera.camera2.impl.MeteringRepeatingErrorListener
import androidx.camera.camera2.impl.CameraProperties
import androidx.camera.camera2.impl.StillCaptureRequestControl
import androidx.camera.camera2.impl.UseCaseCameraImpl
import androidx.camera.camera2.impl.UseCaseCameraRequestControl
import androidx.camera.camera2.impl.ZoomControl
import androidx.camera.camera2.impl.CaptureOrReadoutStartedRunnable
import androidx.camera.camera2.impl.CaptureCompletedOrFailedRunnable
import androidx.camera.camera2.impl.RequestSequenceEventRunnable
import androidx.camera.camera2.impl.StillCaptureCompletionHandler
import androidx.camera.camera2.impl.UseCaseCameraValueSupplier
import androidx.camera.camera2.impl.ZoomValueSupplier
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.camera2.pipe.CameraBackend
import androidx.camera.camera2.pipe.CameraContext
import androidx.camera.camera2.pipe.CameraGraph
import androidx.camera.camera2.pipe.CameraId
import androidx.camera.camera2.pipe.CameraMetadata
import androidx.camera.camera2.pipe.Request
import androidx.camera.camera2.pipe.RequestMetadata
import androidx.camera.camera2.pipe.compat.CameraPipeKeys
import androidx.camera.core.UseCase
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraCaptureFailure
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.Quirks
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.SessionProcessor
import androidx.camera.core.impl.TagBundle
import androidx.lifecycle.MutableLiveData
import com.dravator.carousel.CarouselAndListenersTest.TaggedRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.shadows.TotalCaptureResultBuilder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class CameraMergedCodeTest {

    /**
     * Builds a request whose tag bundle carries id under the capture-config id key, so code that
     * reads that key from the request's tag gets id back.
     */
    private fun tagged(id: Int) =
        TaggedRequest(TagBundle.create(android.util.Pair(CaptureConfig.CAPTURE_CONFIG_ID_TAG_KEY, id)))

    @Test
    fun captureRunnablesForwardStartedCompletedFailedAndSequenceEvents() {
        // One list is shared by the recorder and the anonymous callbacks, so the last assertion
        // checks the order of calls across all of them.
        val calls = mutableListOf<String>()
        val framework = CaptureCallbackRecorder(calls)
        // The runnables reach the framework callback only through this container, and the null
        // session and request are passed straight through to it.
        val container = CameraUseCaseAdapter.CaptureCallbackContainer.create(framework)
        // Kind 0 is expected to call onCaptureStarted, giving "started 5 6". Kind 1 on the next
        // line calls onReadoutStarted instead, and the recorder keeps only its timestamp, giving
        // "readout 7".
        CaptureOrReadoutStartedRunnable(container, null, null, 5L, 6L, 0).run()
        CaptureOrReadoutStartedRunnable(container, null, null, 7L, 8L, 1).run()
        // Kind 0 with a result gives "completed true". Kind 2 with a null result is expected to
        // reach the framework onCaptureFailed, giving "framework failed".
        CaptureCompletedOrFailedRunnable(container, null, null, TotalCaptureResultBuilder.newBuilder().build(), 0).run()
        CaptureCompletedOrFailedRunnable(container, null, null, null, 2).run()
        val core = object : CameraCaptureCallback() {
            override fun onCaptureFailed(captureConfigId: Int, failure: CameraCaptureFailure) {
                calls += "failed $captureConfigId ${failure.reason}"
            }
        }
        // Kind 3 on a core callback is expected to log "failed 4 ERROR". The id 4 comes from the
        // request's tag and the reason from the failure passed in.
        CaptureCompletedOrFailedRunnable(core, null, tagged(4), CameraCaptureFailure(CameraCaptureFailure.Reason.ERROR), 3).run()

        val listener = object : Request.Listener {
            override fun onRequestSequenceCreated(requestMetadata: RequestMetadata) { calls += "created" }
            override fun onRequestSequenceSubmitted(requestMetadata: RequestMetadata) { calls += "submitted" }
            override fun onRequestSequenceAborted(requestMetadata: RequestMetadata) { calls += "aborted" }
        }
        // Kinds 0, 1 and 2 map in that order to created, submitted and aborted.
        for (kind in 0..2) RequestSequenceEventRunnable(listener, tagged(1), kind).run()
        assertEquals(
            listOf("started 5 6", "readout 7", "completed true", "framework failed", "failed 4 ERROR",
                "created", "submitted", "aborted"),
            calls
        )
    }

    @Test
    fun zoomSupplierGivesTheDefaultZoomAndASeededLiveData() {
        // The stub has a zoom range of 0.5 to 8, and its apply and reset complete at once without
        // touching the request control.
        val control = ZoomControl(object : ZoomCompat {
            override val minZoomRatio = 0.5f
            override val maxZoomRatio = 8f
            override fun applyAsync(zoomRatio: Float, requestControl: UseCaseCameraRequestControl): Deferred<Unit> =
                CompletableDeferred(Unit)
            override fun resetAsync(requestControl: UseCaseCameraRequestControl): Deferred<Unit> = CompletableDeferred(Unit)
            override fun getCropSensorRegion() = android.graphics.Rect()
        })
        // Index 0 gives a ZoomValue with ratio 1 and the stub's bounds. Index 1 gives a
        // MutableLiveData already holding the control's defaultZoomState.
        val zoom = ZoomValueSupplier(control, 0).invoke() as ZoomValue
        assertEquals(listOf(1f, 0.5f, 8f), listOf(zoom.zoomRatio, zoom.minZoomRatio, zoom.maxZoomRatio))
        assertEquals(control.defaultZoomState, (ZoomValueSupplier(control, 1).invoke() as MutableLiveData<*>).value)
    }

    @Test
    fun graphContextSupplierGivesTheGraphFromItsProvider() {
        val stateAdapter = CameraStateAdapter()
        // The graph answers null to every call, since only its identity is compared.
        val graph = java.lang.reflect.Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(androidx.camera.camera2.pipe.CameraGraph::class.java)
        ) { _, _, _ -> null } as androidx.camera.camera2.pipe.CameraGraph
        val context = UseCaseGraphContext(
            Provider { graph }, stateAdapter, GraphStateToCameraStateAdapter(stateAdapter), Provider { emptyMap() }
        )
        // Index 0 is expected to give the graph from the first provider, and index 1 the map from
        // the last provider, which is empty here.
        assertSame(graph, androidx.camera.camera2.config.GraphContextValueSupplier(context, 0).invoke())
        assertEquals(emptyMap<Any, Any>(), androidx.camera.camera2.config.GraphContextValueSupplier(context, 1).invoke())
    }

    @Test
    fun cameraPipesStreamConfigurationMapListsTheCamerasOwnFormats() {
        // Two formats whose public and internal (HAL) codes are the same, as the builder takes internal ones.
        val own = StreamConfigurationMapBuilder.newBuilder()
            .addOutputSize(ImageFormat.PRIVATE, Size(640, 480)).addOutputSize(ImageFormat.YUV_420_888, Size(320, 240)).build()
        val map = Camera2StreamConfigurationMap(own)
        // Formats are compared as sets through each wrapped format's value, so the order the
        // wrapper lists them in does not matter.
        assertEquals(own.outputFormats.toSet(), map.getOutputFormats().map { it.value }.toSet())
        // unwrapAs must hand back the very framework map that was wrapped, not a copy.
        assertSame(own, map.unwrapAs(StreamConfigurationMap::class))
    }

    /** A proxy for a library interface that answers each call through [answer]. */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /** A library object made without its constructor, for the fields a test sets itself. */
    private inline fun <reified T> bare(): T {
        // Unsafe is reached through its static theUnsafe field, which has to be made accessible
        // first.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        // allocateInstance runs no constructor or initializer, so every field starts as null, zero
        // or false until the test sets it.
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, T::class.java) as T
    }

    @Test
    fun suppliersGiveTheCameraPartsTheyName() {
        // Only the three provider fields are set, and each provider returns its own field name. So
        // the list at the next assertion shows that index i reads the i-th of these fields.
        val camera = bare<UseCaseCameraImpl>()
        for (name in listOf("useCaseSurfaceManagerProvider", "sessionConfigAdapterProvider", "capturePipelineProvider")) {
            ReflectionHelpers.setField(camera, name, Provider { name })
        }
        assertEquals(listOf("useCaseSurfaceManagerProvider", "sessionConfigAdapterProvider", "capturePipelineProvider"),
            (0..2).map { UseCaseCameraValueSupplier(camera, it).invoke() })

        // getPhysicalCameraIds answers an empty set and the hardware-level key answers LEGACY. Any
        // other call answers its second argument, or null if there is none.
        val metadata = proxy<CameraMetadata> { name, args ->
            when {
                name == "getPhysicalCameraIds" -> emptySet<Any>()
                args.firstOrNull() == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL ->
                    CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
                else -> args.getOrNull(1)
            }
        }
        val adapter = bare<CameraInfoAdapter>()
        // Every properties call other than getMetadata answers the string "0", which becomes the
        // camera id that index 2 exposes.
        ReflectionHelpers.setField(adapter, "cameraProperties",
            proxy<CameraProperties> { name, _ -> if (name == "getMetadata") metadata else "0" })
        assertEquals(emptySet<Any>(), CameraInfoSupplier(adapter, 0).invoke())
        // With the hardware level set to LEGACY, index 1 is expected to answer true.
        assertEquals(true, CameraInfoSupplier(adapter, 1).invoke())
        assertEquals("0", (CameraInfoSupplier(adapter, 2).invoke() as Camera2CameraInfo).cameraId)

        val backend = proxy<CameraBackend> { _, _ -> null }
        // The factory returns the backend it was given, whatever context it is asked to create
        // for.
        assertSame(backend, androidx.camera.camera2.pipe.config.FixedCameraBackendFactory(backend).create(proxy<CameraContext> { _, _ -> null }))
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun stillCaptureCompletionPassesTheOutcomeToTheRequest() {
        val requestControl = proxy<UseCaseCameraRequestControl> { _, _ -> null }
        // Each request gets its own fresh deferred, so the three outcomes below do not touch one
        // another.
        fun request() = StillCaptureRequestControl.CaptureRequest(emptyList(), 0, 0, CompletableDeferred())
        fun result(request: StillCaptureRequestControl.CaptureRequest) =
            ReflectionHelpers.getField<CompletableDeferred<List<Void?>>>(request, "result")
        val done = request()
        // With a null cause, the request's result completes with the value of the deferred passed
        // second, a one-element list holding null.
        StillCaptureCompletionHandler(bare(), CompletableDeferred<Any?>(listOf(null)), done, requestControl).invoke(null)
        assertEquals(listOf(null), result(done).getCompleted())
        val failed = request()
        // A plain exception completes the result exceptionally, with the same message.
        StillCaptureCompletionHandler(bare(), CompletableDeferred(), failed, requestControl).invoke(IllegalStateException("no frame"))
        assertEquals("no frame", result(failed).getCompletionExceptionOrNull()?.message)
        val cancelled = request()
        // A CancellationException cancels the result rather than failing it.
        StillCaptureCompletionHandler(bare(), CompletableDeferred(), cancelled, requestControl).invoke(java.util.concurrent.CancellationException())
        assertTrue(result(cancelled).isCancelled)
    }

    /** A metering use case on a camera whose metadata answers nothing (so it takes the default size). */
    private fun metering(metadata: CameraMetadata) = MeteringRepeating(
        proxy<CameraProperties> { name, _ -> if (name == "getMetadata") metadata else null },
        MeteringRepeating.MeteringRepeatingConfig(), bare<DisplayInfoManager>()
    )

    @Test
    fun graphConfigSupplierPassesTheProcessorSessionTypeAndTemplateToTheProvider() {
        // Every metadata call answers its second argument or null.
        val metadata = proxy<CameraMetadata> { _, args -> args.getOrNull(1) }
        // setupSession gives the use case its session config, so the adapter below has one surface
        // to build a stream from.
        val useCase = metering(metadata).apply { setupSession() }
        val quirks = bare<CameraQuirks>()
        // Setting the backing field of the lazy quirks property lets reads of quirks return an
        // empty Quirks without running its initializer.
        ReflectionHelpers.setField(quirks, "quirks\$delegate", lazyOf(Quirks(emptyList())))
        val provider = CameraGraphConfigProvider(CameraCallbackMap(), ComboRequestListener(), CameraConfig(CameraId("7")),
            quirks, ZslControlNoOpImpl(), NoOpTemplateParamsOverride, metadata, null, null)
        val processor = object : SessionProcessor {
            override fun initSession(cameraInfo: androidx.camera.core.CameraInfo,
                config: androidx.camera.core.impl.OutputSurfaceConfiguration?) = SessionConfig.defaultEmptySessionConfig()
            override fun deInitSession() {}
            // The pair (1, 3) is expected to give EXTENSION mode with camera2ExtensionMode 3 in
            // the session parameters.
            override fun getImplementationType() = android.util.Pair(1, 3)
        }
        val stateAdapter = GraphStateToCameraStateAdapter(CameraStateAdapter())
        val result = androidx.camera.camera2.config.CameraGraphConfigSupplier(SessionConfigAdapter(listOf(useCase), true), true, processor,
            provider, stateAdapter).invoke() as CameraGraphConfigProvider.CameraGraphCreationResult
        // component1 is the graph config inside the creation result.
        val config = result.component1()
        assertEquals(CameraId("7"), config.camera)
        assertEquals(CameraGraph.OperatingMode.EXTENSION, config.sessionMode)
        assertEquals(3, config.sessionParameters[CameraPipeKeys.camera2ExtensionMode])
        // The one metering use case yields exactly one stream.
        assertEquals(1, config.streams.size)
    }

    @Test
    fun meteringErrorListenerRebuildsTheSessionForItsSizeAndResets() {
        val useCase = metering(proxy { _, args -> args.getOrNull(1) })
        val resets = mutableListOf<UseCase>()
        // Reflection registers a callback that records every reset, so the assertion below can
        // count them.
        ReflectionHelpers.callInstanceMethod<Unit>(UseCase::class.java, useCase, "addStateChangeCallback",
            ClassParameter.from(UseCase.StateChangeCallback::class.java, object : UseCase.StateChangeCallback {
                override fun onUseCaseActive(useCase: UseCase) {}
                override fun onUseCaseInactive(useCase: UseCase) {}
                override fun onUseCaseUpdated(useCase: UseCase) {}
                override fun onUseCaseReset(useCase: UseCase) { resets += useCase }
            }))
        val size = android.util.Size(320, 240)
        // The error listener is expected to rebuild the use case's session config around a surface
        // of its own 320 by 240 size, and to reset the use case exactly once.
        MeteringRepeatingErrorListener(useCase, size).onError(SessionConfig.defaultEmptySessionConfig(), SessionConfig.SessionError.SESSION_ERROR_UNKNOWN)
        assertEquals(listOf(size), useCase.sessionConfig.surfaces.map { it.prescribedSize })
        assertEquals(listOf<UseCase>(useCase), resets)
    }
}
