/*
 * Drives the agency setup flow for an activity. maybeStartAgencyValidation decides whether to
 * start validation, and may first wipe the Realm files for an agency migration or force a database
 * upgrade. Validation results come back through the AgencyDataValidatorListener callbacks, which
 * show a picker, a download dialog, toasts or a permission request. Finished route downloads come
 * back through the PersistedRoutesListener callbacks. Most of these paths loop back into
 * validateAgencyDataWithProgressIndicator, and the shared StopsActivityState validating flag stops
 * a second validation from starting while one is pending.
 */
package com.evtania.transitnow.nextbusdata.validator;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.config.RealmConfig;
import com.evtania.transitnow.constants.PermissionConstants;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.api.local.realm.NextbusLocalAPIRealmImplFactory;
import com.evtania.transitnow.nextbusdata.domain.models.Agency;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteList;
import com.evtania.transitnow.nextbusdata.persistence.NextbusPersisterUI;
import com.evtania.transitnow.nextbusdata.persistence.PersistedRoutesListener;
import com.evtania.transitnow.service.pushNotifications.PushNotificationSubscriptions;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerDialog;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerDialogConfig;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerHeaderListItem;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerListItem;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerOnItemClickedListener;
import com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager;
import com.evtania.transitnow.util.InvokeLimiter;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.devtools.DebuggerTools;

import dagger.Lazy;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Responsible for orchestrating the flow of agency data when picking an agency,
 * downloading agency data, or clearing agency data.
 */
public class AgencyDataController implements PersistedRoutesListener, AgencyDataValidatorListener {
    public static final String TAG = "AgencyDataController";

    private final Activity activity;
    private final AppConfig appConfig;

    private final NextbusPersisterUI nextbusXMLPersisterUI;
    private final AgencyDataValidatorUI agencyDataValidatorUI;
    private final AgencyDataValidatorNotifier agencyDataValidatorNotifier;
    private final InvokeLimiter invokeLimiter;
    private final GenericPickerDialog genericPickerDialog;
    /**
     * Lazy providers put off creating these collaborators until a branch needs them; get() is
     * called at the point of use.
     */
    private final Lazy<TutorialCoachManager> tutorialCoachManagerLazy;
    private final Lazy<RealmConfig> realmConfigLazy;
    private final Lazy<FavouritesManager> favouritesManagerLazy;
    private final Lazy<NextbusLocalAPIFactory> nextbusLocalAPIFactoryLazy;

    /**
     * Set once a Realm upgrade has started and never reset in this class; it makes
     * onAgencyRequiresDownload use the wording that presents the download as part of an upgrade.
     */
    private boolean upgradeWasRequired;
    /**
     * Stops download dialogs from stacking: it is set after the dialog is shown and cleared by
     * either button, which are the only ways out because the dialog is not cancellable.
     */
    private boolean downloadDialogOpened = false;
    /**
     * Set after the first wipe in this controller's lifetime, so later calls skip the MBTA and AC
     * Transit migrations; when nothing else applies, those calls only clear the validating flag.
     */
    private boolean migrationRan = false;

    /**
     * Tags shown under the Popular header of the agency picker; matched exactly and
     * case-sensitively against Agency.getTag().
     */
    private final Set<String> PROMOTED_AGENCY_TAGS = new HashSet<String>(Arrays.asList(
            "actransit",
            "lametro",
            "stl",
            "mbta",
            "sf-muni",
            "ttc"
    ));

    public AgencyDataController(Activity activity,
                                AppConfig appConfig,
                                NextbusPersisterUI nextbusXMLPersisterUI,
                                AgencyDataValidatorUI agencyDataValidatorUI,
                                AgencyDataValidatorNotifier agencyDataValidatorNotifier,
                                InvokeLimiter invokeLimiter,
                                GenericPickerDialog genericPickerDialog,
                                Lazy<TutorialCoachManager> tutorialCoachManagerLazy,
                                Lazy<RealmConfig> realmConfigLazy,
                                Lazy<FavouritesManager> favouritesManagerLazy,
                                Lazy<NextbusLocalAPIFactory> nextbusLocalAPIFactoryLazy) {
        this.activity = activity;
        this.appConfig = appConfig;
        this.nextbusXMLPersisterUI = nextbusXMLPersisterUI;
        this.agencyDataValidatorUI = agencyDataValidatorUI;
        this.agencyDataValidatorNotifier = agencyDataValidatorNotifier;
        this.invokeLimiter = invokeLimiter;
        this.genericPickerDialog = genericPickerDialog;
        this.tutorialCoachManagerLazy = tutorialCoachManagerLazy;
        this.realmConfigLazy = realmConfigLazy;
        this.favouritesManagerLazy = favouritesManagerLazy;
        this.nextbusLocalAPIFactoryLazy = nextbusLocalAPIFactoryLazy;
    }

    /**
     * Fallback used when deleting the Realm files fails. It deletes every BodyRouteList row inside
     * a transaction and releases the local API in finally; any Exception or Error is only
     * reported, so the clear-app-data message and the upgrade flag below still run. Setting the
     * upgrade flag makes the next maybeStartAgencyValidation take the upgrade branch.
     */
    private void clearRouteListAndForceDBUpgrade(Context context) {
        try {
            NextbusLocalAPI nextbusLocalAPI = nextbusLocalAPIFactoryLazy.get().provideNextbusLocalAPI();
            try {
                nextbusLocalAPI.getRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.where(BodyRouteList.class).findAll().deleteAllFromRealm();
                    }
                });
            } finally {
                if (null != nextbusLocalAPI) {
                    nextbusLocalAPI.cleanUp();
                }
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        } catch (Error e) {
            CrashReporter.report(e);
        }

        // Show the error
        NextbusLocalAPIRealmImplFactory.showErrorToClearAppData(context);

        // Force a database upgrade
        if (!appConfig.isNextbusRealmUpgradeRequired()) {
            appConfig.forceUpgradeForNextbusRealm();
        }
    }

    /**
     * Highlights the item when its agency's tag equals the stored, non-blank agency tag. Each call
     * builds a new item, so a selected agency that is also promoted is highlighted in both picker
     * sections.
     */
    private AgencyPickerListItem createAgencyPickerListItem(String selectedAgencyTag, Agency agency) {
        AgencyPickerListItem listItem = new AgencyPickerListItem(agency);

        if (StringUtils.isNotBlank(selectedAgencyTag)
                && selectedAgencyTag.equals(agency.getTag())) {
            listItem.setHighlighted(true);
        }

        return listItem;
    }

    /**
     * Deletes both Realm files and, if either deletion throws, falls back to
     * clearRouteListAndForceDBUpgrade. migrationRan is set whether or not the deletion succeeded,
     * and then the upgrade path starts validation.
     */
    private void deleteRealmAndRunUpgrade(Context context, RealmConfiguration nextbusRealm, RealmConfiguration transitNowRealm) {
        try {
            Realm.deleteRealm(nextbusRealm);
            Realm.deleteRealm(transitNowRealm);
        } catch (Exception e) {
            CrashReporter.report(e);
            clearRouteListAndForceDBUpgrade(context);
        } catch (Error e) {
            CrashReporter.report(e);
            clearRouteListAndForceDBUpgrade(context);
        }

        migrationRan = true;

        upgradeDatabase();
    }

    /**
     * Marks that an upgrade happened, tells the user, and starts validation with a visible
     * progress indicator.
     */
    private void upgradeDatabase() {
        upgradeWasRequired = true;
        Logg.w(TAG, "Realm upgrade required.");

        Toast.makeText(activity, R.string.toast_upgrade_transit_data_required, Toast.LENGTH_LONG).show();

        // Force display the progress indicator
        validateAgencyDataWithProgressIndicator();
    }

    public void changeAgency() {
        agencyDataValidatorUI.changeAgency();
    }

    /**
     * Validation runs when the invoke limiter allows it, and also regardless of the limiter when
     * no agency is stored, a Realm upgrade is pending, or a migration applies. A migration applies
     * only for a positive currentVersionCode at or below its threshold and only when no upgrade is
     * pending. Example: tag "mbta", code 252700000 and no pending upgrade require the MBTA
     * migration, and because 252700000 is at or below 252770000, favourites are cleared too.
     */
    public void maybeStartAgencyValidation(int currentVersionCode, boolean shouldThrottleValidation) {
        // Skip if a validation is already in progress
        if (StopsActivityState.isValidatingAgencyData()) {
            // The async task leaves the flag set while it waits for the user to pick an agency,
            // download or grant permission, so those waits block here as well.
            Logg.d(TAG, "Blocked agency validation because validation is in process...");
            return;
        }

        String agencyTag = appConfig.getAgencyTag();
        // A blank tag means no agency has been chosen, which forces validation so the picker can
        // be offered.
        boolean isAgencyPickerRequired = StringUtils.isBlank(agencyTag);
        boolean isRealmUpgradeRequired = appConfig.isNextbusRealmUpgradeRequired();

        // MBTA migration for older version codes
        boolean isMBTAMigrationRequired = agencyTag.equalsIgnoreCase("mbta")
                && currentVersionCode > 0 && currentVersionCode <= 252800000
                && !isRealmUpgradeRequired;

        // AC Transit migration for older version codes
        boolean isAcTransitMigrationRequired = agencyTag.equalsIgnoreCase("actransit")
                && currentVersionCode > 0 && currentVersionCode <= 253190000
                && !isRealmUpgradeRequired;

        // Limit validation to once daily unless the agency is TTC and no throttling is requested
        if (shouldThrottleValidation || !appConfig.isAgencyTTC()) {
            // Writes a one-day window (86400000 ms) into the limiter's shared static map; for TTC
            // without throttling, whatever entry is already there is left alone.
            InvokeLimiter.INVOCATION_RESOURCE_TO_LIMIT_IN_MS.put(InvokeLimiter.RESOURCE_AGENCY_DATA_VALIDATION, 86400000L);
        }

        if (invokeLimiter.canInvoke(InvokeLimiter.RESOURCE_AGENCY_DATA_VALIDATION)
                || isAgencyPickerRequired
                || isRealmUpgradeRequired
                || isMBTAMigrationRequired
                || isAcTransitMigrationRequired) {
            // Set before any branch runs, so a call that arrives during the wipe or upgrade is
            // blocked by the check at the top.
            StopsActivityState.setValidatingAgencyData(true);

            DebuggerTools.makeToastAndLog(activity, TAG, "Start agency validation from onStart");

            // Wipe the databases for the MBTA migration
            if (isMBTAMigrationRequired && !migrationRan) {
                // Clear favourites for the oldest affected versions
                if (currentVersionCode > 0 && currentVersionCode <= 252770000) {
                    // Favourites are cleared only for codes 1 to 252770000, a narrower range than
                    // the migration's limit of 252800000.
                    favouritesManagerLazy.get().clearFavourites();
                }

                // Wipes both Realm files, then starts an upgrade and validation through
                // deleteRealmAndRunUpgrade.
                deleteRealmAndRunUpgrade(activity, realmConfigLazy.get().getNextbusRealmConfig(), realmConfigLazy.get().getTransitNowRealmConfig());

                // This block sits outside the else-if chain below, so the chain still runs; with
                // the tag not blank, no upgrade pending and migrationRan now true, it ends in the
                // migrationRan branch.
                CrashReporter.log("MBTA migration required.");
            }

            // Wipe the databases and favourites for the AC Transit migration
            if (isAcTransitMigrationRequired && !migrationRan) {
                // Unlike the MBTA path, every AC Transit version in range loses its favourites.
                favouritesManagerLazy.get().clearFavourites();

                deleteRealmAndRunUpgrade(activity, realmConfigLazy.get().getNextbusRealmConfig(), realmConfigLazy.get().getTransitNowRealmConfig());

                CrashReporter.log("AC Transit migration required.");
            }

            // If agency tag not set, validate so the user gets asked for an agency
            else if (isAgencyPickerRequired) {
                validateAgencyDataWithProgressIndicator();
            }

            // Upgrade required for the database
            else if (isRealmUpgradeRequired) {
                upgradeDatabase();
            }

            else if (migrationRan) {
                // Reached when a migration has run in this controller, including one that just ran
                // above, and nothing else applies; the flag set above is cleared instead of
                // starting another validation here.
                StopsActivityState.setValidatingAgencyData(false);
            }

            // Kick off agency data validation - if not valid, it will trigger the appropriate listener / callback
            else {
                validateAgencyDataWithProgressIndicator();
            }
        }
    }

    /**
     * Applies the stored subway push notification preference, marks the subway coach message as
     * acknowledged for agencies other than TTC, and finally redraws the options menu.
     */
    @Override
    public void onAgencyDataReady(String agencyTag) {
        Logg.d(TAG, "onAgencyDataReady " + agencyTag);
        PushNotificationSubscriptions.enableSubwayNotifications(appConfig.isSubwayPushNotificationsEnabled());

        // The subway notifications coach message is only shown for TTC
        if (!appConfig.isAgencyTTC()) {
            tutorialCoachManagerLazy.get().acknowledge(TutorialCoachManager.CoachMessage.STOP_LIST_SUBWAY_NOTIFICATIONS);
        }

        // Let Android know that the options menu needs to be drawn
        activity.invalidateOptionsMenu();
    }

    /**
     * The Download button passes this controller as the download's persisted-routes listener,
     * whose completion callback revalidates. Cancel opens the agency picker instead. The dialog is
     * built only when none is already open.
     */
    @Override
    public void onAgencyRequiresDownload(final String agencyTag) {
        Logg.d(TAG, "onAgencyRequiresDownload " + agencyTag);

        if (downloadDialogOpened) {
            Logg.w(TAG, "Download dialog already opened " + agencyTag);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // upgradeWasRequired picks between the two message strings; the tag is upper-cased for
        // display.
        builder.setMessage(activity.getString(upgradeWasRequired ? R.string.alert_download_agency_data_as_upgrade : R.string.alert_download_agency_data, agencyTag.toUpperCase()))
                .setCancelable(false)
                .setTitle(activity.getString(R.string.alert_download_agency_data_title))
                .setPositiveButton(activity.getString(R.string.alert_download_agency_data_ok_btn),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                nextbusXMLPersisterUI.download(AgencyDataController.this, false, true);
                                downloadDialogOpened = false;
                            }
                        })
                .setNegativeButton(activity.getString(R.string.alert_download_agency_data_cancel_btn),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Pick a new agency
                                agencyDataValidatorUI.changeAgency();
                                downloadDialogOpened = false;
                            }
                        });
        AlertDialog alert = builder.create();

        alert.show();
        // Set after show(); both button handlers reset it.
        downloadDialogOpened = true;
    }

    /**
     * The detailed message goes only to the log; the user sees a generic error toast.
     */
    @Override
    public void onAgencyValidationError(String errorMessage) {
        Logg.d(TAG, errorMessage);
        Toast.makeText(activity, R.string.error_agency_validation, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAgencyValidationOffline() {
        Toast.makeText(activity, activity.getString(R.string.toast_offline_msg_agency_validation), Toast.LENGTH_LONG).show();
    }

    /**
     * The routes are now stored, so validating again checks the new data and reports through the
     * callbacks above.
     */
    @Override
    public void onAllRouteConfigsPersisted(String agencyTag) {
        Logg.d(TAG, "Downloaded routes for agency " + agencyTag);

        // Finally, validate agency data (now downloaded)
        validateAgencyDataWithProgressIndicator();
    }

    /**
     * Only informs the user; no retry or revalidation is started here.
     */
    @Override
    public void onAllRouteConfigsPersistedFailure() {
        Toast.makeText(activity, activity.getString(R.string.toast_error_msg_failed_to_download_routes), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAskUserForLocationPermissions() {
        Logg.i(TAG, "Requesting for location permissions.");
        // The result arrives at the activity's permission callback under this request code.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, PermissionConstants.PERMISSION_ACCESS_LOCATION_DISCOVER_USERS_CITY);
    }

    /**
     * Builds "Popular" from promoted agencies, then "All" with every agency. Promoted agencies
     * appear in both sections as separate items. With no promoted agency, every agency is listed
     * without headers.
     */
    @Override
    public void onAskUserToPickAgency(List<Agency> agencies) {
        Logg.d(TAG, "onAskUserToPickAgency");

        // Merge in our promoted agencies to the beginning of the list in the picker
        final String selectedAgencyTag = appConfig.getAgencyTag();
        // The final picker list: an optional Popular header, the promoted items and an All header,
        // then every agency.
        final List<GenericPickerListItem> items = new ArrayList<>(agencies.size());
        final List<GenericPickerListItem> promotedItems = new ArrayList<>(PROMOTED_AGENCY_TAGS.size());
        final List<GenericPickerListItem> allItems = new ArrayList<>(agencies.size());
        for (int i = 0; i < agencies.size(); i++) {
            Agency agency = agencies.get(i);
            allItems.add(createAgencyPickerListItem(selectedAgencyTag, agency));
            if (PROMOTED_AGENCY_TAGS.contains(agency.getTag())) {
                // Inserting at index 0 reverses the order within Popular. Agencies [actransit,
                // mbta, ttc] give Popular [ttc, mbta, actransit], while All keeps [actransit,
                // mbta, ttc].
                promotedItems.add(0, createAgencyPickerListItem(selectedAgencyTag, agency));
            }
        }
        if (!promotedItems.isEmpty()) {
            items.add(new GenericPickerHeaderListItem(activity.getString(R.string.agency_picker_header_popular)));
            items.addAll(promotedItems);
            items.add(new GenericPickerHeaderListItem(activity.getString(R.string.agency_picker_header_all)));
        }
        items.addAll(allItems);

        // When user clicks an item
        GenericPickerOnItemClickedListener itemClickedListener = new GenericPickerOnItemClickedListener() {
            @Override
            public void onItemClick(int index, GenericPickerListItem item) {
                // Only AgencyPickerListItem rows carry an agency; any other row is logged as an
                // error and the dialog is still dismissed.
                if (item instanceof AgencyPickerListItem) {
                    AgencyPickerListItem agencyPickerListItem = (AgencyPickerListItem) item;
                    Agency agency = (agencyPickerListItem).getAgency();
                    String agencyTag = agency.getTag();

                    // Only a successful tag update leads to validating the new agency; on failure
                    // the user is told and no validation starts.
                    if (appConfig.updateAgencyTag(agencyTag)) {
                        Toast.makeText(activity, activity.getString(R.string.toast_changed_agency,
                                agency.getTitle(), appConfig.getAgencyTag()),
                                Toast.LENGTH_LONG).show();

                        // Validate data for the newly picked agency
                        validateAgencyDataWithProgressIndicator();
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.toast_problem_updating_agency_tag),
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Logg.e(TAG, "Wrong type for agency on item click listener.");
                }

                // Runs for every clicked row, whatever the outcome above.
                genericPickerDialog.dismissDialog();
            }
        };

        // When user "cancels" picking an agency
        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
            // Cancelling still reruns validation, so the async task sets the validating flag
            // afresh instead of leaving it as it was after reporting PICK_AGENCY.
            @Override
            public void onCancel(DialogInterface dialog) {
                validateAgencyDataWithProgressIndicator();
            }
        };

        GenericPickerDialogConfig genericPickerDialogConfig = new GenericPickerDialogConfig();
        // The config receives a copy of items.
        genericPickerDialogConfig.setItems(new ArrayList<>(items));
        genericPickerDialogConfig.setGenericPickerOnItemClickedListener(itemClickedListener);
        genericPickerDialogConfig.setFilteringEnabled(true);
        genericPickerDialogConfig.setHighlightItemEnabled(true);
        genericPickerDialogConfig.setItemIndicatorEnabled(false);
        genericPickerDialogConfig.setOnCancelListener(onCancelListener);
        genericPickerDialogConfig.setTitle(activity.getString(R.string.selector_pick_agency));
        genericPickerDialogConfig.disableAutoPopup();
        genericPickerDialog.showDialog(genericPickerDialogConfig);
    }

    /**
     * Adds this controller to the notifier through which the async task reports each outcome; pair
     * it with unregisterListener.
     */
    public void registerListener() {
        agencyDataValidatorNotifier.registerAgencyDataValidatorListener(this);
    }

    /**
     * Unlike the picker path, what happens next here does not depend on the boolean returned by
     * updateAgencyTag.
     */
    public void switchToAgency(String agencyTag) {
        // Store the new agency tag and switch to it
        appConfig.updateAgencyTag(agencyTag);

        agencyDataValidatorUI.switchAgency(agencyTag);
    }

    public void unregisterListener() {
        agencyDataValidatorNotifier.unregisterAgencyDataValidatorListener(this);
    }

    /**
     * Every validation this class starts goes through this method to the validator UI.
     */
    public void validateAgencyDataWithProgressIndicator() {
        agencyDataValidatorUI.validateAgencyDataWithProgressIndicator();
    }
}
