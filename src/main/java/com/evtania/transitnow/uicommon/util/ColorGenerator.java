/*
 * Supplies fixed lighting colour filters for tinting drawables, and picks the primary text colour
 * hex for the given context's day or night state.
 */
package com.evtania.transitnow.uicommon.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;

import com.evtania.transitnow.config.AppConfig;

public class ColorGenerator {

    private static final String ACCENT_COLOR = "#f10404";
    private static final String GREY_900 = "#212121";

    /**
     * A LightingColorFilter computes each colour channel as src * mul / 255 + add, clamped to 255.
     * Passing the same colour for both terms keeps every pixel at or above that colour, and with
     * white every pixel becomes white.
     */
    public static final ColorFilter ACCENT_COLOR_FILTER = new LightingColorFilter(Color.parseColor(ACCENT_COLOR), Color.parseColor(ACCENT_COLOR));
    public static final ColorFilter GREY_900_FILTER = new LightingColorFilter(Color.parseColor(GREY_900), Color.parseColor(GREY_900));
    public static final ColorFilter WHITE_FILTER = new LightingColorFilter(Color.WHITE, Color.WHITE);

    private final Context context;

    public ColorGenerator(Context context) {
        this.context = context;
    }

    /**
     * Returns a '#'-prefixed hex value: the dark-theme constant when night mode or night time
     * applies, the light one otherwise.
     */
    public String getPrimaryTextColorAsHex() {
        if (AppConfig.isNightModeOrNightTime(context)) { // is darkmode
            return TextFormatter.PRIMARY_TEXT_COLOR_DARK;
        }
        return TextFormatter.PRIMARY_TEXT_COLOR_LIGHT;
    }
}
