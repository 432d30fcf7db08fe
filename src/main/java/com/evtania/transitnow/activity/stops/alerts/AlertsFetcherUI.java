/*
 * Shows service alerts in the header of a navigation drawer. Opening the drawer either waits for a
 * fetch already in flight, starts a database fetch, or reuses alerts that are not stale, and every
 * path ends in onAlertsFetched, the listener callback. That callback binds only while the drawer
 * is open. It groups the alerts by type, fills the general, closure and diversion sections with
 * HTML from AlertsFormatter, adds source links and dismisses alert notifications.
 * setNavigationViewAlerts must be called before results arrive, or binding is skipped with an
 * error log.
 */
package com.evtania.transitnow.activity.stops.alerts;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.navigation.NavigationView;
import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.firebase.database.alerts.AlertsFirebaseDatabase;
import com.evtania.transitnow.firebase.database.alerts.AlertsNotificationLauncher;
import com.evtania.transitnow.firebase.database.alerts.AlertsNotifier;
import com.evtania.transitnow.firebase.database.alerts.models.v1.Alert;
import com.evtania.transitnow.firebase.database.alerts.models.v1.AlertType;
import com.evtania.transitnow.firebase.database.alerts.models.v1.Alerts;
import com.evtania.transitnow.uicommon.AlertsManager;
import com.evtania.transitnow.uicommon.util.TextFormatter;
import com.evtania.transitnow.util.Logg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class AlertsFetcherUI implements AlertsNotifier.AlertsListener {

    private static final String TAG = AlertsFetcherUI.class.getSimpleName();

    /**
     * Maps an agency tag to its alerts source page; it is read-only after this block, and agencies
     * without an entry get no general source link.
     */
    private static final Map<String, String> ALERTS_SOURCE_URL_MAP;
    static {
        Map<String, String> map = new HashMap<>();
        map.put("mbta", "https://www.mbta.com/alerts/subway");
        map.put("ttc", "https://www.ttc.ca/service-alerts");
        map.put("actransit", "http://www.actransit.org/service_notices/");
        ALERTS_SOURCE_URL_MAP = Collections.unmodifiableMap(map);
    }


    public static final String TTC_STREETCAR_DIVERSIONS_SOURCE_HTML = "https://www.ttc.ca/service-advisories/Streetcar-Service-Changes";
    public static final String TTC_BUS_DIVERSIONS_SOURCE_HTML = "https://www.ttc.ca/service-advisories/Service-Changes";
    public static final String TTC_GENERAL_SOURCE_HTML = "https://www.ttc.ca/service-advisories";
    public static final String TTC_TWITTER_HTML = "https://x.com/TTChelps";
    private static final String TTC_CLOSURES_SOURCE_HTML = "https://www.ttc.ca/service-advisories/subway-service";

    private final AlertsManager alertsManager;
    private final AlertsNotificationLauncher alertsNotificationLauncher;
    private final AlertsFirebaseDatabase firebaseDatabaseUtil;
    private final Context context;
    private final AppConfig appConfig;
    private final AlertsFormatter alertsFormatter;
    /**
     * Null until setNavigationViewAlerts is called; bindViews returns early while it is null.
     */
    private NavigationView navigationViewAlerts;
    /**
     * Set and cleared by the drawer callbacks, so that results arriving after the drawer closed do
     * not touch the views.
     */
    private boolean alertsPanelOpened;

    public AlertsFetcherUI(AlertsFirebaseDatabase firebaseDatabaseUtil, Context context, AppConfig appConfig,
                           AlertsFormatter alertsFormatter, AlertsManager alertsManager, AlertsNotificationLauncher alertsNotificationLauncher) {
        this.firebaseDatabaseUtil = firebaseDatabaseUtil;
        this.context = context;
        this.appConfig = appConfig;
        this.alertsFormatter = alertsFormatter;
        this.alertsManager = alertsManager;
        this.alertsNotificationLauncher = alertsNotificationLauncher;
    }

    private void bindViews(Alerts alerts) {
        if (this.navigationViewAlerts == null) {
            Logg.e(TAG, "Parent navigation drawer view is not initialized.");
            return;
        }

        Logg.d(TAG, "Binding alerts to views.");
        // Every view below is looked up in the drawer's first header view.
        View parent = navigationViewAlerts.getHeaderView(0);

        TextView ttcStatusAlertsTitle = parent.findViewById(R.id.alertsTitle);
        TextView ttcStatusAlerts = parent.findViewById(R.id.bodyAlerts);

        TextView ttcSubwayClosuresTitle = parent.findViewById(R.id.subwayClosuresTitle);
        TextView ttcSubwayClosures = parent.findViewById(R.id.bodySubwayClosures);

        TextView ttcDiversionsTitle = parent.findViewById(R.id.diversionsTitle);
        TextView ttcDiversions = parent.findViewById(R.id.bodyDiversions);

        ProgressBar ttcStatusProgressBar = parent.findViewById(R.id.ttcStatusProgressBar);
        // The spinner is hidden and the general section revealed whether or not there are alerts,
        // so an empty result still replaces the loading state.
        ttcStatusProgressBar.setVisibility(View.GONE);
        ttcStatusAlertsTitle.setVisibility(View.VISIBLE);
        ttcStatusAlerts.setVisibility(View.VISIBLE);

        List<Alert> alertsList = alerts.getAlerts();
        // A null or empty list only writes error text into the general section and leaves the
        // closure and diversion sections and the source links untouched.
        if (alertsList != null && alertsList.size() != 0) {
            Map<AlertType, List<Alert>> groupedAlerts = groupAlertsByType(alertsList);
            boolean agencyTTC = appConfig.isAgencyTTC();
            Set<Alert> urgentAlerts = alertsManager.getUrgentAlerts();

            ttcStatusAlertsTitle.setText(agencyTTC ? R.string.regular_alerts_title : R.string.regular_alerts_title_non_ttc);

            if (groupedAlerts.keySet().contains(AlertType.ALERT)) {
                List<Alert> alertsGroupedCurrent = groupedAlerts.get(AlertType.ALERT);
                ttcStatusAlerts.setText(Html.fromHtml(alertsFormatter.formatAlerts(alertsGroupedCurrent, urgentAlerts, false)));
            } else {
                ttcStatusAlerts.setText(R.string.no_alerts_found);
            }

            if (groupedAlerts.keySet().contains(AlertType.SUBWAY_CLOSURE)) {
                ttcSubwayClosuresTitle.setVisibility(View.VISIBLE);
                ttcSubwayClosures.setVisibility(View.VISIBLE);
                ttcSubwayClosuresTitle.setText(agencyTTC ? R.string.subway_closures : R.string.subway_closures_non_ttc);
                List<Alert> alertsGroupedSubwayClosures = groupedAlerts.get(AlertType.SUBWAY_CLOSURE);
                // Agencies other than TTC always get timestamps on closures, because the formatter
                // otherwise timestamps only ALERT-type entries.
                ttcSubwayClosures.setText(Html.fromHtml(alertsFormatter.formatAlerts(alertsGroupedSubwayClosures, urgentAlerts, !agencyTTC)));
            } else if (agencyTTC) {
                ttcSubwayClosures.setText(R.string.ttc_status_subway_closures_body_error);
            }

            // There is no else branch, so the diversion section is only ever made visible here and
            // is never hidden by this method.
            if (groupedAlerts.keySet().contains(AlertType.DIVERSION)) {
                ttcDiversionsTitle.setVisibility(View.VISIBLE);
                ttcDiversions.setVisibility(View.VISIBLE);
                List<Alert> alertsGroupedDiversions = groupedAlerts.get(AlertType.DIVERSION);
                ttcDiversions.setText(Html.fromHtml(alertsFormatter.formatAlerts(alertsGroupedDiversions, urgentAlerts, false)));
            }

            // Source links are set only when at least one alert was received.
            setTTCSourceLink(parent);
        } else {
            ttcStatusAlertsTitle.setText(R.string.ttc_status_general_body_error);
            ttcStatusAlerts.setText(R.string.ttc_status_alerts_body_error);
        }
    }

    /**
     * Keeps input order within each type and creates a type's list on its first occurrence; for
     * example, alerts A (ALERT), B (DIVERSION), C (ALERT) give ALERT to [A, C] and DIVERSION to
     * [B].
     */
    private Map<AlertType, List<Alert>> groupAlertsByType(List<Alert> alertsList) {
        Map<AlertType, List<Alert>> groupedAlerts = new HashMap<>();

        for (Alert alert : alertsList) {
            List<Alert> current = groupedAlerts.get(alert.getAlertType());
            if (current == null) {
                current = new ArrayList<>();
                groupedAlerts.put(alert.getAlertType(), current);
            }
            current.add(alert);
        }

        return groupedAlerts;
    }

    private void setTTCSourceLink(View parent) {
        boolean agencyTTC = appConfig.isAgencyTTC();
        // Returns null for agency tags missing from the map, which the isNotBlank check then
        // skips.
        String alertUrl = ALERTS_SOURCE_URL_MAP.get(appConfig.getAgencyTag());
        if (StringUtils.isNotBlank(alertUrl)) {
            TextView ttcStatusAlertsSource = parent.findViewById(R.id.alertsSource);
            TextFormatter.linkify(ttcStatusAlertsSource, "<a href='" + alertUrl + "'>" + (agencyTTC ? "View elevator alerts & source" : "Alerts source") + "</a>");
        }
        // The closure and diversion links are set for TTC whether or not those sections were made
        // visible.
        if (agencyTTC) {
            TextView ttcStatusAlertsSourceSubwayClosure = parent.findViewById(R.id.subwayClosureSource);
            TextFormatter.linkify(ttcStatusAlertsSourceSubwayClosure, "<a href='" + TTC_CLOSURES_SOURCE_HTML + "'>View closure details</a>");
            TextView ttcStatusAlertsDiversionSource = parent.findViewById(R.id.ttcDiversionSource);
            TextFormatter.linkify(ttcStatusAlertsDiversionSource, "<a href='" + TTC_GENERAL_SOURCE_HTML + "'>View diversion details</a>");
        }
    }

    public void onAlertsDrawerClosed() {
        alertsPanelOpened = false;
    }

    public void onAlertsDrawerOpened() {
        // Records the open state before any branch, so that a fetch completing later is bound.
        alertsPanelOpened = true;
        if (this.alertsManager.alertsFetchInProgress()) {
            Logg.i(TAG, "Alerts fetching in progress, waiting...");
        } else if (alertsManager.areAlertsStale()) {
            Logg.i(TAG, "Fetching alerts...");
            this.firebaseDatabaseUtil.fetchAlerts();
        } else {
            Logg.i(TAG, "Alerts have not expired yet...");
            // Cached alerts go through the same callback as fetched ones, so binding and
            // notification dismissal behave identically on both paths.
            onAlertsFetched(this.alertsManager.getAlerts());
        }
    }

    @Override
    public void onAlertsFetched(Alerts alerts) {
        if (alertsPanelOpened) {
            bindViews(alerts);
            // Notifications are dismissed only after the alerts were bound while the drawer was
            // open.
            this.alertsNotificationLauncher.dismissAnyAlertNotificationsAndUpdateAlertsAsPublished();
        } else {
            Logg.d(TAG, "Alert panel was not opened, skipping binding to views.");
        }
    }

    @Override
    public void onAlertsFetchedFailed(String alertsFetchFailedMessage) {
        CrashReporter.log(alertsFetchFailedMessage);
        // Any exception from building or showing the toast is reported to the crash reporter
        // instead of propagating out of the callback.
        try {
            Toast.makeText(this.context,
                    this.context.getString(R.string.toast_error_alerts_failed_fetched) + alertsFetchFailedMessage, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    @Override
    public void onUrgentAlertsFetched(String urgentAlerts) {
        // do nothing
    }

    public void setNavigationViewAlerts(NavigationView navigationViewAlerts) {
        this.navigationViewAlerts = navigationViewAlerts;
    }
}
