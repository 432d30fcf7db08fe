/*
 * Builds the app's settings screen from the pref_general XML resource. It looks up each preference
 * by key, wires click and change listeners, and adds, removes, enables or re-summarises entries
 * based on the current agency (TTC gets extra entries), installed packages and stored state. Most
 * clicks are passed on to injected helpers for customer service links, favourites import and
 * backup, route data download and sync, promos and hints. The activity also receives
 * agency-validation, route-persistence and foreground-sync callbacks; it registers for agency
 * updates between onStart and onStop and rebuilds the agency-dependent entries when agency data
 * becomes ready or needs a download.
 */
package com.evtania.transitnow.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stopdetails.StopDetailsConfig;
import com.evtania.transitnow.activity.stops.CustomerServiceUI;
import com.evtania.transitnow.activity.stops.StopsActivity;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.config.PreferenceAccess;
import com.evtania.transitnow.config.RealmConfig;
import com.evtania.transitnow.constants.PermissionConstants;
import com.evtania.transitnow.dagger.activity.TransitNowBasePreferenceActivity;
import com.evtania.transitnow.dagger.annotations.ForRealm;
import com.evtania.transitnow.favourites.FavouritesImporter;
import com.evtania.transitnow.firebase.ads.AdManager;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.nextbusdata.domain.models.Agency;
import com.evtania.transitnow.nextbusdata.persistence.NextbusPersisterUI;
import com.evtania.transitnow.nextbusdata.persistence.PersistedRoutesListener;
import com.evtania.transitnow.nextbusdata.validator.AgencyDataController;
import com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorListener;
import com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorNotifier;
import com.evtania.transitnow.service.datasync.DataSyncSettings;
import com.evtania.transitnow.service.datasync.stopsactivity.DataSyncActivityController;
import com.evtania.transitnow.service.datasync.stopsactivity.DataSyncActivityUI;
import com.evtania.transitnow.service.pushNotifications.PushNotificationSubscriptions;
import com.evtania.transitnow.service.staticSchedule.StaticScheduleService;
import com.evtania.transitnow.uicommon.LegacyTNTFavImporter;
import com.evtania.transitnow.uicommon.promo.RateAppDelayedPromoter;
import com.evtania.transitnow.uicommon.promo.ShareAppPromoDialog;
import com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager;
import com.evtania.transitnow.util.LogUtil;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.SystemInfo;
import com.evtania.transitnow.widget.TransitNowAppWidgetProvider;

import dagger.Lazy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Preference activity
 */
public class SettingsActivity extends TransitNowBasePreferenceActivity implements AgencyDataValidatorListener,
        PersistedRoutesListener, DataSyncActivityUI.DataSyncActivityControllerListener {

    /**
     * Intent extra key. When its boolean value is true, loadSubPreferenceScreen opens the
     * favourites sub-screen at once instead of leaving the user on the root list.
     */
    public static final String ACTIVITY_PARAM_FAV_SETTINGS_DIRECT = "fav_settings";

    private static final String TAG = "SettingsActivity";
    /**
     * Each key that onCreate looks up must exist in pref_general, and the keys cast to
     * PreferenceCategory or PreferenceScreen there must be declared with that type in the XML.
     */
    public static final String PREF_KEY_ALWAYS_SHOW_STOP_DETAILS_ALERT_ENABLED = "show_stop_details_alert";
    public static final String PREF_KEY_COMPACT_REALM = "pref_key_compact_realm";
    public static final String PREF_KEY_SUBWAY_PUSH_NOTIFICATIONS_ENABLED = "pref_key_subway_push_notifications_enabled";
    public static final String PREF_KEY_SUBWAY_PUSH_NOTIFICATIONS_SCHEDULE = "pref_key_subway_push_notifications_schedule";
    public static final String PREF_KEY_ROUTE_DATA_PREF_SCREEN = "route_data_pref_screen";
    public static final String PREF_KEY_BOLD_FIRST_PREDICTION = "pref_key_bold_first_prediction";
    public static final String PREF_KEY_COLORED_PREDICTIONS = "pref_key_colored_predictions";
    public static final String PREF_KEY_RETRO_STOP_LIST = "pref_key_retro_stop_list";
    public static final String PREF_KEY_COLORED_STOP_LIST_CATEGORIES = "pref_key_colored_stop_list_categories";
    public static final String PREF_KEY_DARK_THEME = "pref_key_dark_theme";
    public static final String PREF_KEY_AUTO_THEME = "pref_key_auto_theme";
    public static final String PREF_KEY_AMOLED_THEME = "pref_key_amoled_theme";
    public static final String PREF_KEY_STOP_DETAILS_SMART_ZOOMING = "pref_key_stop_details_smart_zooming";
    public static final String PREF_KEY_STOP_DETAILS_REFRESH_BUTTON = "pref_key_stop_details_refresh_button";
    public static final String PREF_KEY_CHANGE_AGENCY = "pref_key_change_agency";
    public static final String PREF_KEY_UPDATE_AGENCY_DATA = "pref_key_update_agency_data";
    public static final String PREF_KEY_BACKUP_FAVOURITES = "pref_key_backup_favourites";
    public static final String PREF_KEY_IMPORT_FAVOURITES = "pref_key_import_favourites";
    public static final String PREF_KEY_CACHE_FAVOURITES_SCHEDULES = "pref_key_cache_favourites_schedules";
    public static final String PREF_KEY_IMPORT_LEGACY_FAVS = "pref_key_import_legacy_favs";
    public static final String PREF_KEY_AUTO_POPUP_KEYBOARD = "pref_key_auto_popup_keyboard";
    public static final String PREF_KEY_FEEDBACK = "pref_key_feedback";
    public static final String PREF_KEY_RUN_NUMBER = "pref_key_run_number";
    public static final String PREF_KEY_DEFAULT_TO_MAP = "pk_default_to_map";
    public static final String PREF_KEY_CREDITS = "pref_key_credits";
    public static final String PREF_KEY_DISCLAIMER = "pref_key_disclaimer";
    public static final String PREF_KEY_PRIVACY_POlICY = "pref_privacy_policy";
    public static final String PREF_KEY_DOWNLOAD_CYCLE_NOW_APP = "pref_key_download_cycle_now_app";
    public static final String PREF_KEY_FACEBOOK = "pref_key_facebook";
    public static final String PREF_KEY_NEWSLETTER = "pref_key_newsletter";
    public static final String PREF_KEY_TWITTER = "pref_key_twitter";
    public static final String PREF_KEY_INSTAGRAM = "pref_key_instagram";
    public static final String PREF_KEY_BLOG = "pref_key_blog";
    public static final String PREF_KEY_WEBSITE = "pref_key_website";
    public static final String PREF_KEY_BETA_OPT_IN = "pref_key_beta_opt_in";
    public static final String PREF_KEY_RATE_APP = "pref_key_rate_app";
    public static final String PREF_KEY_SHARE_APP = "pref_key_share_app";
    public static final String PREF_KEY_FAQ_AND_HELP = "pref_key_faq_help";
    public static final String PREF_KEY_RESET_HINTS = "pref_key_reset_hints";
    public static final String PREF_KEY_NUMERIC_INPUT_ROUTES = "pref_key_numeric_input_routes";
    public static final String PREF_KEY_APPEARANCE_SCREEN = "pref_key_appearance_screen";
    public static final String PREF_KEY_APPEARANCE_STOP_LIST = "pref_key_appearance_stop_list";
    public static final String PREF_KEY_ALERTS_NOTIFICATIONS = "pref_key_alerts_notifications";
    public static final String PREF_KEY_ALERTS_SERVICE = "pref_key_alerts_service";
    public static final String PREF_KEY_NOTIFICATIONS_SCREEN = "pref_key_notifications_screen";
    public static final String PREF_KEY_ABOUT = "pref_key_about";
    public static final String PREF_KEY_DISABLE_HINTS = "pref_key_disable_hints";
    public static final String PREF_KEY_MORE_FAVOURITES = "pref_key_more_favourites";
    public static final String PREF_KEY_MORE_TTC_OPERATORS = "pref_key_more_ttc_operators";
    public static final String PREF_KEY_MAKE_TN_BETTER = "pref_key_make_tn_better";
    public static final String PREF_KEY_GROUPED_PREDICTIONS = "pref_key_grouped_predictions";

    private static final boolean OVERRIDE_GROUPED_PREDICTIONS_SETTING_REMOVED = true;

    /**
     * Counts clicks on the three stop-list preferences and is never reset. Analytics events fire
     * only on the first click (count 0), and each click after the tenth (count above 10) forces
     * ads on again.
     */
    private int enableAdsEasterEgg = 0;
    /**
     * Counts Credits clicks and resets to 0 once it passes 4, so every fifth click toggles
     * notification logging: clicks 1 to 4 raise it to 4, and click 5 raises it to 5, toggles and
     * resets.
     */
    private int enableNotificationLogging = 0;

    @Inject
    AppConfig appConfig;
    /**
     * Lazy fields delay building the helper until its first get() call, which here happens only
     * inside click handlers or callbacks.
     */
    @Inject
    Lazy<FavouritesImporter> favouritesImporterLazy;
    @Inject
    AgencyDataValidatorNotifier agencyDataValidatorNotifier;
    @Inject
    AgencyDataController agencyDataController;
    @Inject
    DataSyncSettings dataSyncSettings;
    @Inject
    DataSyncActivityUI dataSyncActivityUI;
    @Inject
    Lazy<RealmConfig> realmConfig;
    @Inject
    Lazy<RemoteAppConfig> remoteAppConfigLazy;
    @Inject
    Lazy<StopDetailsConfig> stopDetailsConfig;
    @Inject
    CustomerServiceUI customerServiceUI;
    @Inject
    LegacyTNTFavImporter legacyTNTFavImporter;
    @Inject
    StopsActivityState stopsActivityState;
    @Inject
    RateAppDelayedPromoter rateAppDelayedPromoter;
    /**
     * The ForRealm qualifier selects the qualified NextbusPersisterUI binding rather than an
     * unqualified one.
     */
    @Inject
    @ForRealm
    Lazy<NextbusPersisterUI> nextbusPersisterUI;
    @Inject
    Lazy<ShareAppPromoDialog> shareAppPromoDialogLazy;
    @Inject
    Lazy<TutorialCoachManager> tutorialCoachManagerLazy;

    private Preference prefChangeAgency;
    private Preference prefRetroStopList;
    private Preference prefDarkTheme;
    private Preference prefAmoledDarkTheme;
    private Preference prefStopDetailsSmartZooming;
    private Preference prefCredits;
    private Preference prefDisclaimer;
    private Preference prefPrivacyPolicy;
    private Preference prefColouredCategories;
    private Preference prefLargeFirstPrediction;
    /**
     * Looked up only so that configurePreferenceGroupedPredictions can remove it from the main
     * screen.
     */
    @Deprecated
    private Preference prefGroupedPredictions;
    private Preference prefShareApp;
    private PreferenceCategory prefKeyCategoryMakeTNBetter;
    private Preference prefRateApp;
    private Preference prefFAQAndHelp;
    private Preference prefUpdateAgencyData;
    /**
     * Its key is the update-agency-data key with "_quick_delta" appended. It is enabled only when
     * a delta sync is required.
     */
    private Preference prefUpdateAgencyDataQuick;
    private Preference prefCompactRealm;
    private Preference prefImportLegacyFavs;
    private Preference prefResetHints;
    private Preference prefRunNumber;
    private Preference prefFeedback;
    private Preference prefAbout;
    private Preference prefFacebook;
    private Preference prefNewsletter;
    private Preference prefTwitter;
    private Preference prefInstagram;
    private Preference prefBlog;
    private Preference prefWebsite;
    private Preference prefBetaOptIn;
    private Preference prefDownloadCycleNowApp;
    private PreferenceScreen prefAppearanceScreen;
    private PreferenceCategory prefAppearanceStopList;
    private PreferenceCategory prefNotificationsScreen;
    private PreferenceCategory prefAlertsService;
    private PreferenceCategory prefMoreFavourites;
    private PreferenceCategory prefMoreTTCOperators;
    private Preference prefSubwayPushNotificationsEnabled;
    private Preference prefSubwayPushNotificationsSchedule;
    /**
     * Maps each stored schedule value string to its human-readable label. It must be filled before
     * configureSubwayPushNotification formats the schedule summary.
     */
    private HashMap<String, String> subwayPushNotificationSchedule;
    private Preference prefRouteDataScreen;
    private PreferenceScreen preferenceMainScreen;
    private Preference prefImportFavourites;
    private Preference prefCacheFavouriteSchedules;
    private Preference prefBackupFavourites;

    /**
     * Starts up a new task stack with StopsActivity
     */
    public static void restartApp(Activity activity) {
        // The activity finishes first. NEW_TASK together with CLEAR_TASK then drops the whole
        // existing task, so StopsActivity starts as the root of a fresh task.
        activity.finish();
        Intent intent = new Intent(activity, StopsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Retart app for theme switch
     */
    public static void restartAppForThemeSwitch(Activity activity) {
        // Logs whether night mode or night time is in effect, plus a separate event when the
        // AMOLED theme is on, before the restart.
        GoogleAnalyticsHelper.trackEvent("appearance", "click",
                "theme_switch", String.valueOf(AppConfig.isNightModeOrNightTime(activity)));
        if (AppConfig.isDarkAMOLEDModeThemeEnabled(activity)) {
            GoogleAnalyticsHelper.trackEvent("theme_switch_amoled");
        }
        // The toast is shown only when a home-screen widget is enabled.
        if (TransitNowAppWidgetProvider.isWidgetEnabled(activity)) {
            Toast.makeText(activity, R.string.update_widget_upon_theme_switch, Toast.LENGTH_LONG).show();
        }
        SettingsActivity.restartApp(activity);
        // A widget update is requested after the restart has been started.
        TransitNowAppWidgetProvider.sendBroadcastToUpdateWidgets(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme must come before super.onCreate so the chosen theme is in place before any
        // views are created.
        setTheme(AppConfig.getTheme(this));

        super.onCreate(savedInstanceState);

        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.pref_general);

        //acquire reference to main screen
        preferenceMainScreen = getPreferenceScreen();

        //screens and categories
        prefMoreTTCOperators = (PreferenceCategory) findPreference(PREF_KEY_MORE_TTC_OPERATORS);
        prefMoreFavourites = (PreferenceCategory) findPreference(PREF_KEY_MORE_FAVOURITES);
        prefAppearanceStopList = (PreferenceCategory) findPreference(PREF_KEY_APPEARANCE_STOP_LIST);
        prefAppearanceScreen = (PreferenceScreen) findPreference(PREF_KEY_APPEARANCE_SCREEN);
        prefNotificationsScreen = (PreferenceCategory) findPreference(PREF_KEY_NOTIFICATIONS_SCREEN);
        prefAlertsService = (PreferenceCategory) findPreference(PREF_KEY_ALERTS_SERVICE);

        //agency preferences
        prefChangeAgency = findPreference(PREF_KEY_CHANGE_AGENCY);
        prefRetroStopList = findPreference(PREF_KEY_RETRO_STOP_LIST);
        prefDarkTheme = findPreference(PREF_KEY_DARK_THEME);
        prefAmoledDarkTheme = findPreference(PREF_KEY_AMOLED_THEME);
        prefStopDetailsSmartZooming = findPreference(PREF_KEY_STOP_DETAILS_SMART_ZOOMING);
        prefLargeFirstPrediction = findPreference(PREF_KEY_BOLD_FIRST_PREDICTION);

        //about the app Area
        prefAbout = findPreference(PREF_KEY_ABOUT);
        prefDownloadCycleNowApp = findPreference(PREF_KEY_DOWNLOAD_CYCLE_NOW_APP);
        prefCredits = findPreference(PREF_KEY_CREDITS);
        prefDisclaimer = findPreference(PREF_KEY_DISCLAIMER);
        prefPrivacyPolicy = findPreference(PREF_KEY_PRIVACY_POlICY);

        //accessibility perferences
        prefColouredCategories = findPreference(PREF_KEY_COLORED_STOP_LIST_CATEGORIES);

        //make TNT better
        prefKeyCategoryMakeTNBetter = (PreferenceCategory) findPreference(PREF_KEY_MAKE_TN_BETTER);
        prefGroupedPredictions = findPreference(PREF_KEY_GROUPED_PREDICTIONS);
        prefImportLegacyFavs = findPreference(PREF_KEY_IMPORT_LEGACY_FAVS);
        prefFeedback = findPreference(PREF_KEY_FEEDBACK);

        //more favourites
        prefBackupFavourites = findPreference(PREF_KEY_BACKUP_FAVOURITES);
        prefImportFavourites = findPreference(PREF_KEY_IMPORT_FAVOURITES);
        prefCacheFavouriteSchedules = findPreference(PREF_KEY_CACHE_FAVOURITES_SCHEDULES);

        //help share rate
        prefFAQAndHelp = findPreference(PREF_KEY_FAQ_AND_HELP);
        prefShareApp = findPreference(PREF_KEY_SHARE_APP);
        prefRateApp = findPreference(PREF_KEY_RATE_APP);

        //advanced
        prefUpdateAgencyData = findPreference(PREF_KEY_UPDATE_AGENCY_DATA);
        // The quick delta-sync entry uses a derived key, the update key plus "_quick_delta".
        prefUpdateAgencyDataQuick = findPreference(PREF_KEY_UPDATE_AGENCY_DATA + "_quick_delta");
        prefRouteDataScreen = findPreference(PREF_KEY_ROUTE_DATA_PREF_SCREEN);

        prefCompactRealm = findPreference(PREF_KEY_COMPACT_REALM);
        prefRunNumber = findPreference(PREF_KEY_RUN_NUMBER);

        //social media
        prefFacebook = findPreference(PREF_KEY_FACEBOOK);
        prefNewsletter = findPreference(PREF_KEY_NEWSLETTER);
        prefTwitter = findPreference(PREF_KEY_TWITTER);
        prefInstagram = findPreference(PREF_KEY_INSTAGRAM);
        prefBlog = findPreference(PREF_KEY_BLOG);
        prefWebsite = findPreference(PREF_KEY_WEBSITE);

        //beta opt in
        prefBetaOptIn = findPreference(PREF_KEY_BETA_OPT_IN);

        //subway alerts
        prefSubwayPushNotificationsEnabled = findPreference(PREF_KEY_SUBWAY_PUSH_NOTIFICATIONS_ENABLED);
        prefSubwayPushNotificationsSchedule = findPreference(PREF_KEY_SUBWAY_PUSH_NOTIFICATIONS_SCHEDULE);

        prefResetHints = findPreference(PREF_KEY_RESET_HINTS);

        // The order matters here. The schedule label map must exist before
        // configureAgencyRelatedPreferences formats the subway schedule summary, and every
        // preference field must be set before listeners are attached.
        loadSubwayPushNotificationsMap();
        setClickListeners();
        configureAgencyRelatedPreferences();
        configureAndroidVersionPreferences();
        configureAbout();

        // Runs last, so that every entry is configured before a sub-screen can be opened.
        loadSubPreferenceScreen();
    }

    /**
     * Load the favourites screen as the top screen. If an appropriate intent param is given
     */
    private void loadSubPreferenceScreen() {
        // With no extras, or with the flag false, the root list stays as the top screen.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boolean favSettings = bundle.getBoolean(ACTIVITY_PARAM_FAV_SETTINGS_DIRECT, false);
            if (favSettings) {
                // Get root screen
                PreferenceScreen root = (PreferenceScreen) findPreference
                        ("pref_root");
                // Get screen that will be the Fav settings
                PreferenceScreen favSettingsScreen = (PreferenceScreen)
                        findPreference("pref_favourites_and_more");

                // Walks the root adapter's items to find the index of the favourites screen, then
                // simulates a tap on that index to open it as a nested screen. If the screen is
                // not among the items, nothing is opened.
                ListAdapter listAdapter = root.getRootAdapter();
                int itemsCount = listAdapter.getCount();

                // Loop through preference screens to find fav settings
                for (int i = 0; i < itemsCount; i++) {
                    if (listAdapter.getItem(i).equals(favSettingsScreen)) {
                        // The view arguments are passed as null; only the position is needed to
                        // open the item.
                        root.onItemClick(null, null, i, 0);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Load the human readable values from the subway push notifications alert schedule strings.xml
     */
    private void loadSubwayPushNotificationsMap() {
        // Sized for its three entries. The keys are stored schedule values and the values are
        // their display labels.
        subwayPushNotificationSchedule = new HashMap<>(3);
        subwayPushNotificationSchedule.put(getString(R.string.subway_push_notifications_anytime_value),
                getString(R.string.subway_push_notifications_anytime_friendly));
        subwayPushNotificationSchedule.put(getString(R.string.subway_push_notifications_weekends_value),
                getString(R.string.subway_push_notifications_weekends_friendly));
        subwayPushNotificationSchedule.put(getString(R.string.subway_push_notifications_rush_hour_value),
                getString(R.string.subway_push_notifications_rush_hour_friendly));
    }

    private void configureAbout() {
        // Formats the about title with the fixed string as its format argument.
        this.prefAbout.setTitle("" + getString(R.string.pref_about_title, "5.0.4"));
    }

    /**
     * Runs from onCreate and again from the agency callbacks. The TTC-dependent steps both add and
     * remove entries, so running them again after an agency change shows or hides those entries to
     * match the new agency.
     */
    private void configureAgencyRelatedPreferences() {
        configurePreferenceAgencySelection();
        configurePreferenceGroupedPredictions();
        configurePreferenceImportTNTLegacyFavs();
        configureSubwayPushNotification();
        configureAppearanceScreen();
        configureRateApp();
        configureDownloadCycleNowApp();
        configureGeneralTTCRelated();
    }

    private void configureAppearanceScreen() {
        // The retro stop-list option is offered only when the agency is TTC.
        if (appConfig.isAgencyTTC()) {
            prefAppearanceStopList.addPreference(prefRetroStopList);
        } else {
            prefAppearanceStopList.removePreference(prefRetroStopList);
        }
    }

    private void configureDownloadCycleNowApp() {
        // Hides the download entry when that package is already installed on the device.
        if (SystemInfo.isPackageInstalled("com.evtania.cyclenow", this)) {
            this.preferenceMainScreen.removePreference(prefDownloadCycleNowApp);
        }
    }

    private void configureAndroidVersionPreferences() {
    }

    private void configureGeneralTTCRelated() {
        if (appConfig.isAgencyTTC()) {
            prefMoreFavourites.addPreference(prefCacheFavouriteSchedules);
        } else {
            prefMoreFavourites.removePreference(prefCacheFavouriteSchedules);
        }
    }

    private void configurePreferenceAgencySelection() {
        String agencyTag = appConfig.getAgencyTag();
        // An empty tag is treated as no agency selected. It sets the no-agency summary and
        // disables both the update and compact entries. A non-empty tag is shown upper-cased in
        // the summary.
        if (agencyTag.isEmpty()) {
            this.prefChangeAgency.setSummary(getString(R.string.pref_summary_no_agency));
        } else {
            this.prefChangeAgency.setSummary(getString(R.string.pref_summary_change_agency, agencyTag.toUpperCase()));
        }
        this.prefUpdateAgencyData.setEnabled(!agencyTag.isEmpty());
        // The summary combines the last sync date with the day of the last heavy validation,
        // formatted as yyyyMMdd.
        this.prefUpdateAgencyData.setSummary(getString(R.string.pref_summary_update_agency_data,
                dataSyncSettings.getDateLastSynced(), getLastOccurrenceOfHeavyValidationAsStr()));

        // One result drives two things: whether the quick update entry is enabled, and which
        // prefix the route-data summary gets.
        boolean deltaSyncRequired = dataSyncActivityUI.deltaSyncRequired(true);
        this.prefUpdateAgencyDataQuick.setEnabled(deltaSyncRequired);
        String routeDataSummary = getString(R.string.pref_route_data_screen_summary,
                dataSyncSettings.getDateLastSynced());
        // There are three cases. If a sync is required, the summary gets a warning prefix. If none
        // is required and the agency is TTC, it gets "No updates available.". For any other agency
        // the plain summary is used.
        if (deltaSyncRequired) {
            routeDataSummary = "WARNING: Your route is OUT OF DATE. Tap HERE to update. " + routeDataSummary;
        } else if (appConfig.isAgencyTTC()) {
            routeDataSummary = "No updates available. " + routeDataSummary;
        }
        this.prefRouteDataScreen.setSummary(routeDataSummary);
        prefCompactRealm.setEnabled(!agencyTag.isEmpty());
    }

    private void configurePreferenceGroupedPredictions() {
        //setting does not apply to any TTC stop. Shouldn't be displayed.
        this.preferenceMainScreen.removePreference(prefGroupedPredictions);
    }

    private void configurePreferenceImportTNTLegacyFavs() {
        // The legacy import entry is shown only while the importer reports that favourites can be
        // imported.
        if (!legacyTNTFavImporter.canImportFavs()) {
            prefMoreFavourites.removePreference(prefImportLegacyFavs);
        } else {
            prefMoreFavourites.addPreference(prefImportLegacyFavs);
        }
    }

    private void configureRateApp() {
        // Removed if the prompt was already acknowledged, or if customer service says not to show
        // the option and there have not been enough launches. Example: not acknowledged,
        // shouldShow false and enough launches true keeps the entry. This method only removes and
        // never adds back.
        if (rateAppDelayedPromoter.isAcknowledged() || (
                !customerServiceUI.shouldShowRateAppOption() &&
                        !rateAppDelayedPromoter.enoughAppLaunches())) {
            prefKeyCategoryMakeTNBetter.removePreference(prefRateApp);
        }
    }

    private void configureSubwayPushNotification() {
        if (appConfig.isAgencyTTC()) {
            prefAlertsService.addPreference(prefSubwayPushNotificationsEnabled);
            prefAlertsService.addPreference(prefSubwayPushNotificationsSchedule);
        } else {
            prefAlertsService.removePreference(prefSubwayPushNotificationsEnabled);
            prefAlertsService.removePreference(prefSubwayPushNotificationsSchedule);
        }

        // Passing null makes the summary read the stored schedule set.
        updatePrefSubwayPushNotificationsScheduleSummary(null);
        // The schedule entry is enabled only while subway push notifications are on; the click
        // listener updates this again on each toggle.
        prefSubwayPushNotificationsSchedule.setEnabled(appConfig.isSubwayPushNotificationsEnabled());
    }

    private void setClickListeners() {
        // Click handlers that return true mark the click as handled.
        this.prefChangeAgency.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                agencyDataController.changeAgency();
                return true;
            }
        });

        this.prefCredits.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                customerServiceUI.showCreditsDialog();
                // On the fifth click the counter passes 4, so the logger is toggled, its new state
                // is shown in a toast, and the count starts again from 0.
                enableNotificationLogging++;
                if (enableNotificationLogging > 4) {
                    boolean value = LogUtil.toggleLogger(SettingsActivity.this);
                    Toast.makeText(SettingsActivity.this, "Toggle notification logging: "+value, Toast.LENGTH_LONG).show();
                    enableNotificationLogging = 0;
                }
                return true;
            }
        });

        this.prefDisclaimer.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                customerServiceUI.showDisclaimerDialog();
                return true;
            }
        });

        this.prefPrivacyPolicy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                customerServiceUI.showPrivacyPolicy();
                return true;
            }
        });

        this.prefDownloadCycleNowApp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                customerServiceUI.goToCycleNowPlayStore();
                return true;
            }
        });

        this.prefFacebook.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                customerServiceUI.goToFacebook();
                return true;
            }
        });

        this.prefNewsletter.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                customerServiceUI.goToNewsLetter();
                return true;
            }
        });

        this.prefTwitter.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                customerServiceUI.goToTwitter();
                return true;
            }
        });

        this.prefBlog.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                customerServiceUI.goToBlog();
                return true;
            }
        });

        this.prefInstagram.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                customerServiceUI.goToInstagram();
                return true;
            }
        });

        this.prefWebsite.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                customerServiceUI.goToWebsite();
                return true;
            }
        });

        this.prefBetaOptIn.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                customerServiceUI.goToBetaOptIn();
                return true;
            }
        });

        this.prefFeedback.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The current agency tag is passed along with the support email request.
                customerServiceUI.composeEmailForSupport(appConfig.getAgencyTag());
                return true;
            }
        });

        prefFAQAndHelp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                customerServiceUI.goToFaq();
                return true;
            }
        });

        prefShareApp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The first call to get() builds the share dialog helper; later calls reuse it.
                shareAppPromoDialogLazy.get().showPromo();
                return true;
            }
        });

        prefRateApp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                rateAppDelayedPromoter.showRateAppDialogForced();
                return true;
            }
        });

        prefUpdateAgencyData.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                nextbusPersisterUI.get().download(SettingsActivity.this, true, false);
                return true;
            }
        });


        prefUpdateAgencyDataQuick.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                dataSyncActivityUI.runSync(SettingsActivity.this, true);
                return true;
            }
        });


        prefResetHints.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                tutorialCoachManagerLazy.get().reset(SettingsActivity.this);
                return true;
            }
        });

        prefCompactRealm.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                GoogleAnalyticsHelper.trackEvent("compact_realm_manual");
                // compactRealmsRan is recorded only when compaction reports success.
                if (realmConfig.get().compactRealms(true, SettingsActivity.this)) {
                    appConfig.compactRealmsRan();
                }
                return true;
            }
        });

        this.prefImportLegacyFavs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                legacyTNTFavImporter.askUserToImportLegacyFavourites();
                return true;
            }
        });

        this.prefRunNumber.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The restart is started first. When operator mode is on, detailed stop-details
                // mode is then switched on.
                restartApp(SettingsActivity.this);
                if (appConfig.isTTCOperatorModeEnabled()) {
                    stopDetailsConfig.get().updateStopDetailsDetailedMode(true);
                }
                return true;
            }
        });

        this.prefImportFavourites.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                favouritesImporterLazy.get().askUserToImportFavourites();
                return true;
            }
        });

        this.prefCacheFavouriteSchedules.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                StaticScheduleService.showDialogToStart(SettingsActivity.this);
                return true;
            }
        });

        this.prefBackupFavourites.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                favouritesImporterLazy.get().askUserToBackupFavourites(true);
                return true;
            }
        });

        // The three stop-list preferences share one listener, and therefore share the easter-egg
        // counter.
        this.prefColouredCategories.setOnPreferenceClickListener(onPreferenceAffectsStopListClickListener);

        this.prefRetroStopList.setOnPreferenceClickListener(onPreferenceAffectsStopListClickListener);

        this.prefLargeFirstPrediction.setOnPreferenceClickListener(onPreferenceAffectsStopListClickListener);

        this.prefDarkTheme.setOnPreferenceClickListener(onDarkThemeClickListener);

        prefAmoledDarkTheme.setOnPreferenceClickListener(onAmoledThemeClickListener);

        prefStopDetailsSmartZooming.setOnPreferenceClickListener(onStopDetailsSmartZoomingClickListener);

        prefSubwayPushNotificationsEnabled.setOnPreferenceClickListener(onSubwayPushNotificationsEnabledListener);

        // The schedule entry uses a change listener rather than a click listener, so it receives
        // the new value before it is saved. Returning true accepts the change.
        prefSubwayPushNotificationsSchedule.setOnPreferenceChangeListener(onSubwayPushNotificationsSchedulePreferenceChangeListener);
    }

    private Preference.OnPreferenceClickListener onPreferenceAffectsStopListClickListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {

            // Marks the stops adapter for reset and invalidates cached stop-list data, so the list
            // is rebuilt with the new appearance.
            appConfig.setStopsAdapterResetRequired(true);
            stopsActivityState.invalidateStopListData();
            if (enableAdsEasterEgg == 0) {
                GoogleAnalyticsHelper.trackEvent("appearance", "click",
                        appConfig.isRetroStopList() ? "enable_retro_stop_list" : "enable_normal_stop_list", -1L);
                GoogleAnalyticsHelper.trackEvent("appearance", "click",
                        appConfig.isFirstPredictionLarger() ? "enable_larger_prediction_format" : "enable_normal_prediction_format", -1L);
            }
            enableAdsEasterEgg++;
            // Example: the eleventh click raises the counter to 11, which passes 10. Ads are then
            // forced and premium is cleared, and every later click repeats this and shows the
            // toast again.
            if (enableAdsEasterEgg > 10) {
                AdManager.forceAdsToAppear(getApplicationContext());
                appConfig.updatePremium(false);
                Toast.makeText(SettingsActivity.this, "Easter egg: You've enabled ads. Restart app " +
                        "for changes to take affect.", Toast.LENGTH_LONG).show();
            }

            return true;
        }
    };

    private Preference.OnPreferenceClickListener onDarkThemeClickListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {

            // Restarts the app so the new theme applies. Returning false lets the framework carry
            // on with its default click handling.
            restartAppForThemeSwitch(SettingsActivity.this);

            return false;
        }
    };

    private Preference.OnPreferenceClickListener onAmoledThemeClickListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(final Preference preference) {
            // A restart happens only when night mode or night time is in effect. Otherwise the
            // change is stored but not applied at once.
            if (AppConfig.isNightModeOrNightTime(SettingsActivity.this)) {
                restartAppForThemeSwitch(SettingsActivity.this);
            }
            return false;
        }
    };

    private Preference.OnPreferenceClickListener onStopDetailsSmartZoomingClickListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(final Preference preference) {
            // Only logs the current smart-zoom state; returning false keeps the default handling.
            GoogleAnalyticsHelper.trackEvent("stop_details_smart_zoom_"
                    + stopDetailsConfig.get().isSmartZoomingEnabled());
            return false;
        }
    };

    private Preference.OnPreferenceClickListener onSubwayPushNotificationsEnabledListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(final Preference preference) {
            // Subscribes to or unsubscribes from subway notifications based on the flag read from
            // appConfig, and enables the schedule entry to match.
            PushNotificationSubscriptions.enableSubwayNotifications(appConfig.isSubwayPushNotificationsEnabled());
            prefSubwayPushNotificationsSchedule.setEnabled(appConfig.isSubwayPushNotificationsEnabled());
            return false;
        }
    };

    private Preference.OnPreferenceChangeListener onSubwayPushNotificationsSchedulePreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // The new value is cast to Set<String>, so the schedule preference must deliver a set
            // of strings.
            updatePrefSubwayPushNotificationsScheduleSummary((Set<String>) newValue);
            return true;
        }
    };

    private void updatePrefSubwayPushNotificationsScheduleSummary(Set<String> schedules) {
        Set<String> schedulesValues;
        // Null means read the stored set. A non-null set comes from the change listener, where the
        // new value has not been saved yet and the store would still hold the old one.
        if (schedules == null) {
            schedulesValues = PreferenceAccess.getPushNotificationSchedules(this);
        } else {
            schedulesValues = schedules;
        }
        prefSubwayPushNotificationsSchedule.setSummary(formatPushNotificationsScheduleSummary(schedulesValues));
    }


    private String formatPushNotificationsScheduleSummary(Set<String> values) {
        // If "anytime" is selected it wins over every other choice, and only its label is
        // returned.
        if (values.contains(getString(R.string.subway_push_notifications_anytime_value))) {
            return getString(R.string.subway_push_notifications_anytime_friendly);
        }
        String prepend = "";
        // Joins the labels of the known values with ", " and skips values missing from the map.
        // Example: the weekends and rush-hour values give "weekends label, rush-hour label", in
        // the set's iteration order.
        for (String value : values) {
            String friendlyValue = subwayPushNotificationSchedule.get(value);
            if (friendlyValue == null) {
                continue;
            }
            prepend = prepend + friendlyValue + ", ";
        }

        // An empty set, or one made only of unknown values, leaves prepend empty and returns the
        // nothing-selected warning.
        if (StringUtils.isBlank(prepend)) {
            return getString(R.string.subway_push_notifications_nothing_warning);
        }
        // Cuts off the final two characters, the trailing comma and space.
        return prepend.substring(0, prepend.length() - 2);//remove trailing ", "
    }

    private String getLastOccurrenceOfHeavyValidationAsStr() {
        long timeStamp = dataSyncSettings.getLastOccurrenceOfHeavyValidation();
        Date date = new Date(timeStamp);
        // Locale.US keeps the digits ASCII whatever the device language. The date is formatted in
        // the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return format.format(date);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Logs a settings view on every resume, including a return from another screen.
        GoogleAnalyticsHelper.trackEvent("view_content", "click", "view_settings", null);
    }

    @Override
    public void onStart(){
        super.onStart();
        // Registers in onStart and unregisters in onStop, so agency callbacks reach this activity
        // only while it is started.
        agencyDataController.registerListener();
        agencyDataValidatorNotifier.registerAgencyDataValidatorListener(this);
    }

    @Override
    public void onStop(){
        super.onStop();
        agencyDataController.unregisterListener();
        agencyDataValidatorNotifier.unregisterAgencyDataValidatorListener(this);
    }

    @Override
    protected void onDestroy() {
        // Listeners are cleared before super.onDestroy. The anonymous listeners hold a reference
        // to this activity, and clearing them stops the preference objects from keeping it
        // reachable.
        this.prefChangeAgency.setOnPreferenceClickListener(null);
        this.prefCredits.setOnPreferenceClickListener(null);
        this.prefDisclaimer.setOnPreferenceClickListener(null);
        this.prefPrivacyPolicy.setOnPreferenceClickListener(null);
        this.prefColouredCategories.setOnPreferenceClickListener(null);
        this.prefFacebook.setOnPreferenceClickListener(null);
        this.prefNewsletter.setOnPreferenceClickListener(null);
        this.prefTwitter.setOnPreferenceClickListener(null);
        this.prefBlog.setOnPreferenceClickListener(null);
        this.prefWebsite.setOnPreferenceClickListener(null);
        this.prefBetaOptIn.setOnPreferenceClickListener(null);
        this.prefRetroStopList.setOnPreferenceClickListener(null);
        this.prefDarkTheme.setOnPreferenceClickListener(null);
        prefAmoledDarkTheme.setOnPreferenceClickListener(null);
        prefStopDetailsSmartZooming.setOnPreferenceClickListener(null);
        this.prefDownloadCycleNowApp.setOnPreferenceClickListener(null);
        this.prefLargeFirstPrediction.setOnPreferenceClickListener(null);
        prefShareApp.setOnPreferenceClickListener(null);
        prefFAQAndHelp.setOnPreferenceClickListener(null);
        prefRateApp.setOnPreferenceClickListener(null);
        prefUpdateAgencyData.setOnPreferenceClickListener(null);
        prefUpdateAgencyDataQuick.setOnPreferenceClickListener(null);
        prefResetHints.setOnPreferenceClickListener(null);
        prefCompactRealm.setOnPreferenceClickListener(null);
        this.prefChangeAgency.setOnPreferenceClickListener(null);
        this.prefImportLegacyFavs.setOnPreferenceClickListener(null);
        this.prefFeedback.setOnPreferenceClickListener(null);
        this.prefRunNumber.setOnPreferenceClickListener(null);
        this.prefImportFavourites.setOnPreferenceClickListener(null);
        this.prefCacheFavouriteSchedules.setOnPreferenceClickListener(null);
        this.prefBackupFavourites.setOnPreferenceClickListener(null);
        prefSubwayPushNotificationsEnabled.setOnPreferenceClickListener(null);
        prefSubwayPushNotificationsSchedule.setOnPreferenceChangeListener(null);
        super.onDestroy();
    }

    /**
     * Method called when the user updates the agency
     */
    @Override
    public void onAgencyDataReady(String agencyTag) {
        // Rebuilds the agency-dependent entries and summaries for the agency data that is now
        // ready.
        configureAgencyRelatedPreferences();
    }

    @Override
    public void onAgencyRequiresDownload(String agencyTag) {
        // Rebuilds the agency-dependent entries so that their enabled state and summaries reflect
        // the pending download.
        configureAgencyRelatedPreferences();
    }

    @Override
    public void onAgencyValidationError(String errMsg) {
        Toast.makeText(this, R.string.error_agency_validation, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAskUserForLocationPermissions() {
    }

    @Override
    public void onAskUserToPickAgency(List<Agency> agencies) {
    }

    @Override
    public void onAgencyValidationOffline() {
        Toast.makeText(this, R.string.toast_offline_msg_agency_validation, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAllRouteConfigsPersisted(String agencyTag) {
        Toast.makeText(this, R.string.toast_settings_success_updating_agency, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAllRouteConfigsPersistedFailure() {
        Toast.makeText(this, R.string.toast_error_msg_failed_to_download_routes, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUpdateRouteData() {
        // Answers a request to update route data by starting agency validation with a progress
        // indicator.
        agencyDataController.validateAgencyDataWithProgressIndicator();
    }

    @Override
    public void onIgnoreRouteDataUpdate() {
        //NOP
    }

    /**
     * Once the requested permission is granted, runs the pending legacy favourites backup or import
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PermissionConstants.PERMISSION_WRITE_EXTERNAL_STORAGE_FOR_FAVOURITES:
                // Only the first grant result is checked. An empty array, as with an interrupted
                // request, runs nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    favouritesImporterLazy.get().backupFavouritesLegacy();
                }
                break;
            case PermissionConstants.PERMISSION_READ_EXTERNAL_STORAGE_FOR_FAVOURITES:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    favouritesImporterLazy.get().importFavouritesLegacy();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each known request code goes to its own handler; any other code is left to super alone.
        if (requestCode == FavouritesImporter.WRITE_FAVOURITES_REQUEST_CODE) {
            favouritesImporterLazy.get().handleWriteFavouritesRequest(resultCode, data);
        } else if(requestCode == FavouritesImporter.READ_FAVOURITES_REQUEST_CODE) {
            favouritesImporterLazy.get().handleReadFavouritesRequest(resultCode, data);
        } else if (requestCode == LegacyTNTFavImporter.READ_LEGACY_FAVOURITES_REQUEST_CODE) {
            legacyTNTFavImporter.handleReadLegacyFavouritesRequest(resultCode, data);
        }
    }

    @Override
    public void onCompleteForegroundDataSync(DataSyncActivityController.DataSyncActivityResult result) {
        // A null result is only logged and shows no toast. Otherwise SUCCESS shows the success
        // text, REQUIRES_NEW_DB_COPY the copy-database text, and any other result the failure
        // text.
        if (result == null) {
            Logg.w(TAG, "No result from delta sync");
        } else {
            int notificationStringId = result == DataSyncActivityController.DataSyncActivityResult.SUCCESS ? R.string.delta_sync_push_succeed
                    : (result == DataSyncActivityController.DataSyncActivityResult.REQUIRES_NEW_DB_COPY ?
                    R.string.delta_sync_push_copydb :
                    R.string.delta_sync_push_failed);
            Toast.makeText(this, notificationStringId, Toast.LENGTH_LONG).show();
        }

        // A result that needs a new database copy also prompts the user, passing whether
        // prepackaged data is enabled for the current agency tag.
        if (result == DataSyncActivityController.DataSyncActivityResult.REQUIRES_NEW_DB_COPY) {
            dataSyncActivityUI.promptUserToUpdateDB(this,
                    remoteAppConfigLazy.get().isPrepackagedDataEnabled(appConfig.getAgencyTag()));
        }
    }
}
