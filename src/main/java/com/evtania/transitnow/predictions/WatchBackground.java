package com.evtania.transitnow.predictions;

import com.evtania.transitnow.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps the background severity constants 0–7 to watch background drawables.
 */
class WatchBackground {

    static final Map<Integer, Integer> SEVERITY_TO_BG_RESOURCE;
    static {
        final Map<Integer, Integer> fillMe1 = new HashMap<>();
        fillMe1.put(0, R.drawable.bg_watch_0_grey);
        fillMe1.put(1, R.drawable.bg_watch_1_red);
        fillMe1.put(2, R.drawable.bg_watch_2_orange);
        fillMe1.put(3, R.drawable.bg_watch_3_yellow_orange);
        fillMe1.put(4, R.drawable.bg_watch_4_yellow);
        fillMe1.put(5, R.drawable.bg_watch_5_green);
        fillMe1.put(6, R.drawable.bg_watch_6_blue);
        // Severity 7 reuses the blue background of severity 6.
        fillMe1.put(7, fillMe1.get(6));
        // Wrapped as read-only, so the table cannot change after class initialisation.
        SEVERITY_TO_BG_RESOURCE = Collections.unmodifiableMap(fillMe1);
    }
}
