/*
 * Static helpers that start either the device home screen or StopsActivity from any Context.
 */
package com.evtania.transitnow.util;

import android.content.Context;
import android.content.Intent;

import com.evtania.transitnow.activity.StopsActivity;

/**
 * Utility class for navigating user to different screens or other apps.
 */
public class NavigationUtil {

    private static final String TAG = NavigationUtil.class.getSimpleName();

    public static void goToHomeScreen(Context context) {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NEW_TASK lets a non-activity context start the intent, and together with CLEAR_TASK it
        // clears any existing task for the home activity before starting it.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public static void restartActivity(Context context) {
        Intent i = new Intent(context, StopsActivity.class);
        // If a StopsActivity already exists in the task, the activities above it are finished and
        // that instance is reused.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
