package androidx.camera.camera2.impl;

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
                return c.e.get();
            case 1:
                return c.f.get();
            default:
                return c.g.get();
        }
    }
}
