/*
 * Drives the stop details RecyclerView: it fills the adapter from a main stop and its destination
 * stops, merges fetched predictions, alerts, arrival info and static schedules into it, and counts
 * prediction seconds down once per second. onCreate must run first, since it binds the view and
 * creates the refresher that onInitializeStopDetails resumes, and onStart and onStop register and
 * unregister the listeners as a pair. The per-second tick also times a promo dialog at 8 seconds
 * and a full-screen ad at 10. After prediction and schedule fetches it asks
 * StaticScheduleController what to do and toggles the schedule at list position 0.
 */
package com.evtania.transitnow.activity.stopdetails.list;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stopdetails.StopDetailsActivity;
import com.evtania.transitnow.activity.stopdetails.destinationarrival.DestinationArrivalTrackerListener;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.StopDetailsListData;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.StopDetailsRecylerViewAdapter;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalListItem;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalListItemController;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListConverter;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListItem;
import com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions.DetailedPredictionsListItemController;
import com.evtania.transitnow.activity.stops.list.stops.model.items.ListItem;
import com.evtania.transitnow.firebase.ads.AdManager;
import com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.firebase.database.alerts.AlertsFirebaseDatabase;
import com.evtania.transitnow.firebase.database.alerts.AlertsNotifier;
import com.evtania.transitnow.firebase.database.alerts.models.v1.Alerts;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleNotifier;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.uicommon.promo.RateAppDelayedPromoter;
import com.evtania.transitnow.uicommon.promo.SocialMediaDelayedPromoter;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.refresher.Refreshable;
import com.evtania.transitnow.util.refresher.Refresher;
import com.evtania.transitnow.util.refresher.RepeatedRunnable;

import dagger.Lazy;

import java.util.List;

/**
 * This class controls the stop details recycler view.
 */
public class StopDetailsListController implements DestinationArrivalTrackerListener, Refreshable, AlertsNotifier.AlertsListener, StaticScheduleNotifier.StaticScheduleListener {
    private static final String TAG = "StopDetailsListCtrl";

    // Promo dialogs
    private static final int SECONDS_TO_SHOW_RATE_DIALOG = 8;

    // Interstitial ads
    private static final int SECONDS_TO_SHOW_FULLSCREEN_AD = 10;

    /**
     * Filled by the ButterKnife binder during onCreate and set to null on unbind, so every method
     * that touches it depends on onCreate having run.
     */
    RecyclerView stopDetailsRecyclerView;

    private final Activity hostActivity;
    private final StopDetailsRecylerViewAdapter stopDetailsAdapter;
    private final DetailedPredictionsListConverter detailedPredictionsListConverter;
    private final DetailedPredictionsListItemController detailedPredictionsListItemController;
    private final AlertsFirebaseDatabase alertsFirebase;
    private final ArrivalListItemController arrivalListItemController;
    private final AlertsNotifier alertsNotifier;
    private final StaticScheduleNotifier staticScheduleNotifier;
    private final AdManager adManager;
    private final RateAppDelayedPromoter rateAppDelayedPromoter;
    private final Lazy<SocialMediaDelayedPromoter> socialMediaDelayedPromoterLazy;
    private final InterstitialActivityController interstitialActivityController;
    private final StaticScheduleController staticScheduleController;

    /**
     * Created in onCreate, so calling onInitializeStopDetails or pauseSecondsRefresher before that
     * would reach a null refresher.
     */
    private Refresher predictionSecondRefresher;

    /**
     * Incremented once per tick in onRefresh, and the promo and ad triggers compare it with ==, so
     * each one fires only on the tick that reaches its count.
     */
    private int secondsOnScreen = 0;

    /**
     * Set at the 8-second mark and read at the 10-second mark to keep a full-screen ad from
     * following a promo dialog.
     */
    private boolean promoDialogWasDisplayed = false;
    /**
     * Counts re-checks scheduled by onStaticSchedulesFetched; this class only increments it, so
     * the cap applies over the controller's whole life.
     */
    private int numOfChainedStaticScheduleFetches = 0;

    public StopDetailsListController(Activity hostActivity, StopDetailsRecylerViewAdapter stopDetailsAdapter, DetailedPredictionsListConverter detailedPredictionsListConverter, DetailedPredictionsListItemController detailedPredictionsListItemController, ArrivalListItemController arrivalListItemController, AlertsFirebaseDatabase alertsFirebase, AlertsNotifier alertsNotifier, StaticScheduleNotifier staticScheduleNotifier, AdManager adManager, RateAppDelayedPromoter rateAppDelayedPromoter, Lazy<SocialMediaDelayedPromoter> socialMediaDelayedPromoterLazy, InterstitialActivityController interstitialActivityController, StaticScheduleController staticScheduleController) {
        this.hostActivity = hostActivity;
        this.stopDetailsAdapter = stopDetailsAdapter;
        this.detailedPredictionsListConverter = detailedPredictionsListConverter;
        this.detailedPredictionsListItemController = detailedPredictionsListItemController;
        this.alertsFirebase = alertsFirebase;
        this.arrivalListItemController = arrivalListItemController;
        this.alertsNotifier = alertsNotifier;
        this.staticScheduleNotifier = staticScheduleNotifier;
        this.adManager = adManager;
        this.rateAppDelayedPromoter = rateAppDelayedPromoter;
        this.socialMediaDelayedPromoterLazy = socialMediaDelayedPromoterLazy;
        this.interstitialActivityController = interstitialActivityController;
        this.staticScheduleController = staticScheduleController;
    }

    /**
     * Disable the change animations on our recycler view.
     */
    private void disableAlphaAnimationsOnRecylerView() {
        // Turning off change animations lets the once-a-second notifyItemChanged calls redraw rows
        // without a fade, and animators of any other type are left untouched.
        RecyclerView.ItemAnimator itemAnimator = stopDetailsRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator)itemAnimator;
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
    }

    /**
     * Creates the refresher that ticks once every second.
     */
    private void initSecondsRefresher() {
        predictionSecondRefresher = new Refresher(TAG, 1000L);
        // The runnable is handed both the refresher and this controller as its Refreshable, whose
        // onRefresh holds the per-tick work.
        predictionSecondRefresher.setRunnable(new RepeatedRunnable(predictionSecondRefresher, this));
    }

    private void updateRecyclerAdapter(StopDetailsListData stopDetailsListData) {
        // setAdapter comes last, after the data, the click listeners and the optional banner item
        // are all in place.
        stopDetailsAdapter.initCurrentItemList(stopDetailsListData);
        stopDetailsAdapter.attachDetailedPredictionsListItemListener(detailedPredictionsListItemController);
        stopDetailsAdapter.attachArrivalClickListItemListener(arrivalListItemController);
        if(adManager.isInListBannersAdsEnabledOnStopDetailsActivity()) {
            stopDetailsAdapter.addBannerAdListItem();
        }
        stopDetailsRecyclerView.setAdapter(stopDetailsAdapter);
    }

    @Override
    public void onAlertsFetched(Alerts alerts){
        // The alerts argument is not used here, because the adapter refreshes its predictions
        // through its own call.
        stopDetailsAdapter.updatePredictionsWithAlerts();
    }

    @Override
    public void onAlertsFetchedFailed(String errorMessage) {

    }

    public void onCreate() {
        // Binding must come first because it fills stopDetailsRecyclerView, which the following
        // lines dereference.
        ButterKnife.bind(this, hostActivity);
        stopDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        disableAlphaAnimationsOnRecylerView();
        initSecondsRefresher();
        detailedPredictionsListItemController.attachRecyclerView(stopDetailsRecyclerView);
    }

    @Override
    public void onDestinationArrivalInfoConfigured(ArrivalListItem arrivalListItem) {
        stopDetailsAdapter.addOrUpdateArrivalItem(arrivalListItem);
    }

    @Override
    public void onDestinationArrivalInfoConfiguredFailed() {
        // not used for now.
    }

    @Override
    public void onDestinationArrivalInfoFetched(ArrivalListItem arrivalListItem) {
        Logg.d(TAG, "onDestinationArrivalInfoFetched: " + arrivalListItem.getDestinationStopTitle());
        stopDetailsAdapter.addOrUpdateArrivalItem(arrivalListItem);
    }

    @Override
    public void onDestinationArrivalInfoFetchedFailed() {
        Logg.w(TAG, "destination arrival fetch failed.");
    }

    public void onDestroy() {
        // Detaching both listeners drops the adapter's references to the item controllers when the
        // screen is destroyed.
        stopDetailsAdapter.attachArrivalClickListItemListener(null);
        stopDetailsAdapter.attachDetailedPredictionsListItemListener(null);
    }

    /**
     * This method starts loading the data into the recycler view.
     */
    public void onInitializeStopDetails(Stop mainStop, List<Stop> destinationStops) {
        // Replaces the adapter's data and starts the per-second countdown in one step.
        updateRecyclerAdapter(detailedPredictionsListConverter.convertToStopDetailListData(mainStop, destinationStops));
        predictionSecondRefresher.resumeRefresher();
    }

    public void onPredictionsFetched(BodyPredictions bodyPredictions, String internalStopId) {
        // The converter updates this data object in place, so the same instance is later passed to
        // the schedule check.
        StopDetailsListData stopDetailsListData = stopDetailsAdapter.getStopDetailsListData();
        if(bodyPredictions != null && bodyPredictions.getPredictions() != null) {
            Logg.d(TAG, "onStopDetailsRefreshed: body predictions " + bodyPredictions.getPredictions().size());
            // An IllegalStateException from the merge is reported and swallowed, so the alerts
            // fetch, the cached-data warning and the ad request below still run.
            try {
                detailedPredictionsListConverter.updateStopDetailListData(stopDetailsListData, bodyPredictions);
                stopDetailsAdapter.notifyDataSetChanged();
            }catch (IllegalStateException e) {
                CrashReporter.report(e);
            }
            alertsFirebase.fetchAlertsAndHandleUrgentAlertsWithNotifier();
            // Cached predictions bring up a long toast warning that the times may be inaccurate.
            if(bodyPredictions.isCached()) {
                Toast.makeText(hostActivity, hostActivity.getString(R.string.inaccurate_pred_warning), Toast.LENGTH_LONG).show();
            }
            interstitialActivityController.requestAd();
        }else{
            Logg.w(TAG, "onStopDetailsRefreshed predictions were empty");
        }

        // Check if we want to pull up the schedule for this incoming data.
        StaticScheduleController.StaticScheduleAction staticScheduleAction = staticScheduleController.nextStaticScheduleAction(stopDetailsListData, internalStopId);
        Logg.d(TAG, "onPredictionsFetched: " + staticScheduleAction.toString());
        // The schedule check runs even when no predictions arrived: REFRESH toggles position 0
        // with true, SHOW toggles it with false, and DO_NOTHING leaves it alone.
        if (staticScheduleAction == StaticScheduleController.StaticScheduleAction.REFRESH_STATIC_SCHEDULE) {
            detailedPredictionsListItemController.toggleStaticSchedule(0, true);
        } else if (staticScheduleAction == StaticScheduleController.StaticScheduleAction.SHOW_STATIC_SCHEDULE) {
            detailedPredictionsListItemController.toggleStaticSchedule(0, false);
        }
    }

    @Override
    public void onRefresh() {
        // Update all item views that have predictions. Decrement seconds 1 at a time.
        for(int i = 0; i<stopDetailsAdapter.getItemCount(); i++){
            ListItem listItem = stopDetailsAdapter.getItem(i);
            if(listItem != null && listItem instanceof DetailedPredictionsListItem) {
                Prediction prediction = ((DetailedPredictionsListItem) listItem).getFirstPrediction();
                if (prediction != null) {
                    // Counts each predictions row's first prediction down by one second and
                    // redraws that row. "1" becomes "0", but from "0" the result would be -1, so
                    // the value stays "0" and no redraw happens.
                    Integer newSeconds = prediction.getSecondsInt() - 1;
                    if(newSeconds >= 0) {
                        prediction.setSeconds(String.valueOf(newSeconds));
                        stopDetailsAdapter.notifyItemChanged(i);
                    }
                }
            }
        }

        secondsOnScreen++;
        // The rate-app promotion is tried first, and the social media one only if it did not show,
        // so the Lazy social promoter is built only when needed. A shown promo pauses interstitial
        // ads.
        if(secondsOnScreen == SECONDS_TO_SHOW_RATE_DIALOG) {
            promoDialogWasDisplayed = rateAppDelayedPromoter.showPromotion();
            if(!promoDialogWasDisplayed){
                promoDialogWasDisplayed = socialMediaDelayedPromoterLazy.get().showPromotion();
            }
            if(promoDialogWasDisplayed){
                adManager.pauseInterstitialAds();
            }
        }
        if(secondsOnScreen == SECONDS_TO_SHOW_FULLSCREEN_AD){
            // The full-screen ad at 10 seconds needs no promo shown at second 8, no user
            // interaction with the list yet, and the ad setting enabled.
            if(!promoDialogWasDisplayed && !detailedPredictionsListItemController.isUserInteractionStarted() && adManager.isFullScreenAdsEnabledOnStopDetailsActivity()){
                interstitialActivityController.showInterstitial();
            }
        }
    }

    public void onStart() {
        // Returning after more than 3 seconds restarts the counter, so the 8- and 10-second
        // triggers can fire again, while a count of 3 or less keeps counting from where it
        // stopped.
        if(secondsOnScreen > 3){
            secondsOnScreen = 0;
        }
        alertsNotifier.registerAlertsListener(this);
        staticScheduleNotifier.registerStaticScheduleListener(this);
    }

    @Override
    public void onStaticSchedulesFetched(final String internalStopId) {
        // Adapter data is updated at once, and the action re-check is posted to run 2 seconds
        // later on the main looper.
        stopDetailsAdapter.updatePredictionsWithStaticSchedules();

        // After 51 scheduled re-checks (counter values 0 through 50), each further fetch only logs
        // and reports instead of scheduling another.
        if(numOfChainedStaticScheduleFetches > 50) {
            Logg.w(TAG, "Too many chained static schedule fetches.");
            CrashReporter.report(new IllegalStateException("Too many chained static schedule fetches."));
        }else{
            // Re-check the schedule action after a short delay.
            Handler handler = new Handler(hostActivity.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    StopDetailsListData stopDetailsListData = stopDetailsAdapter.getStopDetailsListData();
                    // Only a REFRESH result is acted on here; a SHOW result after a schedule fetch
                    // leaves the list as it is.
                    if (stopDetailsListData != null && stopDetailsListData.getListItems() != null) {
                        StaticScheduleController.StaticScheduleAction nextStaticScheduleAction = staticScheduleController.nextStaticScheduleAction(stopDetailsListData, internalStopId);
                        Logg.d(TAG, "onStaticSchedulesFetched: " + nextStaticScheduleAction.toString());
                        if (nextStaticScheduleAction == StaticScheduleController.StaticScheduleAction.REFRESH_STATIC_SCHEDULE) {
                            detailedPredictionsListItemController.toggleStaticSchedule(0, true);
                        }
                    }
                }
            }, 2000L);
            numOfChainedStaticScheduleFetches++;
        }
    }

    @Override
    public void onStaticSchedulesFetchedFailed(String internalStopId) {
        // redirect over to static schedule page.
        if(hostActivity instanceof StopDetailsActivity){
            ((StopDetailsActivity)hostActivity).goToStaticScheduleTTCSite();
        }
    }

    public void onStop() {
        // Mirrors onStart, so alerts and schedule callbacks reach this controller only while the
        // screen is started.
        alertsNotifier.unregisterAlertsListener(this);
        staticScheduleNotifier.unregisterStaticScheduleListener(this);
    }

    @Override
    public void onUrgentAlertsFetched(String title) {
        // Urgent alerts are forwarded only when the host is a StopDetailsActivity, and any other
        // host drops them.
        if(hostActivity instanceof StopDetailsActivity){
            ((StopDetailsActivity)hostActivity).onReceiveUrgentAlerts(title);
        }
    }

    public void pauseSecondsRefresher(){
        // Only pauses the ticks; onInitializeStopDetails is where they are resumed.
        predictionSecondRefresher.pauseRefresher();
    }
}
