/*
 * Decides whether a route may be shown at the current hour. It hides routes whose integer tag is
 * 300 through 399 when the app's agency is TTC and the local hour is outside 0 to 6.
 * filterNightTimeRoutes reads the hour and agency once, then applies canDisplayRouteNow to each
 * route.
 */
package com.evtania.transitnow.location;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.nextbusdata.domain.models.RouteSimple;
import com.evtania.transitnow.util.Logg;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * For the TTC, hides night routes (300 - 399) outside the night time hours (00:00 - 06:59).
 */
public class TTCNightTimeFilter {
    private static final String TAG = TTCNightTimeFilter.class.getSimpleName();

    private final AppConfig appConfig;

    public TTCNightTimeFilter(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    private boolean isRouteForNightTime(String routeTag) {
        if (StringUtils.isBlank(routeTag)) {
            return false;
        }

        int tag;
        try {
            tag = Integer.parseInt(routeTag);
        } catch(NumberFormatException e) {
            Logg.w(TAG, "Problem filtering night time route for a route " + routeTag);
            return false;
        }

        // Example: tag "320" gives true, while "299" and "400" give false; blank or non-numeric
        // tags are never night routes, so they stay shown.
        return tag > 299 && tag < 400;
    }

    public boolean canDisplayRouteNow(String routeTag, boolean isNightTime, boolean isAgencyTTC) {
        if (isAgencyTTC && !isNightTime && isRouteForNightTime(routeTag)) {
            return false;
        } else {
            return true;
        }
    }

    List<RouteSimple> filterNightTimeRoutes(RealmList<RouteSimple> simpleRoutes) {
        if (simpleRoutes == null) {
            return null;
        }

        boolean isNightTime = isNightTime();
        boolean isAgencyTTC = appConfig.isAgencyTTC();
        // Nothing needs removing in these cases, so the input list itself is returned rather than
        // a copy.
        if (isNightTime || !isAgencyTTC) {
            return simpleRoutes;
        }

        ArrayList<RouteSimple> filteredSimpleRoutes = new ArrayList<>(simpleRoutes.size());

        for(RouteSimple simpleRoute : simpleRoutes) {
            if (canDisplayRouteNow(simpleRoute.getTag(), isNightTime, isAgencyTTC)) {
                filteredSimpleRoutes.add(simpleRoute);
            }
        }

        return filteredSimpleRoutes;
    }

    public boolean isNightTime() {
        Calendar calendar = Calendar.getInstance();
        // The hour comes from Calendar in the device's default time zone.
        int hrs = calendar.get(Calendar.HOUR_OF_DAY);

        return hrs >= 0 && hrs <= 6;
    }
}
