/*
 * Reads and writes settings and app state in SharedPreferences. Static methods take a Context and
 * read the default preferences, so they work without an instance, as when an activity sets its
 * theme before super.onCreate. Instance methods go through PreferenceAccess. Writes use apply,
 * except updateAgencyTag, which commits. stopsAdapterResetRequired lives only in memory on this
 * instance and is cleared when read. The agency checks all derive from the stored agency tag.
 */
package com.evtania.transitnow.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.settings.SettingsActivity;
import com.evtania.transitnow.activity.stops.StopListState;
import com.evtania.transitnow.nextbusdata.NextbusConstants;
import com.evtania.transitnow.nextbusdata.NextbusInfo;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * The phone app's configuration, kept in the default preferences. Settings keys are the ones the
 * settings screen (pref_general) writes; the other values are app state.
 */
public class AppConfig {

    /**
     * Keys of values the settings screen writes. Renaming one makes the value already stored under
     * the old key unreachable.
     */
    private static final String PREF_KEY_DARK_THEME = "pref_key_dark_theme";
    private static final String PREF_KEY_AUTO_THEME = "pref_key_auto_theme";
    private static final String PREF_KEY_AMOLED_THEME = "pref_key_amoled_theme";
    private static final String PREF_KEY_DEFAULT_TO_MAP = "pk_default_to_map";
    private static final String PREF_KEY_DISABLE_HINTS = "pref_key_disable_hints";
    private static final String PREF_KEY_RETRO_STOP_LIST = "pref_key_retro_stop_list";
    private static final String PREF_KEY_COLORED_STOP_LIST_CATEGORIES = "pref_key_colored_stop_list_categories";
    private static final String PREF_KEY_COLORED_PREDICTIONS = "pref_key_colored_predictions";
    private static final String PREF_KEY_BOLD_FIRST_PREDICTION = "pref_key_bold_first_prediction";
    private static final String PREF_KEY_AUTO_POPUP_KEYBOARD = "pref_key_auto_popup_keyboard";
    private static final String PREF_KEY_NUMERIC_INPUT_ROUTES = "pref_key_numeric_input_routes";
    private static final String PREF_KEY_ALERTS_NOTIFICATIONS = "pref_key_alerts_notifications";
    private static final String PREF_KEY_PROMO_ENABLED = "pref_key_promo_enabled_cycle_now";

    /**
     * Keys of app state. Renaming any of them loses the stored value in the same way.
     */
    private static final String PROPERTY_APP_NUMBER_LAUNCHES = "PROPERTY_APP_NUMBER_LAUNCHES";
    private static final String PROPERTY_AGENCY_TAG = "PROPERTY_AGENCY_TAG";
    private static final String PROPERTY_NEXTBUS_REALM_VERSION = "PROPERTY_NEXTBUS_REALM_VERSION";
    private static final String PROPERTY_COMPACT_REALMS_LAST_RAN = "PROPERTY_COMPACT_REALMS_LAST_RAN";
    private static final String PROPERTY_STOP_LIST_STATE = "PROPERTY_STOP_LIST_STATE";
    private static final String PROPERTY_PREMIUM = "PROPERTY_PREMIUM";

    /**
     * Night time for the automatic theme: from 19:00 up to 07:00.
     */
    private static final int NIGHT_START_HOUR = 19;
    private static final int NIGHT_END_HOUR = 7;

    /**
     * Looked up case-sensitively against the stored tag, unlike isAgencyTTC and isAgencyMBTA,
     * which ignore case.
     */
    private static final Set<String> AGENCIES_WITH_ALERTS = new HashSet<>(Arrays.asList(
            NextbusConstants.AGENCY_TAG_TTC, NextbusConstants.AGENCY_TAG_MBTA, NextbusConstants.AGENCY_TAG_ACTRANSIT));

    private final PreferenceAccess preferenceAccess;
    /**
     * Held in memory: set by the settings screen, consumed by the next stop list update.
     */
    private boolean stopsAdapterResetRequired;

    public AppConfig(PreferenceAccess preferenceAccess) {
        this.preferenceAccess = preferenceAccess;
    }

    /**
     * Always the context's default preferences, independent of whatever store PreferenceAccess
     * returns.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private SharedPreferences getSharedPreferences() {
        return preferenceAccess.getSharedPreferences();
    }

    public static boolean isNightMode(Context context) {
        return getSharedPreferences(context).getBoolean(PREF_KEY_DARK_THEME, false);
    }

    public static boolean isAutoThemeEnabled(Context context) {
        return getSharedPreferences(context).getBoolean(PREF_KEY_AUTO_THEME, false);
    }

    public static boolean isDarkAMOLEDModeThemeEnabled(Context context) {
        return getSharedPreferences(context).getBoolean(PREF_KEY_AMOLED_THEME, false);
    }

    /**
     * True with the night theme on, or with the automatic theme on during night time.
     */
    public static boolean isNightModeOrNightTime(Context context) {
        if (isNightMode(context)) {
            return true;
        }
        // Local device hour. With the automatic theme on, 19 and 6 count as night, while 7 and 18
        // count as day.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return isAutoThemeEnabled(context) && (hour >= NIGHT_START_HOUR || hour < NIGHT_END_HOUR);
    }

    /**
     * The AMOLED preference matters only at night. For example, with the automatic theme on at
     * 21:00 and AMOLED on, the result is AmoledNightModeTheme, and at 12:00 it is AppTheme.
     */
    public static int getTheme(Context context) {
        if (!isNightModeOrNightTime(context)) {
            return R.style.AppTheme;
        }
        return isDarkAMOLEDModeThemeEnabled(context) ? R.style.AmoledNightModeTheme : R.style.AppThemeNightMode;
    }

    public static boolean isMapDefault(Context context) {
        return getSharedPreferences(context).getBoolean(PREF_KEY_DEFAULT_TO_MAP, false);
    }

    public static boolean areHintsDisabled(Context context) {
        return getSharedPreferences(context).getBoolean(PREF_KEY_DISABLE_HINTS, false);
    }

    /**
     * Counted by AbstractDelayedPromoter.addAppLaunch under the same key.
     */
    public static int getNumberOfAppLaunches(Context context) {
        return getSharedPreferences(context).getInt(PROPERTY_APP_NUMBER_LAUNCHES, 0);
    }

    /**
     * Clears the recorded Nextbus Realm version, so isNextbusRealmUpgradeRequired is true until the
     * next successful validation records it again.
     */
    public static void forceUpgradeForNextbusRealm(Context context) {
        // The static and instance versions remove the same key. They affect the same stored value
        // only if PreferenceAccess returns the default preferences.
        getSharedPreferences(context).edit().remove(PROPERTY_NEXTBUS_REALM_VERSION).apply();
    }

    public void forceUpgradeForNextbusRealm() {
        getSharedPreferences().edit().remove(PROPERTY_NEXTBUS_REALM_VERSION).apply();
    }

    public boolean isNextbusRealmUpgradeRequired() {
        // A missing version reads as 0. For example, a stored 3 against a schema version of 4
        // gives true.
        return getSharedPreferences().getInt(PROPERTY_NEXTBUS_REALM_VERSION, 0) < RealmConfig.NEXTBUS_SCHEMA_VERSION;
    }

    public void updateNextbusRealmVersion() {
        // Once the current schema version is stored, the check above returns false until the
        // constant is raised or a forceUpgrade removes the value.
        getSharedPreferences().edit().putInt(PROPERTY_NEXTBUS_REALM_VERSION, RealmConfig.NEXTBUS_SCHEMA_VERSION).apply();
    }

    public void compactRealmsRan() {
        // Stores the wall-clock time in milliseconds since the epoch.
        getSharedPreferences().edit().putLong(PROPERTY_COMPACT_REALMS_LAST_RAN, System.currentTimeMillis()).apply();
    }

    /**
     * Empty, never null, while no agency was picked.
     */
    public String getAgencyTag() {
        return getSharedPreferences().getString(PROPERTY_AGENCY_TAG, "");
    }

    /**
     * Written synchronously; false when the value could not be stored.
     */
    public boolean updateAgencyTag(String agencyTag) {
        return getSharedPreferences().edit().putString(PROPERTY_AGENCY_TAG, agencyTag).commit();
    }

    public boolean isAgencyTTC() {
        // Matches whatever the letter case of the stored tag.
        return NextbusConstants.AGENCY_TAG_TTC.equalsIgnoreCase(getAgencyTag());
    }

    public boolean isAgencyMBTA() {
        return NextbusConstants.AGENCY_TAG_MBTA.equalsIgnoreCase(getAgencyTag());
    }

    /**
     * The country place searches are limited to; blank for agencies without one.
     */
    public String getCountryCode() {
        // Only the TTC agency gets the "CA" country code. Every other agency, and an empty tag,
        // gets an empty string.
        return isAgencyTTC() ? "CA" : "";
    }

    public boolean agencySupportsAlerts() {
        // An empty tag, meaning no agency has been picked, is never in the set.
        return AGENCIES_WITH_ALERTS.contains(getAgencyTag());
    }

    public boolean agencySupportsGroupedDirections() {
        return NextbusInfo.isGroupedDirectionsCompatible(getAgencyTag());
    }

    public boolean agencySupportsNSWEDirections() {
        return NextbusInfo.isNSWECompatible(getAgencyTag());
    }

    /**
     * Reading the flag clears it.
     */
    public boolean isStopsAdapterResetRequired() {
        // Read-and-clear: after one set to true, the first call returns true and the next returns
        // false. The flag is not persisted, so the setter and the reader must share the same
        // AppConfig instance.
        boolean required = stopsAdapterResetRequired;
        stopsAdapterResetRequired = false;
        return required;
    }

    public void setStopsAdapterResetRequired(boolean stopsAdapterResetRequired) {
        this.stopsAdapterResetRequired = stopsAdapterResetRequired;
    }

    public StopListState getStopListState() {
        // Anything but the exact FAVOURITES name, including a missing value, maps to NEARBY, so
        // renaming that constant resets users to NEARBY.
        String state = getSharedPreferences().getString(PROPERTY_STOP_LIST_STATE, null);
        return StopListState.FAVOURITES.name().equals(state) ? StopListState.FAVOURITES : StopListState.NEARBY;
    }

    public void updateStopListState(StopListState stopListState) {
        getSharedPreferences().edit().putString(PROPERTY_STOP_LIST_STATE, stopListState.name()).apply();
    }

    public boolean isRetroStopList() {
        return getSharedPreferences().getBoolean(PREF_KEY_RETRO_STOP_LIST, false);
    }

    /**
     * Like the three methods below it, this defaults to true, so the option is on until the user
     * turns it off.
     */
    public boolean isStopListColored() {
        return getSharedPreferences().getBoolean(PREF_KEY_COLORED_STOP_LIST_CATEGORIES, true);
    }

    public boolean isColoredPredictions() {
        return getSharedPreferences().getBoolean(PREF_KEY_COLORED_PREDICTIONS, true);
    }

    public boolean isFirstPredictionLarger() {
        return getSharedPreferences().getBoolean(PREF_KEY_BOLD_FIRST_PREDICTION, true);
    }

    public boolean isAutoPopupKeyboardEnabled() {
        return getSharedPreferences().getBoolean(PREF_KEY_AUTO_POPUP_KEYBOARD, true);
    }

    public void updateAutoPopupKeyboardEnabled(boolean enabled) {
        getSharedPreferences().edit().putBoolean(PREF_KEY_AUTO_POPUP_KEYBOARD, enabled).apply();
    }

    public boolean isNumericInputForRoutesEnabled() {
        return getSharedPreferences().getBoolean(PREF_KEY_NUMERIC_INPUT_ROUTES, false);
    }

    public void updateNumericInputForRoutesEnabled(boolean enabled) {
        getSharedPreferences().edit().putBoolean(PREF_KEY_NUMERIC_INPUT_ROUTES, enabled).apply();
    }

    public boolean isTTCOperatorModeEnabled() {
        // Not stored by this class; the answer comes from PreferenceAccess.
        return preferenceAccess.isRunNumberShown();
    }

    public boolean isAlertNotificationsEnabled() {
        return getSharedPreferences().getBoolean(PREF_KEY_ALERTS_NOTIFICATIONS, true);
    }

    public boolean isSubwayPushNotificationsEnabled() {
        // The key belongs to SettingsActivity. The default is false, so push notifications stay
        // off until enabled.
        return getSharedPreferences().getBoolean(SettingsActivity.PREF_KEY_SUBWAY_PUSH_NOTIFICATIONS_ENABLED, false);
    }

    public boolean isPremium() {
        return getSharedPreferences().getBoolean(PROPERTY_PREMIUM, false);
    }

    public void updatePremium(boolean premium) {
        getSharedPreferences().edit().putBoolean(PROPERTY_PREMIUM, premium).apply();
    }

    /**
     * The unkeyed promo flag of the Cycle Now promoter.
     */
    public void enablePromo() {
        // Both no-argument methods act on one fixed key, separate from the keys that callers pass
        // to the keyed versions.
        enablePromo(PREF_KEY_PROMO_ENABLED);
    }

    public void disablePromo() {
        disablePromo(PREF_KEY_PROMO_ENABLED);
    }

    public void enablePromo(String key) {
        getSharedPreferences().edit().putBoolean(key, true).apply();
    }

    public void disablePromo(String key) {
        getSharedPreferences().edit().putBoolean(key, false).apply();
    }

    /**
     * Promos are shown until hidden.
     */
    public boolean isPromoEnabled(String key) {
        // A key never written reads as enabled, so a promo stays shown until disablePromo hides
        // it, and enablePromo only matters after that.
        return getSharedPreferences().getBoolean(key, true);
    }
}
