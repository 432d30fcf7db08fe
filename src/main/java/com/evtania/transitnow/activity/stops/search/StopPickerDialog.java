/*
 * Runs a multi-step AlertDialog in which the user narrows a choice from route to direction to
 * stop, or for subway routes from route straight to station, and then opens stop details or a
 * subway schedule. showStopPickerDialog opens a NextbusLocalAPI and builds the route list with two
 * search shortcuts in front. It then creates the dialog, whose list, filter box and more button
 * all report back to this one instance. Each list tap is handled 250 ms later, advances the
 * StopPickerSelection state, and replaces the shared adapter's list; the back key steps one state
 * back. Dismissal detaches the listeners and closes the local API, and a separate stop-ID input
 * dialog offers a lookup that skips the steps.
 */
package com.evtania.transitnow.activity.stops.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stopdetails.StopDetailsConfig;
import com.evtania.transitnow.activity.stops.StopsActivity;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsApi;
import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayStation;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.location.LocationHelperAsyncImpl;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.recentstops.RecentStopsManager;
import com.evtania.transitnow.service.datasync.DataSyncService;
import com.evtania.transitnow.uicommon.BasicInputDialog;
import com.evtania.transitnow.uicommon.ItemClickListener;
import com.evtania.transitnow.uicommon.StopPickerListItem;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerBaseItemNextbusConverter;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerHeaderListItem;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerListItem;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter;
import com.evtania.transitnow.uicommon.genericpicker.PickeableItem;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.MetricConversion;

import dagger.Lazy;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

import org.apache.commons.lang3.StringUtils;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;
import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

/**
 * One instance acts as the filter box's TextWatcher, the adapter's ItemClickListener and the more
 * button's OnClickListener, so every callback reads and changes the same dialog, selection and
 * adapter fields.
 */
public class StopPickerDialog implements TextWatcher, ItemClickListener, View.OnClickListener {

    private static final String TAG = StopPickerDialog.class.getSimpleName();

    /**
     * Private preferences file and key under which the tag of the last picked route is kept
     * between openings.
     */
    private static final String PREFERENCE_NAME = "StopPickerDialog";
    private static final String PROPERTY_RECENT_ROUTE = "PROPERTY_RECENT_ROUTE";

    /**
     * Each row is a route tag followed by a display name. The first column fills subwayRouteTags,
     * and the whole table is handed to the route converter only when the agency is TTC.
     */
    private static String[][] TTC_SUBWAY_ROUTES;
    static {
        TTC_SUBWAY_ROUTES = new String[][]{{"4", "Sheppard"},
                {"3", "Scarborough"},
                {"2", "Bloor Danforth"},
                {"1", "Yonge University"}
        };
    }

    private final Activity activity;

    // Injected
    private final NextbusLocalAPIFactory nextbusLocalAPIFactory;
    private final AppConfig appConfig;
    private final GenericPickerRecyclerAdapter stopPickerAdapter;
    private final ActivityNavigator navigator;
    private final RecentStopsManager recentStopsManager;
    private final StopsActivityState stopsActivityState;
    private final Lazy<BasicInputDialog> inputDialogLazy;
    private final Lazy<LocationHelperAsyncImpl> locationHelperAsyncLazy;
    private final Lazy<SubwayPredictionsApi> subwayPredictionsApiLazy;
    private final GenericPickerBaseItemNextbusConverter genericPickerBaseItemNextbusConverter;
    private final RemoteAppConfig remoteAppConfig;

    /**
     * Tags from the first column of TTC_SUBWAY_ROUTES; isSubwayRoute checks picked route tags
     * against this set.
     */
    private final Set<String> subwayRouteTags;

    /**
     * Non-null only while a dialog exists: cleanUpDialog sets it back to null, and the delayed
     * click and stop-ID handlers check it before touching views.
     */
    private AlertDialog dialog;
    /**
     * Holds the current step plus the route, direction and stop picked so far; it is replaced with
     * a fresh ROUTE selection on each open and on each return to the route list.
     */
    private StopPickerSelection selection = new StopPickerSelection(StopPickerSelection.State.ROUTE);
    /**
     * Provided anew on each showStopPickerDialog call and cleaned up when the dialog is dismissed.
     */
    private NextbusLocalAPI nextbusLocalAPI;
    /**
     * Limits the delta sync request made when no routes are found to once per instance.
     */
    private boolean ranSyncJob = false;
    private RecyclerView recyclerView;
    private SectionTitleIndicator sectionTitleIndicator;
    private VerticalRecyclerViewFastScroller fastScroller;
    private EditText filterText;
    private BasicInputDialog basicInputDialog;
    private ImageButton moreButton;
    /**
     * Last stop ID the user typed; findByStopId puts it back into the input box, so a failed
     * lookup reopens with the same text.
     */
    private String stopId;

    /**
     * Stores the injected collaborators; the Lazy ones (input dialog, subway API, location helper)
     * are only resolved when their feature is first used.
     */
    public StopPickerDialog(
            Activity activity,
            NextbusLocalAPIFactory nextbusLocalAPIFactory,
            AppConfig appConfig,
            GenericPickerRecyclerAdapter stopPickerAdapter,
            ActivityNavigator navigator,
            RecentStopsManager recentStopsManager,
            StopsActivityState stopsActivityState,
            GenericPickerBaseItemNextbusConverter genericPickerBaseItemNextbusConverter,
            Lazy<BasicInputDialog> inputDialogLazy,
            Lazy<SubwayPredictionsApi> subwayPredictionsApiLazy,
            Lazy<LocationHelperAsyncImpl> locationHelperAsyncLazy,
            RemoteAppConfig remoteAppConfig) {
        this.activity = activity;
        this.nextbusLocalAPIFactory = nextbusLocalAPIFactory;
        this.appConfig = appConfig;
        this.stopPickerAdapter = stopPickerAdapter;
        this.navigator = navigator;
        this.recentStopsManager = recentStopsManager;
        this.stopsActivityState = stopsActivityState;
        this.genericPickerBaseItemNextbusConverter = genericPickerBaseItemNextbusConverter;
        this.inputDialogLazy = inputDialogLazy;
        this.subwayPredictionsApiLazy = subwayPredictionsApiLazy;
        this.locationHelperAsyncLazy = locationHelperAsyncLazy;
        this.remoteAppConfig = remoteAppConfig;

        // Builds the subway tag set once, e.g. {"4", "3", "2", "1"} from the table above.
        this.subwayRouteTags = new HashSet<>();
        for (String[] subwayRoute: TTC_SUBWAY_ROUTES) {
            this.subwayRouteTags.add(subwayRoute[0]);
        }
    }

    /**
     * Runs from the dismiss listener and undoes what createStopPickerDialog attached: the scroll
     * listener, the scroller's recycler link, the text watcher, the editor action listener and the
     * more button click listener. It also closes any open stop-ID input dialog and the local API.
     */
    private void cleanUpDialog() {
        if (basicInputDialog != null) {
            basicInputDialog.cleanUp();
        }

        recyclerView.removeOnScrollListener(fastScroller.getOnScrollListener());
        fastScroller.setRecyclerView(null);
        filterText.removeTextChangedListener(this);
        filterText.setOnEditorActionListener(null);
        if (moreButton != null)
            moreButton.setOnClickListener(null);
        // Closes the API opened in showStopPickerDialog; the next open provides a new one.
        nextbusLocalAPI.cleanUp();

        // Clearing the field lets the 250 ms delayed handlers see that the dialog is gone and
        // return early.
        dialog = null;

        Logg.d(TAG, "Dialog dismissed, cleaned up...");
    }

    private void clearTextField() {
        filterText.setText("");
    }

    /**
     * Inflates the picker layout, binds the shared adapter with the given items and this instance
     * as click listener, and links the fast scroller to the list. It wires the filter box, the
     * more button, and the dismiss and back-key listeners, then applies the keyboard and
     * numeric-input settings. The list is loaded into the adapter before setAdapter, so the first
     * layout already shows the routes.
     */
    private AlertDialog createStopPickerDialog(List<PickeableItem> stopPickerable) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_item_selector, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.stop_picker_step_1_pick_route).setView(view);
        dialog = builder.create();

        recyclerView = view.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        stopPickerAdapter.initCurrentItemList(stopPickerable);
        stopPickerAdapter.setItemClickListener(this);
        stopPickerAdapter.setHighlightEnabled(true);

        fastScroller = view.findViewById(R.id.fast_scroller);
        sectionTitleIndicator = view.findViewById(R.id.fast_scroller_section_title_indicator);

        filterText = view.findViewById(R.id.search_box);
        filterText.addTextChangedListener(this);
        filterText.setOnEditorActionListener(onEditorActionListener);

        // The scroller is linked both ways, and cleanUpDialog removes both links on dismiss.
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setSectionIndicator(sectionTitleIndicator);
        recyclerView.addOnScrollListener(fastScroller.getOnScrollListener());

        recyclerView.setAdapter(stopPickerAdapter);

        moreButton = view.findViewById(R.id.more_button);
        moreButton.setOnClickListener(this);
        moreButton.setVisibility(View.VISIBLE);

        MetricConversion.setViewMargins(activity, filterText.getLayoutParams(), 20, 0, 0, 0, filterText);

        // On dismiss the key listener is removed before cleanup so that no back-key handling
        // reaches the cleared state.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                if (StopPickerDialog.this.dialog != null) {
                    StopPickerDialog.this.dialog.setOnKeyListener(null);
                }
                StopPickerDialog.this.cleanUpDialog();
            }
        });

        // Only the back key's ACTION_UP is consumed and turned into a one-step back move. Its
        // ACTION_DOWN and every other key return false and keep their default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    StopPickerDialog.this.goBackAState();
                    return true;
                }

                return false;
            }
        });

        // The window is checked because setSoftInputMode needs it; focusing the filter first gives
        // the forced keyboard a target.
        if (appConfig.isAutoPopupKeyboardEnabled() && dialog.getWindow() != null) {
            filterText.requestFocus();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        // Numeric input is set only here, for the route step; disableScrollerAndSetInputTypeToText
        // switches back to text when a later step is entered.
        if (appConfig.isNumericInputForRoutesEnabled()) {
            filterText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        }

        return dialog;
    }

    /**
     * Called when leaving the route list. It removes the section indicator and, only if numeric
     * route input is on, restores text input for direction and station names.
     */
    private void disableScrollerAndSetInputTypeToText() {
        fastScroller.setSectionIndicator(null);
        if (appConfig.isNumericInputForRoutesEnabled()) {
            filterText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Fills the input with the last typed stop ID and opens the input dialog;
     * basicInputDialogListener handles the answer. The dialog is kept in a field so cleanUpDialog
     * can clean it up.
     */
    private void findByStopId() {
        basicInputDialogParams.setInput(stopId);
        basicInputDialog = inputDialogLazy.get();
        basicInputDialog.open(basicInputDialogListener, basicInputDialogParams);
    }

    /**
     * Returns null when no route has been stored yet.
     */
    private String getIdOfRecentRoute() {
        SharedPreferences prefs = getSharedPreferences();
        return prefs.getString(PROPERTY_RECENT_ROUTE, null);
    }

    /**
     * Asks the converter for routes, passing the recent route tag and, only for TTC, the subway
     * table. A null result is passed on unchanged. A "routes" header is added only if the
     * converter supplied none, then two shortcuts are pushed to the front; each add at index 0
     * moves earlier items down. Example: [R1, R2] becomes [header, R1, R2], then [stop ID, header,
     * R1, R2], then [address, stop ID, header, R1, R2].
     */
    private List<PickeableItem> getRoutesAndSearchOptions() {
        List<PickeableItem> routes = genericPickerBaseItemNextbusConverter.getRoutes(
                nextbusLocalAPI,
                getIdOfRecentRoute(),
                appConfig.isAgencyTTC() ? TTC_SUBWAY_ROUTES : null);

        if (routes == null) {
            return routes;
        }

        boolean containsHeader = false;
        for (PickeableItem item: routes) {
            if (item instanceof GenericPickerHeaderListItem) {
                containsHeader = true;
                break;
            }
        }
        if (!containsHeader) {
            routes.add(0, new GenericPickerHeaderListItem(activity.getString(R.string.routes)));
        }
        routes.add(0, new GenericPickerListItem(
                activity.getString(R.string.menu_search_by_stop_id), null, GenericPickerListItem.PickedType.SEARCH_BY_STOP_ID));
        routes.add(0, new GenericPickerListItem(
                activity.getString(R.string.menu_search_by_address), null, GenericPickerListItem.PickedType.SEARCH_BY_ADDRESS));

        return routes;
    }

    private SharedPreferences getSharedPreferences() {
        return activity.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Steps back one state. DIRECTION and SUBWAY_STATION go back to routes, STOP goes back to
     * directions, and ROUTE closes the dialog. A missing selection or a missing or closed local
     * API also closes it, since no list could be rebuilt. A call with no dialog is only logged.
     */
    private void goBackAState() {
        if (dialog == null) {
            String errMessage = "Stop picker dialog has interactions despite being null.";
            CrashReporter.log(errMessage);
            return;
        }

        if (selection == null
            || nextbusLocalAPI == null
            || !nextbusLocalAPI.isOpen()) {

            dialog.dismiss();
            return;
        }

        StopPickerSelection.State state = selection.getState();
        if (state == StopPickerSelection.State.ROUTE) {
            dialog.dismiss();
        } else if (state == StopPickerSelection.State.DIRECTION || state == StopPickerSelection.State.SUBWAY_STATION) {
            goToRouteState();
        } else if (state == StopPickerSelection.State.STOP) {
            goToDirectionState();
        }
    }

    /**
     * Lists the directions of the picked route and puts the route title into the step-2 title.
     */
    private void goToDirectionState() {
        disableScrollerAndSetInputTypeToText();
        selection.setState(StopPickerSelection.State.DIRECTION);

        List<PickeableItem> stopPickerable = genericPickerBaseItemNextbusConverter.getDirections(
                nextbusLocalAPI,
                selection.getRouteTag());
        stopPickerAdapter.initCurrentItemList(stopPickerable);
        stopPickerAdapter.notifyDataSetChanged();

        dialog.setTitle(String.format(activity.getString(R.string.stop_picker_step_2_pick_direction), selection.getRouteTitle()));
    }

    /**
     * Starts a new selection and refills the list with routes and search shortcuts from the
     * still-open API.
     */
    private void goToRouteState() {
        selection = new StopPickerSelection(StopPickerSelection.State.ROUTE);
        List<PickeableItem> routes = getRoutesAndSearchOptions();
        stopPickerAdapter.initCurrentItemList(routes);
        stopPickerAdapter.notifyDataSetChanged();
    }

    /**
     * Lists the stops for the picked route and direction. The last argument tells the converter
     * whether the stored direction value is a name (DIRECTION_NAME) rather than a tag. The title
     * shows the direction title in lower case.
     */
    private void goToStopState() {
        selection.setState(StopPickerSelection.State.STOP);

        List<PickeableItem> stopPickerable = genericPickerBaseItemNextbusConverter.getStops(
                nextbusLocalAPI,
                selection.getRouteTag(),
                selection.getDirectionTagOrName(),
                selection.getPickedType() == GenericPickerListItem.PickedType.DIRECTION_NAME);

        stopPickerAdapter.initCurrentItemList(stopPickerable);
        stopPickerAdapter.notifyDataSetChanged();

        dialog.setTitle(String.format(activity.getString(R.string.stop_picker_step_3_pick_stop), selection.getDirectionTitle().toLowerCase()));
    }

    /**
     * Clears any earlier direction values, since subway routes skip the direction step, then asks
     * the subway API for the route's stations using the last known location. Each station becomes
     * a STOP item whose tag is the station ID. These are plain GenericPickerListItems, not
     * StopPickerListItems, so onStopSelected sends them to the subway schedule.
     */
    private void goToSubwayState() {
        selection.setDirectionTitle("");
        selection.setDirectionTagOrName("");
        disableScrollerAndSetInputTypeToText();
        selection.setState(StopPickerSelection.State.SUBWAY_STATION);

        List<PickeableItem> stopPickerable = new ArrayList<>();

        Location lastLocation = locationHelperAsyncLazy.get().getLastLocation();
        List<SubwayStation> subwayStations = subwayPredictionsApiLazy.get().getSubwayStations(
                activity,
                selection.getRouteTag(),
                lastLocation);
        for (SubwayStation subwayStation : subwayStations) {
            stopPickerable.add(new GenericPickerListItem(
                    subwayStation.getName(),
                    subwayStation.getId(),
                    GenericPickerListItem.PickedType.STOP));
        }

        stopPickerAdapter.initCurrentItemList(stopPickerable);
        stopPickerAdapter.notifyDataSetChanged();

        dialog.setTitle(String.format(activity.getString(R.string.stop_picker_step_3_pick_stop), selection.getRouteTitle().toLowerCase()));
    }

    /**
     * Any failure is reported rather than thrown, so a keyboard problem never stops the navigation
     * that follows it.
     */
    private static void hideKeyboardFrom(Context context, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    /**
     * True only under TTC and for a tag in the subway set: tag "2" leads to stations under TTC,
     * but to directions under any other agency.
     */
    private boolean isSubwayRoute() {
        return appConfig.isAgencyTTC() && subwayRouteTags.contains(selection.getRouteTag());
    }

    /**
     * The picked type is stored so goToStopState can tell a direction name from a direction tag.
     * The filter is cleared after the new list is loaded, so onTextChanged runs over the stop list
     * with empty text.
     */
    private void onDirectionSelected(GenericPickerListItem stopPickerListItem) {
        selection.setDirectionTagOrName((String) stopPickerListItem.getTag());
        selection.setDirectionTitle(stopPickerListItem.getTitle());
        selection.setPickedType(stopPickerListItem.getPickedType());
        goToStopState();
        clearTextField();
    }

    /**
     * Saves the route, branches to stations or directions, then resets the filter and stores this
     * route as the most recent one.
     */
    private void onRouteSelected(GenericPickerListItem stopPickerListItem) {
        selection.setRouteTitle(stopPickerListItem.getTitle());
        selection.setRouteTag((String) stopPickerListItem.getTag());

        if (isSubwayRoute()) {
            goToSubwayState();
        } else {
            goToDirectionState();
        }

        clearTextField();
        updateRecentRoute(selection.getRouteTag());
    }

    /**
     * A StopPickerListItem opens stop details with the stop's ID, the route tag and the stop tag.
     * Before that the stop list data is marked stale, and the interstitial flag is set if remote
     * config enables it; afterwards the stop is recorded as recent. Any other non-null item is
     * treated as a subway station and opens its schedule. The dialog is closed in every case where
     * it still exists.
     */
    private void onStopSelected(GenericPickerListItem stopPickerListItem) {
        GoogleAnalyticsHelper.trackEvent("select_stop");
        if (stopPickerListItem instanceof StopPickerListItem) {
            StopPickerListItem stopItem = (StopPickerListItem)stopPickerListItem;
            selection.setStopTag((String) stopPickerListItem.getTag());
            stopsActivityState.invalidateStopListData();
            if (remoteAppConfig.isFullscreenAdsOnStopDetailsEnabled()) {
                StopDetailsConfig.INTERSTITIAL_ENABLED_ON_START = true;
            }
            navigator.goToStopDetails(stopItem.getStop().getStopId(), selection.getRouteTag(), selection.getStopTag(), false);
            recentStopsManager.addRecentStop(selection.getRouteTag(), selection.getStopTag());
        } else {
            if (stopPickerListItem != null) {
                ActivityNavigator.goToSubwayScheduleActivity(stopPickerListItem, activity);
            } else {
                Logg.w(TAG, "Selected stop was not proper type.");
            }
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Reads both settings once, checks the menu items to match, and makes each toggle write the
     * opposite of the value read. The two settings are applied in createStopPickerDialog, so a
     * toast reminds the user that the change is not fully shown in the open dialog.
     */
    private void showMoreButtonPopUp(View v) {
        final boolean autoPopupKeyboardEnabled = appConfig.isAutoPopupKeyboardEnabled();
        final boolean numericInputForRoutesEnabled = appConfig.isNumericInputForRoutesEnabled();

        PopupMenu popup = new PopupMenu(v.getContext(), v);
        popup.inflate(R.menu.menu_stop_picker_dialog);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_auto_popup_keyboard:
                        showTipForSettingsChange();
                        appConfig.updateAutoPopupKeyboardEnabled(!autoPopupKeyboardEnabled);
                        return true;
                    case R.id.menu_numeric_input_for_routes:
                        showTipForSettingsChange();
                        appConfig.updateNumericInputForRoutesEnabled(!numericInputForRoutesEnabled);
                        return true;
                    case R.id.menu_search_by_stop_id:
                        findByStopId();
                        return true;
                    case R.id.menu_search_by_address:
                        // Closes the picker before handing over to the hosting StopsActivity's
                        // address search.
                        dialog.dismiss();
                        ((StopsActivity)activity).onStopDialogSearchLocationClicked();
                        return true;
                    default:
                        return false;
                }
            }

            private void showTipForSettingsChange() {
                Toast.makeText(activity, R.string.stop_picker_dialog_toast_change_setting_reminder, Toast.LENGTH_LONG).show();
            }
        });

        Menu menu = popup.getMenu();
        MenuItem autoPopupKeyboardMenuItem = menu.findItem(R.id.menu_auto_popup_keyboard);
        MenuItem numericInputForRoutes = menu.findItem(R.id.menu_numeric_input_for_routes);
        autoPopupKeyboardMenuItem.setChecked(autoPopupKeyboardEnabled);
        numericInputForRoutes.setChecked(numericInputForRoutesEnabled);
        popup.show();
    }

    /**
     * apply writes the tag in the background without blocking the click handler.
     */
    private void updateRecentRoute(String recentRouteTag) {
        SharedPreferences prefs = getSharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_RECENT_ROUTE, recentRouteTag);
        editor.apply();
    }

    /**
     * Only onTextChanged filters; the other two TextWatcher callbacks have nothing to do.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onClick(View v) {
        if (v == moreButton) {
            showMoreButtonPopUp(v);
        }
    }

    /**
     * Defers handling by 250 ms and looks up the item by position only when the runnable runs,
     * against the adapter's list at that moment. Also called from the Done key with a null view.
     * Exceptions are reported and skip the selection log.
     */
    @Override
    public void onItemClick(final int position, View view) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog == null) {
                    Logg.w(TAG, "Dialog was null when post delayed click handler kicked in.");
                    return;
                }

                // Makes sure the filter box is shown and focused again, ready for the next step's
                // typing.
                filterText.setVisibility(View.VISIBLE);
                filterText.requestFocus();

                try {
                    PickeableItem pickerItemBase = stopPickerAdapter.getItem(position);

                    // Headers and any other non-list items are ignored.
                    if (pickerItemBase == null || !(pickerItemBase instanceof GenericPickerListItem)) {
                        return;
                    }

                    GenericPickerListItem listItem = (GenericPickerListItem)pickerItemBase;
                    // The keyboard is hidden only for stop picks, because those leave the dialog.
                    if (listItem.getPickedType() == GenericPickerListItem.PickedType.STOP) {
                        hideKeyboardFrom(activity, filterText);
                    }
                    // DIRECTION and DIRECTION_NAME share one handler; the difference is kept in
                    // the picked type that onDirectionSelected stores.
                    switch (listItem.getPickedType()) {

                        case ROUTE:
                            onRouteSelected(listItem);
                            break;
                        case DIRECTION_NAME:
                            onDirectionSelected(listItem);
                            break;
                        case DIRECTION:
                            onDirectionSelected(listItem);
                            break;
                        case STOP:
                            onStopSelected(listItem);
                            break;
                        case SEARCH_BY_ADDRESS:
                            dialog.dismiss();
                            ((StopsActivity)activity).onStopDialogSearchLocationClicked();
                            break;
                        case SEARCH_BY_STOP_ID:
                            findByStopId();
                            break;
                    }
                } catch (Exception e) {
                    CrashReporter.report(e);
                    return;
                }

                if (selection != null) {
                    selection.logSelection();
                }
            }
        }, 250);
    }

    @Override
    public void onItemLongClick(int position, View view) {
    }

    /**
     * Filters the current list by the typed text, preselects the first non-header match, animates
     * to the result and refreshes that item. The section indicator is removed when nothing
     * matches, and the list scrolls back to the top so the first match is visible.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        List<PickeableItem> filteredStopPickerable = stopPickerAdapter.filterList(s);
        stopPickerAdapter.selectFirstNonHeaderItem(filteredStopPickerable);
        stopPickerAdapter.animateTo(filteredStopPickerable);
        stopPickerAdapter.notifyFirstNonHeaderItemChanged(filteredStopPickerable);
        if (filteredStopPickerable.isEmpty()) {
            fastScroller.setSectionIndicator(null);
        } else {
            fastScroller.setSectionIndicator(sectionTitleIndicator);
        }
        recyclerView.scrollToPosition(0);
    }

    /**
     * Lets the owner close the local API outside dismissal; the API only exists after the dialog
     * has been opened once.
     */
    public void safeRealmCleanUp() {
        if (nextbusLocalAPI != null) {
            nextbusLocalAPI.cleanUp();
        }
    }

    /**
     * Refuses to open without an agency. Otherwise it starts a fresh selection and local API on
     * every call. When no route list comes back it shows a toast, requests a delta sync once per
     * instance and reports an IllegalStateException, and no dialog is built.
     */
    public void showStopPickerDialog() {
        if (StringUtils.isBlank(appConfig.getAgencyTag())) {
            Toast.makeText(activity, R.string.error_agency_not_selected, Toast.LENGTH_LONG).show();
            return;
        }

        selection = new StopPickerSelection(StopPickerSelection.State.ROUTE);
        nextbusLocalAPI = nextbusLocalAPIFactory.provideNextbusLocalAPI();
        List<PickeableItem> routes = getRoutesAndSearchOptions();

        if (routes == null || routes.isEmpty()) {
            Toast.makeText(activity, R.string.error_search_dialog_no_route_list, Toast.LENGTH_LONG).show();
            if (!ranSyncJob) {
                DataSyncService.performDeltaSync(activity, true);
                ranSyncJob = true;
            }

            String errorMessage = "Route data was null or empty when trying to open search dialog.";
            CrashReporter.report(new IllegalStateException(errorMessage));
        } else {
            AlertDialog stopPickerDialog = createStopPickerDialog(routes);
            stopPickerDialog.show();
        }
    }

    /**
     * On Done with non-blank text, behaves as a tap on the adapter's next clickable item if there
     * is one. Otherwise it returns false so the keyboard's default action runs.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE && StringUtils.isNotBlank(v.getText())) {
                int i = stopPickerAdapter.findIndexOfNextClickableItem();
                if (i > -1) {
                    StopPickerDialog.this.onItemClick(i, null);
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Title and instruction strings for the stop-ID dialog; the prefilled input is set before each
     * open.
     */
    private final BasicInputDialog.BasicInputDialogParams basicInputDialogParams = new BasicInputDialog.BasicInputDialogParams(
            R.string.stop_picker_find_by_stop_id_dialog_title,
            R.string.stop_picker_find_by_stop_id_dialog_instructions
    );

    /**
     * Stores the typed ID and looks up stops with that ID in the current agency. With no match it
     * shows a toast naming the ID and reopens the input dialog prefilled. Otherwise, after 250 ms,
     * it records the first match as recent, hides the keyboard, marks the stop list stale, opens
     * stop details and closes the picker; any exception is reported.
     */
    private final BasicInputDialog.BasicInputDialogListener basicInputDialogListener = new BasicInputDialog.BasicInputDialogListener() {
        @Override
        public void onInputCaptured(String input) {
            StopPickerDialog.this.stopId = input;
            final RealmResults<Stop> stops = nextbusLocalAPI.getStopsByStopId(stopId, appConfig.getAgencyTag());

            if (stops == null || stops.isEmpty()) {
                Toast.makeText(activity,
                        activity.getString(R.string.stop_picker_dialog_unable_to_find_by_stop_id_toast, stopId),
                        Toast.LENGTH_LONG).show();
                findByStopId();
            } else {
                new Handler().postDelayed(new Runnable() {

                    private void go() {
                        // When several routes share the stop ID, only the first result is used.
                        Stop stop = stops.get(0);
                        String routeTag = stop.getRoute().getTag();
                        String stopTag = stop.getTag();
                        recentStopsManager.addRecentStop(routeTag, stopTag);
                        hideKeyboardFrom(activity, filterText);
                        stopsActivityState.invalidateStopListData();
                        navigator.goToStopDetails(stop.getStopId(), routeTag, stopTag, false);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void run() {
                        try {
                            go();
                        } catch (Exception e) {
                            CrashReporter.report(e);
                        }
                    }
                }, 250);
            }
        }

        // Cancelling leaves the picker open at its current step.
        @Override
        public void onInputCapturedCancelled() {

        }
    };
}
