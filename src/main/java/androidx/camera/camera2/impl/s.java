/*
 * Function0 that returns one of three values held by the request control, fetched with get(): a
 * for kind 0, d for kind 1, and b for any other kind.
 */
package androidx.camera.camera2.impl;

import kotlin.jvm.functions.Function0;

public final class s implements Function0 {
    public final int b;
    public final UseCaseCameraRequestControlImpl c;

    public s(UseCaseCameraRequestControlImpl impl, int kind) {
        this.b = kind;
        this.c = impl;
    }

    @Override
    public final Object invoke() {
        // Each invoke calls get() again; this object keeps no result of its own.
        switch (this.b) {
            case 0:
                return c.a.get();
            case 1:
                return c.d.get();
            default:
                return c.b.get();
        }
    }
}
