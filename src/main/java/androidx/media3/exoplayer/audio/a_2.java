/*
 * The app's merged method mappers for a map of static factories: kind 1 gives a method's first
 * parameter type, any other kind the method itself.
 */
package androidx.media3.exoplayer.audio;

import java.lang.reflect.Method;
import java.util.function.Function;

public final class a_2 implements Function {
    public final int b;

    public a_2(int kind) {
        this.b = kind;
    }

    @Override
    public final Object apply(Object method) {
        return b == 1 ? ((Method) method).getParameterTypes()[0] : method;
    }
}
