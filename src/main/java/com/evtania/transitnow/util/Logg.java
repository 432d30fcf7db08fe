/*
 * Logging facade whose every method ignores its arguments and has no effect; d always returns 0,
 * so calls through it produce no output.
 */
package com.evtania.transitnow.util;

public class Logg {

    public static void e(String tag, String message, Throwable throwable) {
    }

    public static void e(String tag, String message) {
    }

    public static void w(String tag, String message) {
    }

    public static void v(String tag, String message) {
    }

    public static int d(String tag, String message) {
        return 0;
    }

    public static void i(String tag, String message) {
    }
}
