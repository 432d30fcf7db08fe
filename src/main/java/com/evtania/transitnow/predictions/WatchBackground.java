/*
 * Maps integer severity constants 0 through 7 to watch background drawables, fixed in an
 * unmodifiable map when the class loads. The notification builder uses it to pick the large icon;
 * any other key returns null.
 */
package com.evtania.transitnow.predictions;

import com.evtania.transitnow.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class WatchBackground {

    static final Map<Integer, Integer> SEVERITY_TO_BG_RESOURCE;
    static {
        final Map<Integer, Integer> severityToBackground = new HashMap<>();
        severityToBackground.put(0, R.drawable.bg_watch_0_grey);
        severityToBackground.put(1, R.drawable.bg_watch_1_red);
        severityToBackground.put(2, R.drawable.bg_watch_2_orange);
        severityToBackground.put(3, R.drawable.bg_watch_3_yellow_orange);
        severityToBackground.put(4, R.drawable.bg_watch_4_yellow);
        severityToBackground.put(5, R.drawable.bg_watch_5_green);
        severityToBackground.put(6, R.drawable.bg_watch_6_blue);
        // Severity 7 reuses severity 6's drawable instead of having its own.
        severityToBackground.put(7, severityToBackground.get(6));
        SEVERITY_TO_BG_RESOURCE = Collections.unmodifiableMap(severityToBackground);
    }
}
