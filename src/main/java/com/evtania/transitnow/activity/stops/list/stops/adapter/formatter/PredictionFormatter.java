/*
 * Builds the HTML snippets the stop list shows for routes, directions and arrival predictions,
 * with colours taken from MinuteFormatter. Direction titles are rewritten only when AppConfig
 * reports the TTC agency; other agencies mostly get titles as given. Prediction lists are turned
 * into one line, a detailed multi-line block or per-direction blocks, and each entry goes through
 * a single-prediction formatter. A prediction with a non-blank status shows that status instead of
 * minutes in every format except formatPredictionsAsFormattedLine's first-entry variant, which
 * returns the raw status. The clock style for times is fixed once in the constructor.
 */
package com.evtania.transitnow.activity.stops.list.stops.adapter.formatter;

import com.evtania.transitnow.activity.stops.list.stops.model.items.StopListItem;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.constants.UIConstants;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.domain.models.DirectionWithPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.uicommon.util.MinuteFormatter;
import com.evtania.transitnow.uicommon.util.TextFormatter;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class PredictionFormatter {

    private static final String                        HTML_WHITE_SPACE              = "&nbsp;";
    /**
     * Package-visible so StopListItemAdapter can show it when a stop has no predictions.
     */
    static final         String                        HTML_NO_PREDICTIONS_INDICATOR = " <font color='#B8B8B8'><small>——</small></font> ";
    /**
     * Put in front of the minutes when formatPrediction(int, boolean) gets isAccurate false,
     * giving "~4 min".
     */
    private static final String                        ACCURACY_INDICATOR            = "~";
    /**
     * Appended to detailed lines whose prediction says it is affected by a layover.
     */
    private static final String                        LAYOVER_AFFECTED_SYMBOL       = " <small><small>*</small></small>";

    private final MinuteFormatter   minuteFormatter;
    private final AppConfig         appConfig;
    /**
     * Decides which of the two UIConstants time conversions formatPredictionDetailed uses.
     */
    private final boolean           leadingZeroForHourRequired;

    public PredictionFormatter(MinuteFormatter minuteFormatter,
                               AppConfig appConfig) {
        this.minuteFormatter = minuteFormatter;
        this.appConfig = appConfig;

        // The current hour is read only here, so an instance keeps the same time style for its
        // whole life.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        leadingZeroForHourRequired = hour < 1 || hour > 8 && hour < 13 || hour > 20;
    }

    public String formatRouteTitle(String routeTitle) {
        // For TTC, hyphens become spaces; a null title is returned as null.
        if (appConfig.isAgencyTTC() && routeTitle != null) {
            return routeTitle.replace("-", " ");
        } else {
            return routeTitle;
        }
    }

    /**
     * Keeps the first five characters, trimmed, and adds "bound": "East - 504 towards X" gives
     * "East" + "bound" = "Eastbound". Titles of five characters or fewer, and null, give "".
     */
    public static String formatDirectionTitleGrouped(String dirTitle) {
        if (dirTitle != null && dirTitle.length() > 5) {
            return dirTitle.substring(0, 5).trim() + "bound";
        } else {
            return "";
        }
    }

    /**
     * For TTC, replaces everything from the first "-" up to "towards" with "to" and shortens "Station" to "Stn";
     * for other agencies the title is returned unchanged.
     */
    public String formatDirectionTitle(String dirTitle) {
        if (dirTitle == null) {
            return "";
        }
        if (appConfig.isAgencyTTC()) {
            // The regex is greedy, so with several "towards" everything up to the last one is
            // replaced.
            return dirTitle.replaceAll("-.*towards", "to").replace("Station", "Stn");
        } else {
            return dirTitle;
        }
    }

    /**
     * Applies the replacements whatever the agency, and expects a non-null title.
     */
    public String formatDirectionTitleOriginal(String directionTitle) {
        return directionTitle.replace(" towards ", " to ").replace("Station", "Stn");
    }

    public String formatDirectionTitleWithBranchLetter(String directionTitle, String routeTag) {
        if (appConfig.isAgencyTTC()) {
            String branchLetter = extractBranchLetter(directionTitle, routeTag);
            // Example with route tag "505": "West - 505A towards Dundas West Station" becomes
            // "West A to Dundas West Stn". With no branch letter the replacement is just "to".
            return directionTitle
                                  .replaceAll("-.*towards", (StringUtils.isNotBlank(branchLetter) ? branchLetter + " " : branchLetter) + "to")
                                  .replace("Station", "Stn");
        }
        return directionTitle;
    }

    public String formatDirectionTitleWithBranchLetterAndRoute(String directionTitle, String routeTag) {
        if (appConfig.isAgencyTTC()) {
            String branchLetter = extractBranchLetter(directionTitle, routeTag);
            // As formatDirectionTitleWithBranchLetter, plus a route tag prefix and removal of "
            // via" and everything after it.
            return routeTag + " " +
                            directionTitle
                                          .replaceAll("-.*towards", (StringUtils.isNotBlank(branchLetter) ? branchLetter + " " : branchLetter) + "to")
                                          .replace("Station", "Stn")
                                          .replaceAll(" via.*", "");
        } else {
            // Other agencies get the route tag prefix only if the title does not already contain
            // it.
            if (!directionTitle.contains(routeTag)) {
                return routeTag + " " + directionTitle;
            }
            return directionTitle;
        }
    }

    /**
     * Returns the single character right after the first match of routeTag in the title,
     * upper-cased, for example "A" from "505a" with tag "505". A blank character, no match, or a
     * tag at the very end of the title gives "".
     */
    String extractBranchLetter(String directionTitle, String routeTag) {
        if (StringUtils.isNotBlank(directionTitle) && StringUtils.isNotBlank(routeTag)) {
            int indexOfRouteTag = directionTitle.indexOf(routeTag);
            if (indexOfRouteTag > -1) {
                int startIndex = indexOfRouteTag + routeTag.length();
                int oneAfterLetterIndex = startIndex + 1; // plus one because substring second parameter is exclusive
                try {
                    String branch = directionTitle.substring(startIndex, oneAfterLetterIndex);
                    if (StringUtils.isNotBlank(branch)) {
                        return branch.toUpperCase();
                    }
                } catch (StringIndexOutOfBoundsException e) {
                    // do nothing if substring is out of bounds
                }
            }
        }
        return "";
    }

    /**
     * The colour comes from the minute value, and the minutes are printed as an integer after the
     * optional "~".
     */
    public String formatPrediction(int predictionInMinutes, boolean isAccurate) {
        return String.format("<font color='%s'>%s%s<small> min</small></font>",
                minuteFormatter.getColorAsHtmlHex(predictionInMinutes),
                isAccurate ? "" : ACCURACY_INDICATOR,
                predictionInMinutes);
    }

    /**
     * Returns null for a null prediction and "" for any prediction with a status. Example: 125
     * seconds is 2 minutes and 5 seconds, shown as "2:05 min" when showSeconds is true, because
     * minutes are under 10.
     */
    public String formatPredictionWithSeconds(Prediction prediction, boolean showSeconds) {
        if (prediction == null) {
            return null;
        }
        if (StringUtils.isNotBlank(prediction.getStatus())) {
            return "";
        }

        String color, finalString;
        int seconds = prediction.getSecondsInt() % 60;
        int minutes = prediction.getSecondsInt() / 60;

        color = getColorAsHtmlHex(prediction);
        // At 10 minutes or more, or when seconds are not wanted, MinuteFormatter's whole-minute
        // form is used.
        if (minutes < 10 && showSeconds) {
            finalString = String.format(Locale.US,"<font color='%s'>%s<small><small>:%02d min</small></small></font>", color, minutes, seconds);
        } else {
            finalString = minuteFormatter.formatPrediction(color, minutes);
        }
        return finalString;
    }

    /**
     * Status wins over minutes; minutes are whole seconds divided by 60 and rounded down.
     */
    private String formatPrediction(Prediction prediction) {
        if (StringUtils.isNotBlank(prediction.getStatus())) {
            return String.format("%s", TextFormatter.makeHintText(prediction.getStatus()));
        }
        String color = getColorAsHtmlHex(prediction);
        int minutesInt = prediction.getSecondsInt() / 60;
        return minuteFormatter.formatPrediction(color, minutesInt);
    }

    private String formatPredictionDetailed(Prediction prediction,
                                            boolean showTwoSpaceIndentation,
                                            boolean showRunNumber) {
        // Default layout with only the local time in brackets; it is reassigned below when a
        // vehicle id is present.
        String vehicleInfoFormat = "<font color='%s'>%s<small> min</font> " + TextFormatter.makeHintText("(%s)%s</small>");

        String time;
        if (leadingZeroForHourRequired) {
            time = UIConstants.convertToLocalTime(prediction.getEpochTime());
        } else {
            time = UIConstants.convertToLocalTimeWithNoLeadingZero(prediction.getEpochTime());
        }

        String color     = getColorAsHtmlHex(prediction);
        String minutes   = String.valueOf(prediction.getSecondsInt() / 60);
        String vehicleId = prediction.getVehicle();

        if (showTwoSpaceIndentation) {
            // Padding depends on the whole list, so single-digit minutes line up with two-digit
            // ones in the same block.
            minutes = padMinutes(minutes);
        }

        String layoverAffectedSymbol = "";
        if (Boolean.parseBoolean(prediction.getAffectedByLayover())) {
            layoverAffectedSymbol = LAYOVER_AFFECTED_SYMBOL;
        }

        String finalString;
        // Order of precedence: status text, then time only when there is no vehicle, then time,
        // vehicle and run number in operator mode, else time and vehicle.
        if (StringUtils.isNotBlank(prediction.getStatus())) {
            finalString = String.format("%s", TextFormatter.makeHintText(prediction.getStatus()));
        } else if (StringUtils.isBlank(vehicleId)) {
            finalString = String.format(vehicleInfoFormat, color, minutes, time, layoverAffectedSymbol);
        } else if (showRunNumber) {
            String runNumber = getRunNumber(prediction);
            String vehicleInfoFormatWithRun = "<font color='%s'>%s<small> min</font> " + TextFormatter.makeHintText("(%s - %s - R%s)%s</small>");
            finalString = String.format(vehicleInfoFormatWithRun, color, minutes, time, vehicleId, runNumber, layoverAffectedSymbol);
        } else {
            vehicleInfoFormat = "<font color='%s'>%s<small> min</font> " + TextFormatter.makeHintText("(%s - %s)%s</small>");
            finalString = String.format(vehicleInfoFormat, color, minutes, time, vehicleId, layoverAffectedSymbol);
        }

        int passengerLoad = prediction.getPassengerLoad();

        // A load of 3 or more adds "VERY BUSY" and exactly 2 adds "BUSY"; 1 or less adds nothing.
        if (passengerLoad > 1) {
            if (passengerLoad > 2) {
                finalString += TextFormatter.makeHintText("<small> VERY BUSY</small>");
            } else if (passengerLoad > 1) {
                finalString += TextFormatter.makeHintText("<small> BUSY</small>");
            }
        }

        return finalString;
    }

    /**
     * Used for the first entry of a line when AppConfig asks for a larger first prediction; a
     * status is returned as plain text, not as hint text.
     */
    private String formatPredictionLarger(Prediction prediction) {
        if (StringUtils.isNotBlank(prediction.getStatus())) {
            return prediction.getStatus();
        } else {
            return formatPredictionLarger(getColorAsHtmlHex(prediction), prediction.getSecondsInt() / 60);
        }
    }

    private String formatPredictionLarger(String color, int predictionInMinutes) {
        return String.format("<font color='%s'><b><big>%s</big></b><small> min</small></font>", color, predictionInMinutes);
    }

    /**
     * Maps the prediction to a severity constant first, then that constant to an HTML colour
     * string.
     */
    private String getColorAsHtmlHex(Prediction prediction) {
        int colorId = minuteFormatter.getPredictionSeverityConstant(prediction);
        return minuteFormatter.makeHtmlColor(colorId);
    }

    /**
     * Numeric run numbers are zero-padded to two digits ("7" gives "07"). Anything that fails to
     * parse, including null, is returned unchanged, and the failure is reported only for TTC.
     */
    private String getRunNumber(Prediction prediction) {
        String runNumber = PredictionUtil.extractRunNumber(prediction);

        try {
            int runNumberInt = Integer.parseInt(runNumber);
            return String.format(Locale.US, "%02d", runNumberInt);
        } catch (Exception e) {
            if (appConfig.isAgencyTTC()) {
                CrashReporter.report(e);
            }
            return runNumber;
        }
    }

    /**
     * Adds two non-breaking spaces before values below 10, so "5" becomes "&nbsp;&nbsp;5"; blank
     * or non-numeric input comes back as is.
     */
    private String padMinutes(String minutes) {
        String paddedMins = minutes;

        if (StringUtils.isNotBlank(minutes)) {
            Integer minutesInt = tryParseInt(minutes);
            if (minutesInt != null) {
                if (minutesInt < 10) {
                    paddedMins = HTML_WHITE_SPACE + HTML_WHITE_SPACE + minutes;
                }
            }
        }

        return paddedMins;
    }

    /**
     * Reads the string minutes field rather than seconds. Lists with fewer than two entries always
     * give false, and entries that do not parse are skipped.
     */
    private boolean predictionListHasAtLeastOnePredictionWithDoubleDigits(List<Prediction> predictions) {
        if (predictions != null && predictions.size() >= 2) {
            for (Prediction prediction : predictions) {
                Integer minutesInt = tryParseInt(prediction.getMinutes());
                if (minutesInt != null) {
                    if (minutesInt > 9) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private Integer tryParseInt(String str) {
        Integer x = null;
        try {
            x = Integer.parseInt(str);
        } catch (Exception ex) {
            // not a number
        }
        return x;
    }

    /**
     * Formats at most maxCount predictions, joined by a separator that is placed only between
     * entries. Example: five predictions with maxCount 3 give "a - b - c". A null or empty list,
     * or a maxCount of 0 or less, gives "".
     */
    public String formatPredictionsAsFormattedLine(List<Prediction> predictions, int maxCount) {
        if (predictions != null && predictions.size() > 0) {
            StringBuilder verticalLine = new StringBuilder();

            int count = Math.min(maxCount, predictions.size());
            int index = 0;

            for (Prediction prediction : predictions) {
                if (index >= count) {
                    break;
                }
                String formattedPrediction;
                if (index == 0 && appConfig.isFirstPredictionLarger()) {
                    formattedPrediction = formatPredictionLarger(prediction);
                } else {
                    formattedPrediction = formatPrediction(prediction);
                }

                verticalLine.append(formattedPrediction);

                if (index < count - 1) {
                    verticalLine.append(" <font color='#B8B8B8'><small>-</small></font> ");
                }
                ++index;
            }
            return verticalLine.toString();
        } else {
            return "";
        }
    }

    /**
     * Puts one detailed line per prediction, separated by "<br>", with no limit on count. Run
     * numbers are shown only in TTC operator mode.
     */
    public String formatPredictionsDetailed(List<Prediction> predictions) {
        boolean showRunNumber = appConfig.isTTCOperatorModeEnabled();
        if (predictions != null && predictions.size() > 0) {
            boolean showTwoSpaceIndentation = predictionListHasAtLeastOnePredictionWithDoubleDigits(predictions);
            StringBuilder verticalLine      = new StringBuilder();
            int           index             = 0;

            for (Prediction prediction : predictions) {
                String formattedPrediction = formatPredictionDetailed(prediction, showTwoSpaceIndentation, showRunNumber);
                verticalLine.append(formattedPrediction);
                if (index < predictions.size() - 1) {
                    verticalLine.append("<br>");
                }
                ++index;
            }
            return verticalLine.toString();
        } else {
            return "";
        }
    }

    /**
     * For each direction: the title with its branch letter, a line break, then up to three
     * predictions. A blank line is placed before each direction that follows.
     */
    String formatPredictionsWithMultipleDirections(StopListItem stopListItem) {
        String                    routeTag   = stopListItem.getRouteTag();
        List<DirectionWithPredictions> directions = stopListItem.getPredictions().getDirections();
        StringBuilder             spannable  = new StringBuilder();

        for (DirectionWithPredictions directionWithPredictions : directions) {
            String dirTitle = formatDirectionTitleWithBranchLetter(directionWithPredictions.getDisplayTitle(), routeTag);
            spannable.append(dirTitle);
            spannable.append("<br>");
            spannable.append(formatPredictionsAsFormattedLine(directionWithPredictions.getPredictions(), 3));
            // Compares by reference with the last element to skip the separator after the final
            // direction.
            if (directionWithPredictions != directions.get(directions.size() - 1)) {
                spannable.append("<br><br>");
            }
        }

        return spannable.toString();
    }

    /**
     * Same layout as the non-Wear version, but titles are cut to 20 characters and directions are
     * separated by a single line break.
     */
    String formatPredictionsWithMultipleDirectionsWear(StopListItem stopListItem) {
        String                    routeTag                 = stopListItem.getRouteTag();
        List<DirectionWithPredictions> directions               = stopListItem.getPredictions().getDirections();
        StringBuilder             spannable                = new StringBuilder();
        int                       maxDirectionTitleLength  = 20;

        for (DirectionWithPredictions directionWithPredictions : directions) {
            String dirTitle = formatDirectionTitleWithBranchLetter(directionWithPredictions.getDisplayTitle(), routeTag);
            spannable.append(dirTitle.substring(0, Math.min(dirTitle.length(), maxDirectionTitleLength)));
            spannable.append("<br>");
            spannable.append(formatPredictionsAsFormattedLine(directionWithPredictions.getPredictions(), 3));
            if (directionWithPredictions != directions.get(directions.size() - 1)) {
                spannable.append("<br>");
            }
        }

        return spannable.toString();
    }

    public int getPredictionSeverityConstant(Prediction prediction) {
        return minuteFormatter.getPredictionSeverityConstant(prediction);
    }
}
