/*
 * Closes the dialog it is attached to when its button is pressed; the stored TrackVehicleDialog
 * reference is not read by the click.
 */
package com.evtania.transitnow.service.predictions.ui;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {

  final TrackVehicleDialog trackVehicleDialog;

  DismissOnClickListener(TrackVehicleDialog trackVehicleDialog) {
    this.trackVehicleDialog = trackVehicleDialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
