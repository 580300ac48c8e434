/*
 * Function0 that returns one of three values the use-case camera gets from its providers, fetched
 * with get(): the surface manager for kind 0, the session config adapter for kind 1 and the capture
 * pipeline for any other kind.
 */
package androidx.camera.camera2.impl;

import javax.inject.Provider;
import kotlin.jvm.functions.Function0;

public final class UseCaseCameraValueSupplier implements Function0 {
    public final int kind;
    public final UseCaseCameraImpl camera;

    public UseCaseCameraValueSupplier(UseCaseCameraImpl impl, int kind) {
        this.kind = kind;
        this.camera = impl;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return provider("useCaseSurfaceManagerProvider").get();
            case 1:
                return provider("sessionConfigAdapterProvider").get();
            default:
                return provider("capturePipelineProvider").get();
        }
    }

    /** The camera keeps its providers private, so the one named is read from its field. */
    private Provider<?> provider(String name) {
        return (Provider<?>) LibraryMembers.field(UseCaseCameraImpl.class, camera, name);
    }
}
