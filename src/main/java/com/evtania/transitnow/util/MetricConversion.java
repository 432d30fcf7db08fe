/*
 * Converts between dp and px for the current display and applies dp margins to a view. Two
 * conversion pairs exist: dpToPx and pxToDp use a pixels-per-dp factor computed from the first
 * context they see and cached in static fields, while pxFromDp and dpFromPx read the display
 * density on every call. getDisplayDensity caches the density the same way. The class holds only
 * static members and cannot be instantiated.
 */
package com.evtania.transitnow.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class MetricConversion {

    public static int getDeviceDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    private static boolean isInitialised;
    private static float pixelsPerOneDp;

    private static void initialise(Context context) {
        // Divides densityDpi by the 160 dpi baseline, e.g. 480 dpi gives 3.0, so 10 dp becomes 30
        // px.
        pixelsPerOneDp = ((float) context.getResources()
            .getDisplayMetrics().densityDpi) / 160f;
        // The factor is computed once per process and never refreshed, even if a later context
        // reports another density.
        isInitialised = true;
    }

    public static float dpToPx(Context context, float dp) {
        if (!isInitialised) {
            initialise(context);
        }
        return dp * MetricConversion.pixelsPerOneDp;
    }

    public static float pxToDp(Context context, float px) {
        if (!isInitialised) {
            initialise(context);
        }
        return px / MetricConversion.pixelsPerOneDp;
    }

    public static float pxFromDp(final Context context, final float dp) {
        // Reads density afresh on each call, e.g. density 2.0 turns 12 dp into 24 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dpFromPx(final Context context, final float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static void setViewMargins(Context context, ViewGroup.LayoutParams params, int left,
                                      int top, int right, int bottom, View v) {
        // params must be MarginLayoutParams or the cast throws ClassCastException.
        float scale = context.getResources().getDisplayMetrics().density;
        ((ViewGroup.MarginLayoutParams) params).setMargins(
            (int) (left * scale + 0.5f),
            (int) (top * scale + 0.5f),
            (int) (right * scale + 0.5f),
            (int) (bottom * scale + 0.5f));
        v.setLayoutParams(params);
    }

    private MetricConversion() {
        // Throwing here stops instantiation even through reflection.
        throw new AssertionError();
    }

    private static Float savedDensity = null;

    public static float getDisplayDensity(Context context) {
        if (savedDensity != null) {
            return savedDensity;
        }
        // Stored after the first call; later calls return this value without consulting their
        // context.
        savedDensity = context.getResources().getDisplayMetrics().density;
        return savedDensity;
    }
}
