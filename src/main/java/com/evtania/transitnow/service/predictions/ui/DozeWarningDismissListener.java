/*
 * Dismisses the dialog on a button press and then records through the TrackVehicleDialog's
 * package-visible prediction timer manager that the doze warning was shown.
 */
package com.evtania.transitnow.service.predictions.ui;

import android.content.DialogInterface;

class DozeWarningDismissListener implements DialogInterface.OnClickListener {

  final TrackVehicleDialog trackVehicleDialog;

  DozeWarningDismissListener(TrackVehicleDialog trackVehicleDialog) {
    this.trackVehicleDialog = trackVehicleDialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Acknowledged; don't show next time
    dialog.dismiss();
    trackVehicleDialog.predictionTimerManager.updateShownDozeWarning();
  }
}
