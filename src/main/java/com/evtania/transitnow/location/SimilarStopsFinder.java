package com.evtania.transitnow.location;

import android.text.TextUtils;

import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.util.Logg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SimilarStopsFinder {

    private static final String TAG = "SimilarStopsFinder";

    public static void findSimilarStops(NextbusLocalAPI nextbusLocalAPI, String stopId) {
    }

    /**
     * @return Receives stop with a title such as "Morningside Ave At St Clair Ave" and converts into a sorted String such as "Morningside Ave,St Clair Ave"
     */
    private static String getTitleConcatId(Stop stop) {
        // Splits on the exact " At ", so a lowercase " at " leaves the title whole. Sorting the
        // parts makes "A At B" and "B At A" give the same key.
        String[] stopTitleExplodedList= stop.getTitle().split(" At ");
        if (stopTitleExplodedList.length > 1) {
            List<String> stopTitleList = new ArrayList<>(2);
            Collections.addAll(stopTitleList, stopTitleExplodedList);
            Collections.sort(stopTitleList);
            try {
                return TextUtils.join(",", stopTitleList);
            } catch(Exception e) {
                CrashReporter.report(e);
            }
        }

        return stop.getTitle();
    }

    /**
     * Attempt to determine if the `comparison` stop is found within the `list` of stops.
     */
    static boolean hasRelatedStop(List<Stop> list, Stop comparison) {
        if (list == null || list.isEmpty()) {
            return false;
        }

        Logg.v(TAG, "Determine if there is a match stop for " + comparison.getId());
        String comparisonConcat = getTitleConcatId(comparison);

        for (Stop stop : list) {
            String subject = getTitleConcatId(stop);
            if (subject != null && comparisonConcat != null && subject.equalsIgnoreCase(comparisonConcat)) {
                return true;
            }
        }

        return false;
    }
}
