/*
 * Short-named app helper in Lottie's package (not Lottie's own): w() gives a new empty mutable
 * list, used for the queues of pending work; c(a, b, c, d, e, f, g) = (sin(a·b)·c + d)·e/f + g, outlined
 * arithmetic of the coordinate shift.
 */
package com.airbnb.lottie.value;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    private a_2() {
    }

    public static <T> List<T> w() {
        return new ArrayList<>();
    }

    public static double c(double a, double b, double c, double d, double e, double f, double g) {
        return (Math.sin(a * b) * c + d) * e / f + g;
    }
}
