/*
 * The app's log calls, written to Android's log.
 */
package com.dravator.basic.common.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * With one argument the tag is always "Logger"; pass a tag to tell apart where an error came
     * from.
     */
    public static void e(String msg) {
        Log.e("Logger", msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    /**
     * Same output as e(String, Throwable) below, with the arguments in the other order; both log
     * under the tag "Logger" with the stack trace of the throwable.
     */
    public static void e(Throwable throwable, String msg) {
        Log.e("Logger", msg, throwable);
    }

    public static void e(String msg, Throwable throwable) {
        Log.e("Logger", msg, throwable);
    }

    public static void warn(String msg, Throwable throwable) {
        Log.w("Logger", msg, throwable);
    }

    /**
     * Both log and print write at debug level under the tag "Logger", so the two calls give the
     * same output.
     */
    public static void log(String msg) {
        Log.d("Logger", msg);
    }

    public static void print(String msg) {
        Log.d("Logger", msg);
    }
}
