/*
 * Builds and shows a modal dialog that sets up vehicle tracking for a route and stop, with alarm,
 * voice, max volume and a minutes-before picker. Each checkbox change is written straight to
 * TrackVehicleDialogManager, which also supplies the remembered picker value and the stored flags
 * the widgets start from. On Track it schedules recurring prediction notifications, and when alarm
 * or voice is on it also sets a countdown timer, either locally by trackable id or through the
 * alarm manager's service call. showDialog must store the input before building the dialog,
 * because the title, caption and picker setup read it, and dismissal clears that input again.
 */
package com.evtania.transitnow.service.predictions.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.evtania.transitnow.R;
import com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.domain.models.DirectionWithPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.service.predictions.PredictionAlarmManager;
import com.evtania.transitnow.ui.formatter.CommonFormatter;
import com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager;
import com.evtania.transitnow.uicommon.util.WidgetUtil;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.permissions.AlarmPermissionUtil;
import com.evtania.transitnow.util.permissions.NotificationPermissionUtil;
import com.evtania.transitnow.wearcommunication.messages.MessageValues;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class TrackVehicleDialog implements NumberPicker.OnValueChangeListener {

  private static final String TAG = TrackVehicleDialog.class.getSimpleName();

  /**
   * Fallback timer value in minutes; remembered values at or below it are never lowered by the
   * arrival check in initWidgetStates.
   */
  static final int DEFAULT_TIMER_MIN = 1;

  /**
   * Upper bound of the minutes picker; the picker spans 0 to this value and the label array has
   * this many plus one entries.
   */
  private static final int MAX_VALUE_TIMER = 40;

  private static final boolean NEVER_SHOW_DOZE_WARNING = true;


  private final TrackVehicleDialogManager trackVehicleDialogManager;

  /**
   * Package-visible so listeners in this package can reach it, as DozeWarningDismissListener does.
   */
  final PredictionTimerManager predictionTimerManager;
  private final PredictionAlarmManager predictionAlarmManager;
  private final PredictionSoundPlayer predictionSoundPlayer;

  private final InterstitialActivityController interstitialActivityController;

  /**
   * Closest-vehicle input, set only by the private showDialog overload; each showDialog nulls the
   * other input and dismissal nulls both, so at most one is non-null.
   */
  @Deprecated
  private NonSpecificVehicleTrackerInput nonSpecificVehicleTrackerInput;
  private SpecificVehicleTrackerInput specificVehicleTrackerInput;

  private CheckBox checkBoxMaxVolume;
  private CheckBox checkBoxAlarm;
  private CheckBox checkBoxVoice;
  private TextView textViewPredictionInfo;
  private TextView textViewVolumeWarning;
  private AlertDialog dialog;
  /**
   * Minutes shown first in the picker, loaded per route and stop when the dialog opens and
   * possibly lowered in initWidgetStates.
   */
  private int mruTimerInput = DEFAULT_TIMER_MIN;
  /**
   * Direction checkboxes for multi-direction predictions; null or empty means no direction
   * filtering, see multipleDirectionsExist.
   */
  private List<CheckBox> checkBoxesForDirection;


  /**
   * Package-visible so BatteryOptimizationClickListener can start activities and show toasts on
   * it.
   */
  final Activity activity;
  private NumberPicker numberPicker;

  public TrackVehicleDialog(Activity activity,
                            PredictionAlarmManager predictionAlarmManager,
                            TrackVehicleDialogManager trackVehicleDialogManager,
                            PredictionTimerManager predictionTimerManager,
                            PredictionSoundPlayer predictionSoundPlayer,
                            InterstitialActivityController interstitialActivityController) {

    this.activity = activity;
    this.predictionAlarmManager = predictionAlarmManager;
    this.trackVehicleDialogManager = trackVehicleDialogManager;
    this.predictionTimerManager = predictionTimerManager;
    this.predictionSoundPlayer = predictionSoundPlayer;
    this.interstitialActivityController = interstitialActivityController;
  }

  /**
   * The dialog is shown only for a non-blank trackable id and when both the alarm and the
   * notification permission checks pass. A null or blank input gives the no-predictions toast, and
   * a failed permission check ends here without showing anything.
   */
  public void showDialog(SpecificVehicleTrackerInput specificVehicleTrackerInput) {

    if (specificVehicleTrackerInput == null || StringUtils.isBlank(specificVehicleTrackerInput.getTrackableId())) {
      toastErrorMessage();
    } else if (AlarmPermissionUtil.hasPermission(activity)) {
      if (NotificationPermissionUtil.hasPermission(activity)) {
        this.specificVehicleTrackerInput = specificVehicleTrackerInput;
        this.nonSpecificVehicleTrackerInput = null;
        this.mruTimerInput = trackVehicleDialogManager.getMRUTimerInput(
            specificVehicleTrackerInput.getRouteTag(), specificVehicleTrackerInput.getStopTag());
        AlertDialog trackVehicleDialog = createTrackVehicleDialog();
        trackVehicleDialog.show();
      }
    }

  }

  /**
   * Wraps raw predictions as closest-vehicle input; empty predictions give the error toast. It
   * starts an empty direction list that initCaptionLayout fills only when there is more than one
   * direction.
   */
  @Deprecated
  private void showDialog(String routeTag, String stopTag, String stopId, Predictions predictions) {

    if (predictions == null || !predictions.hasPredictions()) {
      toastErrorMessage();
    } else {
      this.nonSpecificVehicleTrackerInput = new NonSpecificVehicleTrackerInput(routeTag, stopTag, stopId, predictions);
      this.specificVehicleTrackerInput = null;
      this.mruTimerInput = trackVehicleDialogManager.getMRUTimerInput(routeTag, stopTag);
      this.checkBoxesForDirection = new ArrayList<>();
      AlertDialog trackVehicleDialog = createTrackVehicleDialog();
      trackVehicleDialog.show();
    }
  }

  /**
   * Inflates with a null parent since the AlertDialog hosts the view, and is not cancelable, so
   * only the two buttons close it. Listeners are attached before initWidgetStates, so its
   * setChecked calls already fire them.
   */
  @SuppressLint("InflateParams")
  private AlertDialog createTrackVehicleDialog() {
    LayoutInflater inflater = activity.getLayoutInflater();

    View dialogView = inflater.inflate(R.layout.dialog_track_vehicle,
        null);

    String dialogTitle = getDialogTitle();

    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

    dialogBuilder
        .setTitle(dialogTitle)
        .setCancelable(false)
        .setPositiveButton(R.string.track, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            onTrackButtonClicked();
          }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                             @Override
                             public void onClick(DialogInterface dialog, int which) {
                               dialog.cancel();
                             }
                           }
        )
        .setView(dialogView);

    // The picker starts disabled until enableAllOptionsIfNotificationIsEnabled turns it on; the
    // explicit labels map each index to its own number.
    numberPicker = dialogView.findViewById(R.id.numberPicker);
    numberPicker.setMinValue(0);
    numberPicker.setMaxValue(MAX_VALUE_TIMER);
    numberPicker.setEnabled(false);
    numberPicker.setDisplayedValues(createArrayOfStringNumbers());
    numberPicker.setOnValueChangedListener(this);

    checkBoxMaxVolume = dialogView.findViewById(R.id.checkBoxMaxVolume);
    checkBoxAlarm = dialogView.findViewById(R.id.checkBoxAlarm);
    checkBoxVoice = dialogView.findViewById(R.id.checkBoxVoiceCountdown);
    textViewPredictionInfo = dialogView.findViewById(R.id.textViewPredictionInfo);
    textViewVolumeWarning = dialogView.findViewById(R.id.textViewVolumeWarning);

    // Changes are saved to the manager at once, so they persist even if the user then presses
    // Cancel.
    checkBoxMaxVolume.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        trackVehicleDialogManager.setSmartMaxVolumeSwitcherEnabled(isChecked);
        toggleZeroVolumeWarning();
      }
    });

    checkBoxAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        trackVehicleDialogManager.setTimerAlarmUserEnabled(isChecked);
        // Alarm and voice both count as notifying, so the shared flag is recomputed from both
        // boxes.
        onAlarmOrVoiceChanged();
        toggleZeroVolumeWarning();
      }
    });

    checkBoxVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        trackVehicleDialogManager.setTimerVoiceCountdownEnabled(isChecked);
        onAlarmOrVoiceChanged();
        toggleZeroVolumeWarning();
      }
    });

    initWidgetStates(dialogView);

    dialog = dialogBuilder.create();
    // Runs for both buttons, since an AlertDialog button closes the dialog after its click handler
    // returns.
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface arg0) {
        cleanUpDialog();
      }
    });
    return dialog;
  }

  /**
   * Uses the generic title unless a specific vehicle is set; then the title names the vehicle type
   * for its route and its minutes from departure.
   */
  private String getDialogTitle() {
    String dialogTitle = activity.getString(R.string.title_track_dialog);
    if (specificVehicleTrackerInput != null) {
      String vehicleType = CommonFormatter.getVehicleType(activity, specificVehicleTrackerInput.getRouteTag());
      dialogTitle = activity.getString(R.string.title_track_dialog_contextual, vehicleType,
          specificVehicleTrackerInput.getMinutesFromDeparture());
    }
    return dialogTitle;
  }

  private void initWidgetStates(View dialogView) {
    // Alarm and voice start checked only if notifying is on overall and their own stored flag is
    // also set.
    boolean alarmNotificationsEnabled = trackVehicleDialogManager.isTimerNotifyUserEnabled();
    checkBoxAlarm.setChecked(alarmNotificationsEnabled && trackVehicleDialogManager.isTimerAlarmUserEnabled());
    checkBoxVoice.setChecked(alarmNotificationsEnabled && trackVehicleDialogManager.isTimerVoiceCountdownEnabled());
    checkBoxMaxVolume.setChecked(trackVehicleDialogManager.isSmartMaxVolumeSwitcherEnabled());

    // Example: a remembered value of 10 with departure in "11" minutes gives 10 >= 9, so the
    // picker resets to 1; with "15" it stays at 10 because 10 < 13. A non-numeric minutes string
    // makes parseInt throw, which is reported and leaves the value unchanged.
    try {
      if (mruTimerInput > DEFAULT_TIMER_MIN
          && specificVehicleTrackerInput != null
          && StringUtils.isNotBlank(specificVehicleTrackerInput.getMinutesFromDeparture())) {
        // Reset the picker's value to the default if the vehicle is about to arrive
        if (mruTimerInput >= (Integer.parseInt(specificVehicleTrackerInput.getMinutesFromDeparture()) - 2)) {
          mruTimerInput = DEFAULT_TIMER_MIN;
        }
      }
    } catch (Exception e) {
      CrashReporter.report(e);
    }

    // Set after the possible reset; the stored notify flag then decides whether the picker and the
    // other options are enabled.
    numberPicker.setValue(mruTimerInput);
    enableAllOptionsIfNotificationIsEnabled(alarmNotificationsEnabled);

    LinearLayout linearLayoutDirections = dialogView.findViewById(R.id.layoutMultiDirections);

    // For closest-vehicle input the direction area starts hidden; initCaptionLayout shows it again
    // only for two or more directions.
    if (isForClosestVehicle()) {
      linearLayoutDirections.setVisibility(View.GONE);

      if (nonSpecificVehicleTrackerInput.predictions.getDirections().size() == 1) {
        linearLayoutDirections.setVisibility(View.GONE);
      }
    }

    initCaptionLayout(linearLayoutDirections);
    updateCaption(numberPicker.getValue());
    toggleZeroVolumeWarning();
  }

  /**
   * For more than one direction, it adds one checked box per direction and stores the title as the
   * tag that createSetOfDirectionTitles reads back. A single direction needs no choice, and
   * specific-vehicle input always hides the area.
   */
  private void initCaptionLayout(LinearLayout linearLayoutDirections) {
    if (isForClosestVehicle()) {
      Predictions predictions = nonSpecificVehicleTrackerInput.predictions;
      if (predictions.getDirections().size() == 1) {
        // Nothing to do here
      } else if (predictions.getDirections().size() > 1) {
        linearLayoutDirections.setVisibility(View.VISIBLE);
        for (DirectionWithPredictions direction : predictions.getDirections()) {
          CheckBox checkbox = new CheckBox(activity);
          checkbox.setText(direction.getTitle());
          checkbox.setTag(direction.getTitle());
          checkbox.setChecked(true);
          checkBoxesForDirection.add(checkbox);
          linearLayoutDirections.addView(checkbox);
        }
      }
    } else if (isForSpecificVehicle()) {
      linearLayoutDirections.setVisibility(View.GONE);
    }
  }

  /**
   * Builds the labels "0" to "40", one per picker index, so each index and its label match.
   */
  private String[] createArrayOfStringNumbers() {
    String[] displayedValues = new String[MAX_VALUE_TIMER + 1];
    for (int index = 0; index < displayedValues.length; index++) {
      displayedValues[index] = "" + index;
    }
    return displayedValues;
  }

  @Override
  public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    updateCaption(newVal);
  }

  /**
   * Notifying is on when either alarm or voice is checked. The flag is saved before updateCaption,
   * which reads it back from the manager to pick the caption.
   */
  private void onAlarmOrVoiceChanged() {
    boolean alarmNotificationsEnabled =
        checkBoxAlarm.isChecked() || checkBoxVoice.isChecked();
    enableAllOptionsIfNotificationIsEnabled(alarmNotificationsEnabled);
    trackVehicleDialogManager.setTimerNotifyUserEnabled(alarmNotificationsEnabled);
    updateCaption(numberPicker.getValue());
  }

  /**
   * Max volume, the picker and any direction boxes follow the notify flag, and the picker is
   * dimmed to 30 percent opacity when it is off.
   */
  private void enableAllOptionsIfNotificationIsEnabled(boolean alarmNotificationsEnabled) {
    checkBoxMaxVolume.setEnabled(alarmNotificationsEnabled);
    numberPicker.setEnabled(alarmNotificationsEnabled);

    if (multipleDirectionsExist()) {
      for (CheckBox checkbox : checkBoxesForDirection) {
        checkbox.setEnabled(alarmNotificationsEnabled);
      }
    }

    if (alarmNotificationsEnabled) {
      numberPicker.setEnabled(true);
      numberPicker.setAlpha(1f);
    } else {
      numberPicker.setEnabled(false);
      numberPicker.setAlpha(0.3f);
    }
  }

  /**
   * Without alarm or voice, it only schedules recurring prediction notifications and shows an
   * interstitial. Otherwise it sets a timer for the picked minutes, shows warnings and saves the
   * picked value as the remembered input for that route and stop. stopId stays null for a specific
   * vehicle.
   */
  private void onTrackButtonClicked() {
    // Called first, before either branch schedules anything.
    predictionTimerManager.resetTracking();

    String routeTag = null;
    String stopTag = null;
    String stopId = null;

    if (isForClosestVehicle()) {
      routeTag = nonSpecificVehicleTrackerInput.routeTag;
      stopTag = nonSpecificVehicleTrackerInput.stopTag;
      stopId = nonSpecificVehicleTrackerInput.stopId;
    } else if (isForSpecificVehicle()) {
      routeTag = specificVehicleTrackerInput.getRouteTag();
      stopTag = specificVehicleTrackerInput.getStopTag();
    }

    if (!checkBoxAlarm.isChecked() && !checkBoxVoice.isChecked()) {
      interstitialActivityController.showInterstitialWithArtificialProgress(activity, "Tracking your bus...");
      predictionAlarmManager.setRecurringAlarmForPredictionNotifications(routeTag, stopTag, stopId);
      GoogleAnalyticsHelper.trackEvent(
          "nextbus_tracker",
          "click",
          "track_vehicle",
          -1L);
    } else {
      int minutesFromNow = numberPicker.getValue();
      String trackableId = null;
      if (isForClosestVehicle()) {
        trackableId = getTrackableIdFromDepartureStopInfo(minutesFromNow);
      } else if (isForSpecificVehicle()) {
        trackableId = specificVehicleTrackerInput.getTrackableId();
      }
      // A null prediction from the lookup or a blank id means no vehicle matched, so the user is
      // told and nothing is scheduled or saved.
      if (StringUtils.isBlank(trackableId)) {
        Toast.makeText(activity, R.string.toast_unable_to_find_vehicle, Toast.LENGTH_LONG).show();
        return;
      }

      // A closest vehicle with one direction is handed to the service by minutes and stop data.
      // With several directions, or for a specific vehicle, the trackable id is known, so the
      // timer is set locally.
      if (isForClosestVehicle()) {
        if (multipleDirectionsExist()) {
          setTimerSync(routeTag, stopTag, stopId, trackableId, minutesFromNow);
        } else {
          setTimerAsync(minutesFromNow, routeTag, stopTag, stopId);
        }
      } else if (isForSpecificVehicle()) {
        setTimerSync(routeTag, stopTag, stopId, trackableId, minutesFromNow);
      }

      showWarnings();

      trackVehicleDialogManager.updateTimerInput(routeTag, stopTag, numberPicker.getValue());
      GoogleAnalyticsHelper.trackEvent(
          "nextbus_tracker",
          "click",
          "track_and_time_vehicle",
          minutesFromNow);
    }

  }

  /**
   * Packs minutes, route, stop and stop id into a realtime message for the service; no trackable
   * id is sent.
   */
  private void setTimerAsync(int minutesFromNow, String routeTag, String stopTag, String stopId) {
    MessageValues messageValues = new MessageValues();
    messageValues.setMinutesForTimer(minutesFromNow);
    messageValues.setIsRealtime(true);
    messageValues.setRouteTag(routeTag);
    messageValues.setStopTag(stopTag);
    messageValues.setStopId(stopId);
    predictionAlarmManager.callServiceToStartTimer(messageValues);
  }

  /**
   * Sets the final-alarm ignore flag to false, starts the timer for the id and minutes, then
   * schedules the recurring notifications; trackableId is non-blank because the caller returns
   * earlier otherwise.
   */
  private void setTimerSync(String routeTag, String stopTag, String stopId, String trackableId, int minutesFromNow) {
    predictionTimerManager.setIgnoreFinalAlarm(false);
    predictionTimerManager.setTimer(trackableId, minutesFromNow);

    predictionAlarmManager.setRecurringAlarmForPredictionNotifications(routeTag, stopTag, stopId);
  }

  /**
   * With direction boxes, the search is limited to the titles from createSetOfDirectionTitles;
   * otherwise all predictions are searched. It returns null when nothing is found.
   */
  private String getTrackableIdFromDepartureStopInfo(int minutesFromNow) {
    Prediction prediction;
    if (multipleDirectionsExist()) {
      Set<String> setOfDirectionTitles = createSetOfDirectionTitles();
      prediction = PredictionUtil.findPredictionToTrack(
          nonSpecificVehicleTrackerInput.predictions, minutesFromNow, setOfDirectionTitles);
    } else {
      prediction = PredictionUtil.findPredictionToTrack(
          nonSpecificVehicleTrackerInput.predictions, minutesFromNow);
    }

    if (prediction == null) {
      return null;
    }
    return prediction.getTrackableId();
  }

  private boolean multipleDirectionsExist() {
    return checkBoxesForDirection != null && !checkBoxesForDirection.isEmpty();
  }

  /**
   * Collects the tags of the checked direction boxes; when none is checked it shows a toast and
   * uses every title. Example: with three directions and none checked it returns all three titles,
   * and with two checked it returns those two.
   */
  private Set<String> createSetOfDirectionTitles() {
    Set<String> setOfDirectionTitles = new HashSet<>();
    if (checkBoxesForDirection != null) {

      boolean ignoreCheckedBoxes = WidgetUtil.areAllDirectionsUnchecked(checkBoxesForDirection);
      if (ignoreCheckedBoxes) {
        Toast.makeText(activity, R.string.toast_when_all_directions_unchecked, Toast.LENGTH_LONG).show();
      }

      for (CheckBox checkBox : checkBoxesForDirection) {
        if (checkBox.isChecked() || ignoreCheckedBoxes) {
          setOfDirectionTitles.add((String) checkBox.getTag());
        }
      }
    }
    return setOfDirectionTitles;
  }

  /**
   * Always returns false, so showWarnings always goes on to the tooltip, the interstitial and the
   * silent-phone check.
   */
  @Deprecated
  private boolean showDozeWarning() {
    return false;
  }

  private void toggleZeroVolumeWarning() {
    // Warn only when sound is requested, the volume is zero and max volume isn't chosen
    final boolean showZeroVolumeWarning;

    // Example: volume 0 with alarm checked and max volume unchecked shows the warning; checking
    // max volume hides it again.
    boolean checkVolume = predictionSoundPlayer.getVolumeLevel() == 0;
    boolean isSoundRequestedBySelectedNotifications = checkBoxVoice.isChecked() || checkBoxAlarm.isChecked();
    boolean isMRUForMaxVolume = checkBoxMaxVolume.isChecked();
    showZeroVolumeWarning = isSoundRequestedBySelectedNotifications && checkVolume && !isMRUForMaxVolume;

    textViewVolumeWarning.setVisibility(showZeroVolumeWarning ? View.VISIBLE : View.GONE);
    textViewVolumeWarning.setText(R.string.tracker_dialog_warning_zero_volume);
  }

  /**
   * The caption is an optional direction line followed by one sentence. With notifying off it
   * shows the alarm-off text with only the stop name. Otherwise it formats the minutes and then
   * the stop name into the departure caption, used for closest-vehicle input or VehicleSelection,
   * or into the destination caption for other specific input. With no input, the notify-on text is
   * empty.
   */
  private void updateCaption(int timerMinutes) {
    String tmpTextForRoute = "";
    String dynamicFreeformFormatString;
    String stopName = "";
    int dynamicStringResourceAlarmOff = R.string.tracker_dialog_caption_notify_disabled;
    if (isForClosestVehicle()) {

      dynamicFreeformFormatString = activity.getString(R.string.tracker_dialog_departure_caption);

      Predictions predictions = nonSpecificVehicleTrackerInput.predictions;
      stopName = predictions.getStopTitle();

      // The direction is named only when there is exactly one; with several, the checkboxes show
      // them.
      if (predictions.getDirections().size() == 1) {
        tmpTextForRoute = predictions.getDirections().get(0).getTitle() + "\n\n";
      }

    }
    else if (isForSpecificVehicle()) {
      tmpTextForRoute = specificVehicleTrackerInput.getDirectionTitle() + "\n\n";
      stopName = specificVehicleTrackerInput.getStopTitle();
      if (specificVehicleTrackerInput instanceof VehiclePickerDialog.VehicleSelection) {
        dynamicFreeformFormatString = activity.getString(R.string.tracker_dialog_departure_caption);
      } else {
        dynamicFreeformFormatString = activity.getString(R.string.tracker_dialog_destination_caption);
      }
    } else {
      dynamicFreeformFormatString = "";
    }

    tmpTextForRoute = CommonFormatter.shortenRouteLingoText(tmpTextForRoute);
    stopName = CommonFormatter.formatStopTitleCompact(stopName);
    String finalString = "";

    // Read from the manager, which onAlarmOrVoiceChanged updates before calling here.
    if (!trackVehicleDialogManager.isTimerNotifyUserEnabled()) {
      finalString = finalString + String.format(
          activity.getString(dynamicStringResourceAlarmOff),
          stopName);
    } else {
      finalString = finalString + String.format(dynamicFreeformFormatString, timerMinutes, stopName);
    }
    textViewPredictionInfo.setText(tmpTextForRoute + finalString);
  }

  private boolean isForClosestVehicle() {
    return nonSpecificVehicleTrackerInput != null;
  }

  private boolean isForSpecificVehicle() {
    return specificVehicleTrackerInput != null;
  }

  /**
   * Unhooks the checkbox listeners and clears both inputs, after which isForClosestVehicle and
   * isForSpecificVehicle both return false until showDialog runs again.
   */
  private void cleanUpDialog() {
    dialog = null;
    checkBoxMaxVolume.setOnCheckedChangeListener(null);
    checkBoxAlarm.setOnCheckedChangeListener(null);
    checkBoxVoice.setOnCheckedChangeListener(null);
    Logg.d(TAG, "Dialog dismissed");
    specificVehicleTrackerInput = null;
    nonSpecificVehicleTrackerInput = null;
  }

  private void showWarnings() {
    // showVolumeTooltip runs before showSilencedPhoneWarning, so the later volume read comes after
    // maximizeVolumeLevel has been called.
    boolean isShowingWarning = showDozeWarning();

    if (!isShowingWarning) {
      showVolumeTooltip();
      interstitialActivityController.showInterstitialWithArtificialProgress(activity, "Tracking your bus...");
    }
    if (!isShowingWarning) {
      // Only warn about a silenced phone when no doze warning is showing
      showSilencedPhoneWarning();
    }
  }

  /**
   * Enables the tracker volume coach message when maximizeVolumeLevel reports a silent phone, and
   * requests it if the activity is Coachable.
   */
  private void showVolumeTooltip() {
    boolean isSilentPhone = predictionSoundPlayer.maximizeVolumeLevel();

    if (isSilentPhone) {
      TutorialCoachManager.CoachMessage.STOP_DETAILS_TRACKER_VOLUME.enable();
      if (activity != null && activity instanceof TutorialCoachManager.Coachable) {
        ((TutorialCoachManager.Coachable) activity).onRequestCoachMessage();
      }
    }
  }

  /**
   * Only when max volume is unchecked does a zero volume level give a long toast asking the user
   * to raise the volume.
   */
  private void showSilencedPhoneWarning() {
    if (checkBoxMaxVolume != null && !checkBoxMaxVolume.isChecked()) {
      // Show a toast warning that the phone is silent
      boolean isSilentPhone = predictionSoundPlayer.getVolumeLevel() == 0;
      if (isSilentPhone) {
        Toast toast = Toast.makeText(activity, R.string.toast_warning_silent_increase_volume, Toast.LENGTH_LONG);
        toast.show();
      }
    }
  }

  private void toastErrorMessage() {
    Toast.makeText(activity, R.string.track_vehicle_no_predictions_msg, Toast.LENGTH_LONG).show();
  }

  /**
   * Holder for a closest-vehicle request; the route, stop and stop id are passed on to the alarm
   * and timer calls.
   */
  private static class NonSpecificVehicleTrackerInput {
    String routeTag;
    String stopTag;
    String stopId;
    Predictions predictions;

    NonSpecificVehicleTrackerInput(String routeTag, String stopTag, String stopId, Predictions predictions) {
      this.routeTag = routeTag;
      this.stopTag = stopTag;
      this.stopId = stopId;
      this.predictions = predictions;
    }
  }

}
