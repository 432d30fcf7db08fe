/*
 * Caches static schedules for the user's favourite stops so they can be used offline.
 * showDialogToStart is the entry point from the UI: it shows a toast and stops if a cache has
 * already run in this process or the device is not and was not online; otherwise it asks the user
 * to confirm before starting the service. onHandleIntent then uses the injected fields to load the
 * favourite stops through a local API, asks the schedule database to fetch each one with forced
 * refresh, and reports the outcome as a notification. showDialogToStart reads the static flag that
 * onHandleIntent sets.
 */
package com.evtania.transitnow.service.staticSchedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.dagger.annotations.ForRealm;
import com.evtania.transitnow.dagger.service.TransitNowBaseIntentService;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleFirebaseDatabase;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleParams;
import com.evtania.transitnow.frankdu.dagger.ForApplication;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.util.NotificationUtil;
import com.evtania.transitnow.util.SystemInfo;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class StaticScheduleService extends TransitNowBaseIntentService {
    private static final String TAG = "StaticScheduleService";
    /**
     * Separate IDs keep the success and error notifications from replacing each other.
     */
    public static final int SUCCESS_NOTIFICATION_ID = 4847;
    public static final int ERROR_NOTIFICATION_ID = 4848;

    /**
     * This flag is static, so it outlives a single service instance. onHandleIntent sets it after
     * the first schedule fetch call returns, and nothing shown clears it.
     */
    private static boolean PERFORMED_CACHE_THIS_INSTANCE;

    @Inject
    StaticScheduleFirebaseDatabase database;

    @Inject
    AppConfig appConfig;

    @ForApplication
    @Inject
    Context context;

    @ForRealm
    @Inject
    NextbusLocalAPIFactory nextbusLocalAPIFactory;

    @Inject
    FavouritesManager favouritesManager;

    public StaticScheduleService(String name) {
        super(name);
    }

    /**
     * The injection adapter's get calls this no-argument constructor, which passes the class's
     * simple name to super.
     */
    public StaticScheduleService() {
        super(StaticScheduleService.class.getSimpleName());
    }

    public static void showDialogToStart(final Context context) {
        if (PERFORMED_CACHE_THIS_INSTANCE) {
            Toast.makeText(context, R.string.static_schedule_performed_cache_this_instance, Toast.LENGTH_LONG).show();
            return;
        }

        // This check runs before the dialog is built, so the user is not asked to confirm a run
        // that has no data to fetch.
        if (!SystemInfo.isOrWasOnline()) {
            Toast.makeText(context, R.string.static_schedule_no_data, Toast.LENGTH_LONG).show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(R.string.static_schedule_dialog_title_favourites_cache)
                .setMessage(R.string.static_schedule_dialog_body_favourites_cache)
                .setIcon(R.drawable.ic_event_note_grey_600_24dp)
                .setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog, do nothing
                    }
                })
                .setPositiveButton(R.string.static_schedule_cache_favourites, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only the positive button starts the service; choosing later or
                        // dismissing the dialog leaves nothing queued.
                        start(context);
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private static void start(Context context) {
        Intent intent = new Intent(context, StaticScheduleService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Returns silently, with no notification, when there is no intent, the database was not
        // injected, no agency tag is configured, or isAgencyTTC is false.
        if (intent == null || database == null || StringUtils.isBlank(appConfig.getAgencyTag()) || !appConfig.isAgencyTTC()) {
            return;
        }

        NextbusLocalAPI nextbusDataAPI = null;

        try {
            // The API is created inside the try so the finally block can release it whether the
            // fetching succeeds or throws.
            nextbusDataAPI = nextbusLocalAPIFactory.provideNextbusLocalAPI();

            List<Stop> favourites = favouritesManager.retrieveFavouriteStopsSortedByConfig(null, nextbusDataAPI);

            for (Stop stop : favourites) {
                // Non-realm stops are skipped and get no fetch.
                if (stop.isNonRealmStop()) {
                    continue;
                }

                StaticScheduleParams params = StaticScheduleParams.createStaticScheduleParamsForCaching(stop);
                params.setForceRefresh(true);
                database.fetchSchedules(params);

                // The flag is set inside the loop, so it stays false when the list is empty or
                // every favourite is skipped, and the dialog will offer the cache again.
                PERFORMED_CACHE_THIS_INSTANCE = true;
            }

            NotificationUtil.showNeutralNotification(context,
                    String.format("Cached %s favourite schedules.", favourites.size()),
                    "Favourites schedules will be available for offline use.",
                    SUCCESS_NOTIFICATION_ID);
        } catch (Exception e) {
            // Any exception from loading favourites or from a fetch ends the loop. Stops already
            // requested stay requested, and the exception message becomes the notification body.
            CrashReporter.report(e);

            NotificationUtil.showErrorNotification(context,
                    "Error caching favourite schedules.",
                    e.getMessage(),
                    ERROR_NOTIFICATION_ID);
        } finally {
            // The API is still null if the factory threw, hence the check before cleanUp.
            if (nextbusDataAPI != null) {
                nextbusDataAPI.cleanUp();
            }
        }
    }
}
