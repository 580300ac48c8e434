/*
 * The app's merged method mappers for a map of static factories: kind 1 gives a method's first
 * parameter type, any other kind the method itself.
 */
package androidx.media3.exoplayer.audio;

import java.lang.reflect.Method;
import java.util.function.Function;

public final class MethodMapper implements Function {
    public final int kind;

    public MethodMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object method) {
        return kind == 1 ? ((Method) method).getParameterTypes()[0] : method;
    }
}
