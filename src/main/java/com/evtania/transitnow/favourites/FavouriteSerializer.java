/*
 * Converts favourites to and from one comma-separated line of up to seven fields: agency, route,
 * stop, label, excluded branches joined by "&", priority and group tag. deserializeFav accepts
 * lines with only the first three fields and fills defaults for the rest. It returns null when a
 * line has fewer than three fields. serialize joins already-serialized lines into one
 * newline-separated text.
 */
package com.evtania.transitnow.favourites;

import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.util.Logg;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class FavouriteSerializer {

    static final String FAV_DELIM = ",";
    private static final String BRANCH_DELIM = "&";

    private static final String TAG = FavouriteSerializer.class.getSimpleName();

    /**
     * "ttc,504,123,Home,A&B,2,work" gives label "Home", branches {A,B}, priority 2 and group
     * "work"; "ttc,504" fails at data[2] and returns null. split drops trailing empty fields, so
     * "a,r,s,,,-1," becomes six entries and groupTag stays null.
     */
    Favourite deserializeFav(String fav) {
        try {
            String[] data = fav.split(FAV_DELIM);
            String label = data.length > 3 ? data[3] : null;

            Set<String> branches = null;
            if (data.length > 4) {
                String branchesStr = data[4];
                // A blank branch field leaves branches null rather than a set holding one empty
                // string.
                if (StringUtils.isNotBlank(branchesStr)) {
                    branches = new HashSet<>(Arrays.asList(branchesStr.split(BRANCH_DELIM)));
                }
            }

            int priority = Favourite.DEFAULT_PRIORITY;

            if (data.length > 5) {
                // An unparsable priority is reported and DEFAULT_PRIORITY is kept, so the
                // favourite still loads.
                try {
                    priority = Integer.valueOf(data[5]);
                } catch (NumberFormatException e) {
                    CrashReporter.report(e);
                }
            }

            String groupTag = null;
            if (data.length > 6) {
                groupTag = data[6];
            }

            return new Favourite(data[0], data[1], data[2], label, branches, priority, groupTag);
        } catch (ArrayIndexOutOfBoundsException e) {
            Logg.w(TAG, "Trouble deserializing fav " + fav);
            return null;
        }

    }

    String print(String agencyTag, String routeTag, String stopTag) {
        return "Fav" + agencyTag + " routeTag: " + routeTag + " stopTag:" + stopTag;
    }

    /**
     * Each entry is followed by a newline, including the last; order follows the set's iteration
     * order.
     */
    String serialize(Set<String> favSet) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String fav : favSet) {
            stringBuilder.append(fav).append("\n");
        }
        return stringBuilder.toString();
    }

    /**
     * Always writes all seven fields. A blank label or group tag becomes empty, the label is
     * trimmed, and the group tag is trimmed and lowercased, so "Work " round-trips as "work". A
     * null branch set becomes an empty field.
     */
    String serializeFav(Favourite fav) {

        StringBuilder sb = new StringBuilder();
        sb.append(fav.getAgencyTag())
                .append(FAV_DELIM)
                .append(fav.getRouteTag())
                .append(FAV_DELIM)
                .append(fav.getStopTag());

        String label = "";

        if (StringUtils.isNotBlank(fav.getLabel())) {
            label = fav.getLabel();
        }

        sb.append(FAV_DELIM)
                .append(label.trim());

        Set<String> branches = fav.getExcludedBranches();
        String joinedBranches = "";

        if (branches != null) {
            joinedBranches = StringUtils.join(branches, BRANCH_DELIM);
        }

        sb.append(FAV_DELIM)
                .append(joinedBranches)
                .append(FAV_DELIM)
                .append(fav.getPriority());

        String groupTag = "";
        if (StringUtils.isNotBlank(fav.getGroupTag())) {
            groupTag = fav.getGroupTag();
        }

        sb.append(FAV_DELIM)
                .append(groupTag.trim().toLowerCase());

        return sb.toString();
    }

    /**
     * This short form parses back with label null, branches null, priority -1 and group null.
     */
    String serializeFav(String agencyTag, String routeTag, String stopTag) {
        return agencyTag + FAV_DELIM + routeTag + FAV_DELIM + stopTag;
    }
}
