/*
 * Short-named app helper in Compose's package (not Compose's own): outlined arithmetic of the
 * coordinate shift, c(a, b, c, d) = a·b·c + d and b(a, b, c) = sin(a·b)·c; k(n, prefix, suffix)
 * names a file prefix + n + suffix.
 */
package androidx.compose.animation;

public final class b_2 {
    private b_2() {
    }

    public static double c(double a, double b, double c, double d) {
        return a * b * c + d;
    }

    public static double b(double a, double b, double c) {
        return Math.sin(a * b) * c;
    }

    public static String k(long n, String prefix, String suffix) {
        return prefix + n + suffix;
    }
}
