/*
 * Stores the agency tag and two display flags in a private SharedPreferences file named by
 * PREFERENCE_NAME, which is fetched again on each call. It also keeps an ambient-mode flag in
 * memory only. The agency tag that updateAgencyTag saves is what agencySupportsNSWEDirections
 * reads; StopDeserializer calls updateAgencyTag after decoding a stop list.
 */
package com.evtania.transitnow.nextbusdata;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfig {

    private static final String PREFERENCE_NAME = "AppConfig";
    private static final String PROPERTY_AGENCY_TAG = "PROPERTY_AGENCY_TAG";
    private static final String PROPERTY_FAVOURITES_ONLY = "PROPERTY_FAVOURITES_ONLY";
    private static final String PROPERTY_DARK_THEME = "PROPERTY_DARK_THEME";
    private final Context context;
    /**
     * Not persisted, so it starts as false in every new AppConfig instance.
     */
    private boolean ambientEnabled;

    public AppConfig(final Context context) {
        this.context = context;
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public boolean agencySupportsNSWEDirections() {
        // If no agency tag has been saved yet, null is passed to NextbusInfo.isNSWECompatible.
        return NextbusInfo.isNSWECompatible(getSharedPreferences().getString(PROPERTY_AGENCY_TAG, null));
    }

    void updateAgencyTag(final String agencyTag) {
        final SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(PROPERTY_AGENCY_TAG, agencyTag);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read straight after sees the new tag.
        editor.apply();
    }

    public boolean isFavouritesOnly() {
        return true;
    }

    public void updateFavouritesOnly(final boolean favouritesOnly) {
        final SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(PROPERTY_FAVOURITES_ONLY, favouritesOnly);
        editor.apply();
    }

    /**
     * Always returns true; the stored setting is not read.
     */
    @Deprecated
    public boolean isDarkTheme() {
        return true;
    }

    public void updateDarkTheme(final boolean themeDark) {
        final SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(PROPERTY_DARK_THEME, themeDark);
        editor.apply();
    }

    public boolean isAmbientEnabled() {
        return ambientEnabled;
    }

    public void setAmbientEnabled(final boolean ambientEnabled) {
        this.ambientEnabled = ambientEnabled;
    }
}
