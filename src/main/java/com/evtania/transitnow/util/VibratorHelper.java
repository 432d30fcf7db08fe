/*
 * Thin wrapper over the system Vibrator that looks the service up on each call and does nothing
 * when none is returned. Instance methods use the context given to the constructor, and the static
 * vibrateQuick gives callers without an instance the same 100 ms pulse.
 */
package com.evtania.transitnow.util;

import android.content.Context;
import android.os.Vibrator;

public class VibratorHelper {

    private static final int DURATION_MS_QUICK = 100;
    private static final int DURATION_MS_LONG = 1500;

    private final Context context;

    public VibratorHelper(Context context) {
        this.context = context;
    }

    private Vibrator getVibrator() {
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static void vibrateQuick(Context context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            v.vibrate(DURATION_MS_QUICK);
        }
    }

    @SuppressWarnings("SameParameterValue")
    public void vibrate(long durationMs) {
        Vibrator v = getVibrator();
        if (v != null) {
            v.vibrate(durationMs);
        }
    }

    public void vibrate(long[] vibrationPattern) {
        Vibrator v = getVibrator();
        if (v != null) {
            // Repeat index -1 plays the pattern once; the array alternates wait and vibrate
            // durations in milliseconds, starting with a wait.
            v.vibrate(vibrationPattern, -1);
        }
    }

    public void vibrateQuick() {
        Vibrator v = getVibrator();
        if (v != null) {
            v.vibrate(DURATION_MS_QUICK);
        }
    }
}
