package com.evtania.transitnow.service.predictions.ui;

import android.content.Context;
import android.media.AudioManager;

import com.evtania.transitnow.R;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.util.Logg;

import org.apache.commons.lang3.StringUtils;

/**
 * Chooses what to say for the tracked vehicle on each prediction update. It also raises the music
 * stream to its maximum and later restores the user's volume.
 */
public class PredictionSoundPlayer {
    private final static String TAG = PredictionSoundPlayer.class.getSimpleName();

    private final Context context;
    private final AudioManager audioManager;
    private final TrackVehicleDialogManager trackVehicleDialogManager;
    private final PredictionTimerManager predictionTimerManager;

    private boolean voiceEnabled = true;
    private boolean alarmEnabled = true;

    public PredictionSoundPlayer(final PredictionTimerManager predictionTimerManager,
                                 final Context context,
                                 final TrackVehicleDialogManager trackVehicleDialogManager) {
        this.predictionTimerManager = predictionTimerManager;
        this.context = context;
        this.trackVehicleDialogManager = trackVehicleDialogManager;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * This repeats the speaker-only check in maximizeVolumeLevel. If a headset or A2DP device
     * connects between maximize and restore, the restore is skipped and the saved level is kept.
     */
    private boolean isAlertLoudlyEnabled() {
        return trackVehicleDialogManager.isSmartMaxVolumeSwitcherEnabled()
                && !audioManager.isWiredHeadsetOn() && !audioManager.isBluetoothA2dpOn();
    }

    /**
     * A SecurityException from the volume change is only logged, so callers carry on at the
     * current volume.
     */
    private void setStreamVolume(final int volume) {
        try {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
        } catch (SecurityException e) {
            Logg.e(TAG, "Unable to set volume", e);
        }
    }

    private void updateTimerSettings() {
        voiceEnabled = trackVehicleDialogManager.isTimerVoiceCountdownEnabled();
        alarmEnabled = trackVehicleDialogManager.isTimerAlarmUserEnabled();
    }

    /**
     * Returns the phrase to speak, or null for nothing. Reading a new minute records it, so for a
     * trigger of 3 and predictions 5, 5, 4 the results are "5 minutes", null, "4 minutes".
     */
    String getSpeech(final BodyPredictions predictions, final String routeTag) {
        updateTimerSettings();

        final Predictions routePredictions = PredictionUtil.findPredictionsForRouteTag(predictions, routeTag);
        final String vehicleIdToNotifyFor = this.predictionTimerManager.getTrackableId();
        final int minutesToTriggerNotification = this.predictionTimerManager.getTriggerMinute();

        /* Check if we have a Vehicle ID and Minute to trigger ID saved. */
        if (StringUtils.isNotBlank(vehicleIdToNotifyFor) && minutesToTriggerNotification > -1) {

            /* Check if any of the predictions have the saved Vehicle ID. */
            if (routePredictions != null) {
                final Prediction predictionForVehicleId = PredictionUtil.findPredictionWithTrackableId(vehicleIdToNotifyFor, routePredictions);

                if (predictionForVehicleId == null) {
                    // If the tracked vehicle is no longer in the route's predictions, it is
                    // announced as arriving.
                    if (alarmEnabled || voiceEnabled) {
                        return context.getString(R.string.vehicle_arriving_voice);
                    }
                } else {

                    /* Get minutes for the prediction whose vehicle ID matches the saved vehicle ID. */
                    final int minutesForPrediction = predictionForVehicleId.getMinutesInt();

                    /* Now compare the actual minutes for a vehicle to its previous minutes. */
                    final int lastMinuteTracked = predictionTimerManager.getLastMinuteTracked();

                    // The trigger minute does not update the last tracked minute, so the arrival
                    // phrase repeats on every call while the prediction stays there.
                    if (voiceEnabled && minutesForPrediction == minutesToTriggerNotification) {
                        return context.getString(R.string.vehicle_arriving_voice);
                    }

                    if (voiceEnabled) {
                        /* Only provide a notification when the minutes differ from a previous notification or if its first time tracking. */
                        if (lastMinuteTracked < 0 || lastMinuteTracked != minutesForPrediction) {
                            predictionTimerManager.updateLastMinuteTracked(minutesForPrediction);
                            // 1 gives "1 minute". Any other value, including 0, gives "N minutes".
                            return minutesForPrediction + (minutesForPrediction == 1 ? " minute" : " minutes");
                        }
                    }
                }
            }
        }

        return null;
    }

    int getVolumeLevel() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    boolean isAlarmEnabled() {
        return trackVehicleDialogManager.isTimerAlarmUserEnabled();
    }

    /**
     * Uses the same checks as getSpeech, but is not gated on the voice setting and returns false
     * when the vehicle is missing. Both methods record the minute, so whichever runs second on the
     * same poll sees no change.
     */
    boolean isNewMinuteTracked(final BodyPredictions predictions,
                               final String routeTag) {

        final Predictions routePredictions = PredictionUtil.findPredictionsForRouteTag(predictions, routeTag);
        final String vehicleIdToNotifyFor = predictionTimerManager.getTrackableId();
        final int minutesToTriggerNotification = predictionTimerManager.getTriggerMinute();
        final boolean isValidVehicleTimer = vehicleIdToNotifyFor != null && !vehicleIdToNotifyFor.isEmpty();

        /* Check if we have a Vehicle ID and Minute to trigger ID saved. */
        if (isValidVehicleTimer && minutesToTriggerNotification > -1 && routePredictions != null) {

            final Prediction predictionForVehicleId = PredictionUtil.findPredictionWithTrackableId(vehicleIdToNotifyFor, routePredictions);

            /* Check if any of the predictions have the saved Vehicle ID. */
            if (predictionForVehicleId != null) {

                /* Get minutes for the prediction whose vehicle ID matches the saved vehicle ID. */
                final int minutesForPrediction = predictionForVehicleId.getMinutesInt();
                final int lastMinuteTracked = predictionTimerManager.getLastMinuteTracked();

                if (minutesForPrediction == minutesToTriggerNotification) {
                    return false;
                }

                /* Only provide a notification when the minutes differ from a previous notification or if its first time tracking. */
                if (lastMinuteTracked < 0 || lastMinuteTracked != minutesForPrediction) {
                    predictionTimerManager.updateLastMinuteTracked(minutesForPrediction);
                    return true;
                }
            }
        }

        return false;
    }

    boolean isSilenced() {
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }

    /**
     * Adjusts to the max possible volume level. Also saves the original volume set by the user.
     *
     * @return boolean - Whether the volume was adjusted.
     */
    public boolean maximizeVolumeLevel() {
        updateTimerSettings();
        if ((voiceEnabled || alarmEnabled) && trackVehicleDialogManager.isSmartMaxVolumeSwitcherEnabled()) {

            /* Check if the phone's sound is routed to an external device and if bluetooth speaker is in use. */
            if (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn()) {
                return false;

            } else {
                /* Device has built in speaker. */
                final int maxVolumeLevel = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                final int volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                // The level is saved only when it is below the maximum, so a repeat call doesn't
                // replace the user's level with the maximum. At 7 of 15, 7 is saved and 15 is set;
                // the next call keeps 7.
                if (volumeLevel != maxVolumeLevel) {
                    predictionTimerManager.updatePreviousVolumeLevel(volumeLevel);
                    Logg.d(TAG, "set max volume, saving original vol as: " + volumeLevel);
                }
                setStreamVolume(maxVolumeLevel);
                return true;
            }
        }
        return false;
    }

    public void restoreOriginalVolume() {
        final int originalVolumeLevel = predictionTimerManager.getPreviousVolumeLevel();

        // -1 means no level is saved. Resetting to -1 after restoring stops a second restore.
        if (originalVolumeLevel > -1 && isAlertLoudlyEnabled()) {
            Logg.d(TAG, "restore original vol to " + originalVolumeLevel);
            setStreamVolume(originalVolumeLevel);
            predictionTimerManager.updatePreviousVolumeLevel(-1);
        }
    }
}
