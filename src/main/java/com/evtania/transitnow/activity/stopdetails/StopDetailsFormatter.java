/*
 * Turns Stop data into display strings for the stop details screen: direction labels, a route
 * label, and stop titles in full or compact form. Direction text comes from the one direction
 * chosen by findDirectionForUi. Most methods return null for a missing stop or missing data, while
 * formatRouteTagSafe returns an empty string instead.
 */
package com.evtania.transitnow.activity.stopdetails;

import androidx.annotation.VisibleForTesting;

import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.ui.formatter.CommonFormatter;

import io.realm.RealmList;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class StopDetailsFormatter {


    /**
     * Titles up to this length are left whole by formatStopTitleCompactForStaticSchedule.
     */
    @VisibleForTesting
    static final int MAX_CHAR_BEFORE_SHORTENING_TITLE = 27;

    /**
     * Starts with the first direction and moves to each later one whose useForUI text parses as
     * true, so the last flagged direction wins. It needs a non-empty list, and both callers check
     * for one.
     */
    private Direction findDirectionForUi(RealmList<Direction> directions) {
        final Direction defaultDirection = directions.get(0);
        Direction preferredUiDirection = defaultDirection;
        for (Direction direction : directions) {
            // parseBoolean accepts "true" in any case and gives false for null or any other text.
            if (BooleanUtils.isTrue(Boolean.parseBoolean(direction.getUseForUI()))) {
                preferredUiDirection = direction;
            }
        }
        return preferredUiDirection;
    }

    public static String formatStopTitleCompactForStaticSchedule(String stopTitle) {

        if (stopTitle == null) {
            return null;
        }

        String finalStopTitle = stopTitle;

        // The regex is greedy, so everything up to the last " at " is removed. For example, the
        // 29-character "Front Entrance at Central Ave" becomes "Central Ave", and a long title
        // without " at " is unchanged.
        if (finalStopTitle.length() > MAX_CHAR_BEFORE_SHORTENING_TITLE) {
            //getting rid of anything up to ' at '
            finalStopTitle = stopTitle.replaceAll(".* at ", "");
        }

        return finalStopTitle;
    }

    public String formatDirection(Stop stop) {

        if (stop == null || stop.getDirections() == null || stop.getDirections().isEmpty()) {
            return null;
        }

        final Direction preferredUiDirection = findDirectionForUi(stop.getDirections());

        // A non-blank name wins, and otherwise the title is shortened by CommonFormatter.
        if (StringUtils.isNotBlank(preferredUiDirection.getName())) {
            return preferredUiDirection.getName();
        } else {
            return CommonFormatter.shortenRouteLingoText(preferredUiDirection.getTitle());
        }
    }

    /**
     * Compact direction: the first letter of the direction name, or the shortened title if there is no name
     */
    public String formatDirectionShort(Stop stop) {

        if (stop == null || stop.getDirections() == null || stop.getDirections().isEmpty()) {
            return null;
        }

        final Direction preferredUiDirection = findDirectionForUi(stop.getDirections());

        if (StringUtils.isNotBlank(preferredUiDirection.getName())) {
            // isNotBlank guarantees at least one character for substring(0, 1).
            return preferredUiDirection.getName().substring(0, 1);
        } else {
            return CommonFormatter.shortenRouteLingoText(preferredUiDirection.getTitle());
        }
    }

    public String formatRouteTagSafe(Stop stop) {

        if (stop == null || stop.getRoute() == null || stop.getRoute().getTag() == null) {
            return "";
        }

        // For example, a 3-character tag is returned as is, while a 5-character tag is replaced by
        // the route's short title or title.
        if (stop.getRoute().getTag().length() < 5) {
            //If the route tag is short, show it
            return stop.getRoute().getTag();
        } else {
            //use the short title, falling back to the long title if there is none
            final String shortTitle = stop.getRoute().getShortTitle();
            if (StringUtils.isBlank(shortTitle)) {
                return stop.getRoute().getTitle();
            } else {
                return shortTitle;
            }
        }
    }

    public String formatStopTitle(Stop stop, boolean compactMode) {

        if (stop == null) {
            return null;
        }

        String finalStopTitle;

        // A stored short title wins whatever compactMode is, and compactMode only picks how the
        // full title is formatted.
        if (stop.getShortTitle() != null) {
            finalStopTitle = stop.getShortTitle();
        } else if (stop.getTitle() != null) {

            if (compactMode) {
                //compact form of the title
                finalStopTitle = CommonFormatter.formatStopTitleCompact(stop.getTitle());
            } else {
                //full form of the title
                finalStopTitle = CommonFormatter.formatStopTitle(stop.getTitle());
            }
        } else {
            return null;
        }

        return finalStopTitle;
    }
}
