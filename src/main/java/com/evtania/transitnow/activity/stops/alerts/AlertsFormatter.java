/*
 * Builds an HTML string from a list of alerts for Html.fromHtml. Each message is drawn in the
 * primary text colour, enlarged, and made bold if it is in the urgent set, then optionally
 * followed by its start time relative to now. Entries are separated by blank lines.
 */
package com.evtania.transitnow.activity.stops.alerts;

import android.text.format.DateUtils;

import com.evtania.transitnow.firebase.database.alerts.models.v1.Alert;
import com.evtania.transitnow.firebase.database.alerts.models.v1.AlertType;
import com.evtania.transitnow.uicommon.util.ColorGenerator;

import java.util.List;
import java.util.Set;

public class AlertsFormatter {

    private final ColorGenerator colorGenerator;

    public AlertsFormatter(ColorGenerator colorGenerator) {
        this.colorGenerator = colorGenerator;
    }

    String formatAlerts(List<Alert> alerts, Set<Alert> urgentAlerts, boolean alwaysDisplayTimestamp) {
        // A null list yields an empty string, and so does an empty list, because the loop never
        // runs.
        if (alerts == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        for (int i = 0, len = alerts.size(); i < len; i++) {
            Alert alert = alerts.get(i);

            sb.append("<font color='");
            sb.append(colorGenerator.getPrimaryTextColorAsHex());
            sb.append("'><big>");

            if (urgentAlerts != null && urgentAlerts.contains(alert)) {
                sb.append("<b>");
                sb.append(alert.getMessage());
                sb.append("</b>");
            } else {
                sb.append(alert.getMessage());
            }

            sb.append("</font></big>");

            // A time line is added only for a positive start date when the type is ALERT or the
            // caller forces it; a DIVERSION with the flag false gets none.
            if ((AlertType.ALERT.equals(alert.getAlertType()) || alwaysDisplayTimestamp) && alert.getStartDate() > 0) {
                sb.append("<br>");
                sb.append(DateUtils.getRelativeTimeSpanString(alert.getStartDate(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));
            }
            // The separator goes only between entries, so nothing trails the last one.
            if (i < len - 1) {
                sb.append("<br><br>");
            }
        }

        return sb.toString();
    }

}
