/*
 * Builds the camera graph configuration on demand: each call checks the session config adapter's
 * validating builder, compiles a session config only when use cases are attached, picks a session
 * type and an optional processor template, and passes them to the config provider. The five
 * constructor values are stored once and read on every call. The adapter's values are fetched
 * during invoke, so each call uses what the adapter holds at that moment.
 */
package androidx.camera.camera2.config;

import android.util.Pair;

import androidx.camera.camera2.adapter.GraphStateToCameraStateAdapter;
import androidx.camera.camera2.adapter.SessionConfigAdapter;
import androidx.camera.camera2.impl.CameraGraphConfigProvider;
import androidx.camera.camera2.impl.LibraryMembers;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.SessionProcessor;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class CameraGraphConfigSupplier implements Function0 {
    public final SessionConfigAdapter adapter;
    public final boolean usesSessionProcessor;
    public final SessionProcessor sessionProcessor;
    public final CameraGraphConfigProvider configProvider;
    public final GraphStateToCameraStateAdapter stateAdapter;

    public CameraGraphConfigSupplier(SessionConfigAdapter adapter, boolean usesSessionProcessor, SessionProcessor sessionProcessor, CameraGraphConfigProvider configProvider, GraphStateToCameraStateAdapter stateAdapter) {
        this.adapter = adapter;
        this.usesSessionProcessor = usesSessionProcessor;
        this.sessionProcessor = sessionProcessor;
        this.configProvider = configProvider;
        this.stateAdapter = stateAdapter;
    }

    @Override
    public final Object invoke() {
        SessionConfigAdapter adapter = this.adapter;
        // The builder's validity decides whether a compiled config exists; when it is false the
        // config stays null, and the type falls back to 0 unless a session processor is in use.
        boolean hasAttachedUseCases = adapter.isSessionConfigValid();
        SessionConfig compiledSessionConfig = null;
        if (hasAttachedUseCases) {
            compiledSessionConfig = adapter.getValidSessionConfigOrNull();
        }

        // A session processor forces type 2; otherwise the compiled config's session type is used, 0 without one.
        int type;
        if (this.usesSessionProcessor) {
            type = 2;
        } else if (compiledSessionConfig == null) {
            type = 0;
        } else {
            // Session types pass through unchanged, so a session type of 1 gives type 1 and a
            // session type of 3 gives type 3.
            int templateType1 = compiledSessionConfig.getSessionType();
            if (templateType1 == 1) {
                type = templateType1;
            } else if (templateType1 == 0) {
                type = templateType1;
            } else {
                if (templateType1 == 0 || templateType1 == 1) {
                    throw new IllegalArgumentException("kotlin.Unit");
                }
                type = templateType1;
            }
        }

        Integer processorTemplate = null;
        // The processor template is looked up only when session processing is on and a processor
        // was supplied; a null pair leaves it null.
        if (this.usesSessionProcessor && sessionProcessor != null) {
            Pair<Integer, Integer> pair = sessionProcessor.getImplementationType();
            if (pair != null) {
                processorTemplate = (Integer) pair.second;
            }
        }
        // The third argument is always false; the two maps are the adapter's stream use-case map
        // and stream use-hint map, in that order. The provider's create() takes the type as a
        // value class, so Java source reaches it by its JVM name.
        return LibraryMembers.call(CameraGraphConfigProvider.class, configProvider, "create-79VDu0o",
                new Class<?>[]{int.class, SessionConfig.class, boolean.class, GraphStateToCameraStateAdapter.class, Integer.class, Map.class, Map.class},
                type, compiledSessionConfig, false, stateAdapter, processorTemplate, adapter.getSurfaceToStreamUseCaseMap(), adapter.getSurfaceToStreamUseHintMap());
    }
}
