/*
 * Maps each severity level from PredictionSeverityConstants, 0 to 7, to a color resource; the map
 * is built once when the class loads.
 */
package com.evtania.transitnow.ui.formatter;

import com.transitnowcommon.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PredictionColorMap {
    public static final Map<Integer, Integer> SEVERITY_TO_COLOR_RESOURCE;
    static {
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(PredictionSeverityConstants.GREY, R.color.no_prediction);
        map.put(PredictionSeverityConstants.RED, R.color.prediction1);
        map.put(PredictionSeverityConstants.ORANGE, R.color.prediction2);
        map.put(PredictionSeverityConstants.ORANGE_YELLOW, R.color.prediction3);
        map.put(PredictionSeverityConstants.YELLOW, R.color.prediction4);
        map.put(PredictionSeverityConstants.GREEN, R.color.prediction5);
        map.put(PredictionSeverityConstants.BLUE, R.color.prediction6);
        map.put(PredictionSeverityConstants.PURPLE, R.color.prediction7);
        // Wrapping makes any later put throw UnsupportedOperationException, and get on a key
        // outside 0 to 7 returns null.
        SEVERITY_TO_COLOR_RESOURCE = Collections.unmodifiableMap(map);
    }
}
