/*
 * Function0 that returns one of three values the use-case camera gets from its providers, fetched
 * with get(): the surface manager for kind 0, the session config adapter for kind 1 and the capture
 * pipeline for any other kind.
 */
package androidx.camera.camera2.impl;

import javax.inject.Provider;
import kotlin.jvm.functions.Function0;

public final class r implements Function0 {
    public final int b;
    public final UseCaseCameraImpl c;

    public r(UseCaseCameraImpl impl, int kind) {
        this.b = kind;
        this.c = impl;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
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
        return (Provider<?>) LibraryMembers.field(UseCaseCameraImpl.class, c, name);
    }
}
