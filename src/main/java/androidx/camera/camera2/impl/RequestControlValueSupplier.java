/*
 * Function0 that returns one of three values held by the request control, fetched with get(): the
 * capture pipeline for kind 0, the surface manager for kind 1, and the camera state for any other kind.
 */
package androidx.camera.camera2.impl;

import java.lang.reflect.Field;

import javax.inject.Provider;
import kotlin.jvm.functions.Function0;

public final class RequestControlValueSupplier implements Function0 {
    public final int kind;
    public final UseCaseCameraRequestControlImpl requestControl;

    public RequestControlValueSupplier(UseCaseCameraRequestControlImpl impl, int kind) {
        this.kind = kind;
        this.requestControl = impl;
    }

    @Override
    public final Object invoke() {
        // Each invoke calls get() again; this object keeps no result of its own.
        switch (this.kind) {
            case 0:
                return provider("capturePipelineProvider").get();
            case 1:
                return provider("useCaseSurfaceManagerProvider").get();
            default:
                return provider("useCaseCameraStateProvider").get();
        }
    }

    /**
     * The request control keeps its providers private, so the one named is read from its field.
     */
    private Provider<?> provider(String name) {
        try {
            Field field = UseCaseCameraRequestControlImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            return (Provider<?>) field.get(requestControl);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
