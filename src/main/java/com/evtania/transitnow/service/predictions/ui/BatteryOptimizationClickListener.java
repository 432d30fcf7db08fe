/*
 * Handles a dialog button press by opening the system battery optimization settings screen. If
 * starting that screen throws, it shows a long error toast on the activity of the given
 * TrackVehicleDialog instead.
 */
package com.evtania.transitnow.service.predictions.ui;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.evtania.transitnow.R;

/**
 * Marked for API level 23 because the battery optimization settings action exists only from that
 * level.
 */
@TargetApi(23)
class BatteryOptimizationClickListener implements DialogInterface.OnClickListener {

  final TrackVehicleDialog trackVehicleDialog;

  BatteryOptimizationClickListener(TrackVehicleDialog trackVehicleDialog) {
    this.trackVehicleDialog = trackVehicleDialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Any exception is caught, such as no activity being able to handle the intent, so the tap
    // shows a toast instead of crashing.
    try {
      Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
      trackVehicleDialog.activity.startActivity(intent);
    } catch (Exception e) {
      Toast.makeText(trackVehicleDialog.activity, R.string.doze_warning_activity_error, Toast.LENGTH_LONG).show();
    }
  }
}
