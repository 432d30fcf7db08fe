/*
 * Mutable static values shared across the process, starting false or zero.
 */
package com.evtania.transitnow.uicommon;

public class GlobalCache {

    public static boolean ENOUGH_TIME_PASSED_TO_SHOW_ADS = false;
    public static long NUM_APP_LAUNCHES = 0;
    public static int NUM_FAVS = 0;
}
