/*
 * App helper in Compose's package (not Compose's own): outlined arithmetic of the coordinate
 * shift, productPlus(a, b, c, d) = a·b·c + d and scaledSine(a, b, c) = sin(a·b)·c;
 * numberedName(n, prefix, suffix) names a file prefix + n + suffix.
 */
package androidx.compose.animation;

public final class NumberHelpers {
    private NumberHelpers() {
    }

    public static double productPlus(double a, double b, double c, double d) {
        return a * b * c + d;
    }

    public static double scaledSine(double a, double b, double c) {
        return Math.sin(a * b) * c;
    }

    public static String numberedName(long n, String prefix, String suffix) {
        return prefix + n + suffix;
    }
}
