/*
 * Builds log messages.
 */
package util;

public final class LogMessages {
    private LogMessages() {
    }

    /**
     * Plain concatenation; a null argument appears as "null" in the result.
     */
    public static String concat(String message, String value) {
        return message + value;
    }
}
