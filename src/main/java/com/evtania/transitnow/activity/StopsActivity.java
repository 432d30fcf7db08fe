/*
 * Watch screen that lists stops from the base class in a curved recycler list and sends a
 * prediction request for the tapped stop. onCreate enables ambient mode and binds the views. Each
 * onReceivedStops call creates the adapter on the first delivery and updates it on later ones,
 * then swaps the loader for the list. onFetchStops swaps them back.
 */
package com.evtania.transitnow.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.wear.widget.WearableLinearLayoutManager;
import androidx.wear.widget.WearableRecyclerView;

import butterknife.ButterKnife;

import com.evtania.transitnow.R;
import com.evtania.transitnow.nextbusdata.AppConfig;
import com.evtania.transitnow.util.NavigationUtil;
import com.evtania.transitnow.wearcommunication.dto.v2.WearStopListDTO;
import com.evtania.transitnow.wearcommunication.dto.v2.WearStopListItemDTO;
import com.evtania.transitnow.wearcommunication.messages.ToPhoneMessenger;
import com.evtania.transitnow.widget.StopListItemOnClickListener;
import com.evtania.transitnow.widget.WearableStopListAdapter;

import javax.inject.Inject;

public class StopsActivity extends BaseStopsActivity {

    private final static String TAG = "StopsActivity";

    WearableRecyclerView stopListView;
    ViewGroup layoutStops;
    ViewGroup layoutProgress;

    /**
     * These hide the base class's fields of the same names, and the inject adapter fills both
     * sets.
     */
    @Inject ToPhoneMessenger phoneMessageSender;
    @Inject AppConfig appConfig;
    WearableStopListAdapter adapter;

    /**
     * The position indexes straight into the current stop list, and nothing is done while that
     * list is empty.
     */
    private StopListItemOnClickListener listener = (position) -> {
        if (wearStopListDTO.getWearStopListDTO() != null && !wearStopListDTO.getWearStopListDTO().isEmpty()) {
            Log.d(TAG, "onStopListItemClicked: " + position);
            WearStopListItemDTO wearStopListItemDTO = (WearStopListItemDTO) wearStopListDTO.getWearStopListDTO().get(position);
            viewPrediction(wearStopListItemDTO.getRouteTag(), wearStopListItemDTO.getStopTag(), wearStopListItemDTO.getStopId());
        }
    };

    /**
     * Sends the request and shows a short toast; on API 30 and above the activity stays open.
     */
    private void viewPrediction(final String routeTag, final String stopTag, final String stopId) {

        phoneMessageSender.findPredictionAsync(routeTag, stopTag, stopId);
        Toast.makeText(this, "Tracking...", Toast.LENGTH_SHORT).show();

        // Below API 30, leave the watch app and go to the home screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            finish();
            NavigationUtil.goToHomeScreen(this);
        }
    }

    private void refreshActivity() {
        finish();
        NavigationUtil.restartActivity(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Ambient mode is enabled before the layout is inflated and bound.
        setAmbientEnabled();
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_stops);
        // Must follow setContentView, since the binder looks the views up in the inflated layout.
        ButterKnife.bind(this);
        stopListView.setEdgeItemsCenteringEnabled(true);
        stopListView.requestFocus();
        stopListView.setLayoutManager(new WearableLinearLayoutManager(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        stopListView.requestFocus();
    }

    @Override
    void onReceivedStops(final WearStopListDTO wearStopListDTO) {
        // Posted to the UI thread because the views and adapter are changed here, whatever thread
        // delivers the result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first delivery builds the adapter with the click listener. With more than
                // one item the list starts at position 1; for example, three stops open on the
                // second one.
                if (stopListView.getAdapter() == null) {
                    adapter = new WearableStopListAdapter(StopsActivity.this, wearStopListDTO.getWearStopListDTO(), appConfig, listener);
                    stopListView.setAdapter(adapter);
                    stopListView.requestFocus();
                    if (adapter.getItemCount() > 1) {
                        stopListView.scrollToPosition(1);
                    }
                }
                else {
                    adapter.updateData(wearStopListDTO.getWearStopListDTO());
                    adapter.notifyDataSetChanged();

                    Log.d("Ambient", "notifyDataSetChanged");
                }

                // Runs in both branches, including when an empty list arrives, so the loader never
                // stays up after a delivery.
                hideLoader();
            }
        });
    }

    @Override
    void onFetchStops() {
        showLoader();
    }

    /**
     * The progress layout and the stop list are shown one at a time, never together.
     */
    private void showLoader() {
        layoutProgress.setVisibility(View.VISIBLE);
        layoutStops.setVisibility(View.GONE);
    }

    private void hideLoader() {
        layoutStops.setVisibility(View.VISIBLE);
        layoutProgress.setVisibility(View.GONE);
    }
}
