/*
 * Builds log messages from parts.
 */
package outline;

public final class LogMessages {
    private LogMessages() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
