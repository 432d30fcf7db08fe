/*
 * Shows the full static timetable for one stop, whose internal id arrives as an intent extra.
 * Choosing a schedule type in the spinner builds fetch parameters and asks
 * StaticScheduleFirebaseDatabase to fetch. Results come back through the StaticScheduleListener
 * callbacks, registered from onStart to onStop, and the activity then reads the stored package
 * from StaticScheduleDataManager. It binds the list, the first and last times and the holiday or
 * offset warning, and it may schedule further delayed fetches up to a fixed limit. stop,
 * staticScheduleParams and the chain counter are shared between these callbacks.
 */
package com.evtania.transitnow.activity.schedules;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.CrossActivityState;
import com.evtania.transitnow.activity.schedules.list.recyclerview.adapter.SchedulesAdapter;
import com.evtania.transitnow.activity.schedules.list.recyclerview.adapter.schedule.ScheduleListItem;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsViewHolderBinder;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.dagger.activity.TransitNowBaseActionBarActivity;
import com.evtania.transitnow.dagger.annotations.ForRealm;
import com.evtania.transitnow.firebase.ads.AdManager;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDataManager;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDateUtil;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleFirebaseDatabase;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleIntroUI;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleNotifier;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticSchedulePackage;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleParams;
import com.evtania.transitnow.firebase.database.staticSchedule.models.v1.StaticSchedule;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.operators.DirectionUtil;
import com.evtania.transitnow.util.Logg;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class StaticSchedulesActivity extends TransitNowBaseActionBarActivity implements StaticScheduleNotifier.StaticScheduleListener, AdapterView.OnItemSelectedListener {

    /**
     * Intent extra key for the stop id; if the value is missing or blank, the activity reports the
     * problem and finishes.
     */
    public final static String ACTIVITY_PARAM_INTERNAL_STOP_ID = "ACTIVITY_PARAM_INTERNAL_STOP_ID";

    private static final String TAG = "StaticSchedulesActivity";

    /**
     * The qualifier must match the one used in the inject adapter's key; the factory is used once,
     * in onCreate.
     */
    @ForRealm
    @Inject
    NextbusLocalAPIFactory nextbusLocalAPIFactory;
    @Inject
    Lazy<ActivityNavigator> activityNavigatorLazy;
    @Inject
    AdManager admobApplicationUtil;
    @Inject
    Lazy<StaticScheduleIntroUI> staticScheduleIntroUI;
    @Inject
    SchedulesAdapter schedulesAdapter;
    @Inject
    CrossActivityState crossActivityState;
    @Inject
    StaticScheduleFirebaseDatabase staticScheduleFirebaseDatabase;
    @Inject
    StaticScheduleNotifier staticScheduleNotifier;
    @Inject
    StaticScheduleDataManager staticScheduleDataManager;

    /**
     * Set by ButterKnife.bind in onCreate; null before that call and after unbind.
     */
    RecyclerView schedulesRecyclerView;
    Spinner dayOfWeekSpinner;
    TextView firstTime;
    TextView holidayAndOffsetWarning;
    TextView errorMessage;
    TextView lastTime;
    View fullscreenScheduleContainer;
    View fullscreenScheduleFetchedIndicator;

    /**
     * Stays null when onCreate finishes early because the stop id was blank.
     */
    private Stop stop;
    private NextbusLocalAPI nextbusLocalAPI;
    /**
     * Null until the first spinner selection; the refresh menu item and the delayed chained fetch
     * both reuse whichever params are current.
     */
    private StaticScheduleParams staticScheduleParams;
    /**
     * Only ever incremented, so the chain limit in onStaticSchedulesFetched counts over the whole
     * life of the activity, not per selection.
     */
    private int numOfChainedStaticScheduleFetches = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that it applies to the
        // views inflated from the layout.
        setTheme(AppConfig.getTheme(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_schedules);

        // Every view field is null until this bind, so nothing before this line may touch the
        // views.
        ButterKnife.bind(this);

        // The API is obtained before the stop-id check so that onDestroy always has an instance to
        // release.
        nextbusLocalAPI = nextbusLocalAPIFactory.provideNextbusLocalAPI();

        String internalStopId = getInternalStopId(getIntent());

        // isBlank treats null, empty and whitespace-only ids alike; calling finish() inside
        // onCreate skips onStart, so the listener is never registered in that case.
        if (StringUtils.isBlank(internalStopId)) {
            CrashReporter.report(new Exception("null bundle for static schedule activity."));
            Toast.makeText(this, "Error loading schedule. Please contact support if this keeps happening!", Toast.LENGTH_LONG).show();
            finish();
        } else {
            stop = nextbusLocalAPI.getStop(internalStopId);

            // stop must already be loaded here, because the toolbar, the spinner callback and the
            // list labels all read it.
            initToolbar();
            schedulesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            schedulesRecyclerView.setAdapter(schedulesAdapter);
            // Selecting the preselected index triggers onItemSelected, which starts the first
            // fetch; nothing else starts one.
            initSpinner();
            // INVISIBLE keeps the container's space in the layout until the first successful
            // result makes it visible.
            fullscreenScheduleContainer.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_static_schedules_activity, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the API obtained in onCreate.
        if (nextbusLocalAPI != null) {
            nextbusLocalAPI.cleanUp();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight to an enum constant because initSpinner added the names in
        // values() order; for example, position 2 gives values()[2].
        StaticScheduleDateUtil.ScheduleType scheduleType = StaticScheduleDateUtil.ScheduleType.values()[position];
        Logg.d(TAG, scheduleType.name());

        // Each selection creates fresh params for a full, forced-refresh fetch of the chosen type,
        // replacing the previous params.
        staticScheduleParams = StaticScheduleParams.createStaticScheduleParams(stop);
        staticScheduleParams.setFullSchedule(true);
        staticScheduleParams.setForceRefresh(true);
        staticScheduleParams.setScheduleType(scheduleType);

        staticScheduleFirebaseDatabase.fetchSchedules(staticScheduleParams);
        fullscreenScheduleFetchedIndicator.setVisibility(View.VISIBLE);

        // Records this stop's id in the state shared across activities each time a schedule type
        // is chosen.
        crossActivityState.setLastStopCompositeId(stop.getId());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both menu items fall through to the same introduction screen.
            case R.id.action_cache_favourites:
            case R.id.action_learn_more:
                staticScheduleIntroUI.get().showIntroduction(true);
                return true;

            case R.id.action_refresh:
                // Refresh does nothing until a spinner selection has created params.
                if (staticScheduleParams != null) {
                    staticScheduleFirebaseDatabase.fetchSchedules(staticScheduleParams);
                    fullscreenScheduleFetchedIndicator.setVisibility(View.VISIBLE);
                }
                return true;

            case R.id.action_view_schedule_source:
                // The Lazy navigator is created on first use here, not at injection.
                activityNavigatorLazy.get().goToStaticScheduleTTCSite(stop);
                return true;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registration is paired with the unregister call in onStop, so fetch results are handled
        // here only while the activity is started.
        staticScheduleNotifier.registerStaticScheduleListener(this);
        interstitialActivityController.showInterstitial();
    }

    @Override
    public void onStaticSchedulesFetched(String requestTag) {
        // The loading indicator is hidden before the result is inspected, so it disappears whether
        // or not the data is usable.
        hideLoadingIndicator();

        // The callback carries only a request tag; the data itself is read from the data manager,
        // keyed by the stop's id.
        StaticSchedulePackage staticSchedulePackage = staticScheduleDataManager.get(true, stop.getId());

        if (staticSchedulePackage != null) {
            List<StaticSchedule> staticSchedules = staticSchedulePackage.getStaticSchedules();
            // A null or empty list still shows the container, with an empty list, "n/a" times and
            // the no-schedules message.
            if (staticSchedules == null || staticSchedules.isEmpty()) {
                Logg.w(TAG, "Null or empty static schedules.");
                errorMessage.setVisibility(View.VISIBLE);
                errorMessage.setText(R.string.static_schedules_activity_no_available_schedules);
                staticSchedules = new ArrayList<>(0);
            } else {
                errorMessage.setVisibility(View.GONE);
            }

            fullscreenScheduleContainer.setVisibility(View.VISIBLE);
            bindSchedules(staticSchedules);
            bindFirstAndLastTimes(staticSchedules);
            bindOffsetStopWarning(staticSchedulePackage);

            // Binding happens before this check so the latest data is still shown. Because the
            // counter is checked before it is incremented, at most 51 delayed re-fetches are
            // scheduled; the 52nd callback reports and returns.
            if (numOfChainedStaticScheduleFetches > 50) {
                Logg.w(TAG, "Too many chained static schedule fetches.");
                CrashReporter.report(new IllegalStateException("Too many chained static schedule fetches."));
                return;
            }

            // Some full schedules arrive in parts; fetch again after a short delay.
            if (staticScheduleDataManager.isSecondFullRequestRequired(requestTag) && staticScheduleParams != null) {
                Logg.d(TAG, "Making another request for " + requestTag + ".");
                numOfChainedStaticScheduleFetches++;

                // The runnable reads staticScheduleParams when it runs, two seconds later on the
                // main thread, so a spinner change in the meantime makes it fetch with the newer
                // params.
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        staticScheduleFirebaseDatabase.fetchSchedules(staticScheduleParams);
                    }
                }, 2000);
            }
        } else {
            Logg.w(TAG, "Null schedule package");
            showError();
        }
    }

    @Override
    public void onStaticSchedulesFetchedFailed(String requestTag) {
        // A failed fetch ends the same way as a null package: indicator hidden, error shown and
        // container removed.
        hideLoadingIndicator();
        showError();
    }

    @Override
    protected void onStop() {
        super.onStop();
        staticScheduleNotifier.unregisterStaticScheduleListener(this);
    }

    private void initToolbar() {
        // The stop's title becomes the toolbar title and its route's title the subtitle; the
        // action bar is checked for null before use.
        initToolbar(stop.getTitle());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setSubtitle(stop.getRoute().getTitle());
        }
    }

    /**
     * Builds one spinner entry per ScheduleType, in declaration order, and preselects the type
     * returned by getScheduleType(); if no entry matches, index 0 stays selected.
     */
    private void initSpinner() {
        List<String> spinnerArray = new ArrayList<>();

        StaticScheduleDateUtil.ScheduleType[] scheduleTypes = StaticScheduleDateUtil.ScheduleType.values();

        StaticScheduleDateUtil.ScheduleType scheduleTypeToSelect = StaticScheduleDateUtil.getScheduleType();

        int indexToSelect = 0;

        for (int i = 0; i < scheduleTypes.length; i++) {
            if (scheduleTypeToSelect == scheduleTypes[i]) {
                indexToSelect = i;
            }

            spinnerArray.add(scheduleTypes[i].name());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerArray);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The listener is attached before setSelection, so that selection reaches onItemSelected
        // and starts the first fetch.
        dayOfWeekSpinner.setOnItemSelectedListener(this);
        dayOfWeekSpinner.setAdapter(adapter);

        dayOfWeekSpinner.setSelection(indexToSelect);
    }

    private void bindSchedules(List<StaticSchedule> staticSchedules) {
        // The adapter's list is replaced and fully refreshed, then the view scrolls to the entry
        // before the first schedule available today.
        List<ScheduleListItem> scheduleListItems = createScheduleListItems(staticSchedules);

        schedulesAdapter.initCurrentItemList(scheduleListItems);
        schedulesAdapter.notifyDataSetChanged();

        schedulesRecyclerView.scrollToPosition(findFirstAvailableSchedule(staticSchedules));
    }

    /**
     * Labels are cached per route tag plus branch. For example, route tag "5" with branch "A"
     * gives key "5A"; a null branch gives "5null" through string concatenation.
     */
    private List<ScheduleListItem> createScheduleListItems(List<StaticSchedule> staticSchedules) {
        String routeId = stop.getRoute().getTag();

        Map<String, String> branchIdToLabelMap = new HashMap<>();

        List<ScheduleListItem> scheduleListItems = new ArrayList<>(staticSchedules.size());

        for (StaticSchedule staticSchedule : staticSchedules) {
            String branchId = routeId + staticSchedule.branch;

            if (branchIdToLabelMap.get(branchId) == null) {
                // A blank branch takes the title of the direction with the most stops. A branch
                // with no matching direction gets a built label, for example the direction name, "
                // - ", and then "5a", with the branch lowercased.
                if (StringUtils.isBlank(staticSchedule.branch)){
                    branchIdToLabelMap.put(branchId, DirectionUtil.findDirectionWithMostStops(stop.getDirections()).getTitle());
                } else {
                    Direction direction = DirectionUtil.findDirectionWithBranch(stop.getDirections(), branchId);

                    if (direction != null) {
                        branchIdToLabelMap.put(branchId, direction.getTitle());
                    } else {
                        Logg.w(TAG, "No branch found for " + branchId);
                        branchIdToLabelMap.put(branchId, String.format("%s - %s%s", DirectionUtil.findDirectionWithMostStops(stop.getDirections()).getName(), routeId, staticSchedule.branch.toLowerCase()));
                    }
                }
            }

            scheduleListItems.add(new ScheduleListItem(staticSchedule, branchIdToLabelMap.get(branchId)));
        }

        return scheduleListItems;
    }

    /**
     * The first and last entries are shown in list order; an empty or null list shows "n/a" in
     * both fields.
     */
    private void bindFirstAndLastTimes(List<StaticSchedule> staticSchedules) {
        if (staticSchedules == null || staticSchedules.isEmpty()) {
            firstTime.setText("n/a");
            lastTime.setText("n/a");
        } else {
            firstTime.setText(staticSchedules.get(0).time);
            lastTime.setText(staticSchedules.get(staticSchedules.size() - 1).time);
        }
    }

    /**
     * The warning is shown when the stop offset is nonzero or the day is a holiday. The offset
     * text comes first, then a blank line, then the holiday text when both apply; when neither
     * applies the view is hidden and its old text is left in place.
     */
    private void bindOffsetStopWarning(StaticSchedulePackage staticSchedulePackage) {
        StringBuilder warningBuilder = new StringBuilder();

        int visibility = View.VISIBLE;

        boolean show = false;

        if (staticSchedulePackage.getStopsOffset() != 0 || staticSchedulePackage.isHoliday()) {
            show = true;
        }

        if (show) {
            if (staticSchedulePackage.getStopsOffset() != 0) {
                warningBuilder.append(getString(R.string.activity_static_schedules_warning_stop_offset));
                warningBuilder.append(staticSchedulePackage.getActualStopTitle());
                warningBuilder.append(" ");
                DetailedPredictionsViewHolderBinder.appendStopsOffsetForUI(warningBuilder, staticSchedulePackage.getStopsOffset());
            }

            if (staticSchedulePackage.isHoliday()) {
                if (staticSchedulePackage.getStopsOffset() != 0) {
                    warningBuilder.append("\n\n");
                }

                warningBuilder.append(getString(R.string.activity_static_schedules_holiday_warning));
            }

            holidayAndOffsetWarning.setText(warningBuilder.toString());
        }

        if (!show) {
            visibility = View.GONE;
        }

        holidayAndOffsetWarning.setVisibility(visibility);
    }

    // Position one entry before the first schedule available today, so the previous one stays visible.
    private int findFirstAvailableSchedule(List<StaticSchedule> staticSchedules) {
        for (int i = 0; i < staticSchedules.size(); i++) {
            if (staticSchedules.get(i).availableToday) {
                return Math.max(i - 1, 0);
            }
        }

        return 0;
    }

    /**
     * Used both for a null package and for a failed fetch; the container is GONE, so the error
     * message is shown alone.
     */
    private void showError() {
        errorMessage.setVisibility(View.VISIBLE);
        errorMessage.setText(R.string.static_schedules_activity_error_retrieving_schedules);
        fullscreenScheduleContainer.setVisibility(View.GONE);
    }

    private String getInternalStopId(Intent callingIntent) {
        // A missing intent or missing extras yields null, which onCreate treats like a blank id.
        if (callingIntent == null || callingIntent.getExtras() == null) {
            return null;
        } else {
            return callingIntent.getExtras().getString(ACTIVITY_PARAM_INTERNAL_STOP_ID);
        }
    }

    private void hideLoadingIndicator() {
        // The indicator is made visible when a selection or refresh starts a fetch and hidden on
        // every result or failure.
        fullscreenScheduleFetchedIndicator.setVisibility(View.GONE);
    }
}
