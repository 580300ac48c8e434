/*
 * App helper in Lottie's package (not Lottie's own): newList() gives a new empty mutable list,
 * used for the queues of pending work; scaledSineSum(a, b, c, d, e, f, g) = (sin(a·b)·c + d)·e/f
 * + g, outlined arithmetic of the coordinate shift.
 */
package com.airbnb.lottie.value;

import java.util.ArrayList;
import java.util.List;

public final class ListAndSineHelpers {
    private ListAndSineHelpers() {
    }

    public static <T> List<T> newList() {
        return new ArrayList<>();
    }

    public static double scaledSineSum(double a, double b, double c, double d, double e, double f, double g) {
        return (Math.sin(a * b) * c + d) * e / f + g;
    }
}
