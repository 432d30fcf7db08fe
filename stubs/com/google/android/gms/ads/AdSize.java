// Stand-in for Google Mobile Ads' ad size, in dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    private final int height;

    public AdSize(int width, int height) {
        // The width is dropped; the Mobile Ads AdSize keeps it for getWidth.
        this.height = height;
    }

    /** Names usable in a layout's adSize attribute. */
    static AdSize named(String name) {
        if ("BANNER".equals(name)) {
            return BANNER;
        }
        if ("SMART_BANNER".equals(name)) {
            return SMART_BANNER;
        }
        // Other names the SDK accepts, such as LARGE_BANNER, throw here.
        throw new IllegalArgumentException("Could not parse XML attribute \"adSize\": " + name);
    }

    private static int screenHeightDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(metrics.heightPixels / metrics.density);
    }

    /** The given width, with 15% of the screen height, kept between 50 and 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, Math.min(90, Math.round(screenHeightDp(context) * 0.15f))));
    }

    public int getHeightInPixels(Context context) {
        int heightDp = height;
        if (height == AUTO_HEIGHT) {
            int screen = screenHeightDp(context);
            heightDp = screen <= 400 ? 32 : screen <= 720 ? 50 : 90;
        }
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
