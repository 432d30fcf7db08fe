/*
 * Builds the text of a transit-prediction notification from a BodyPredictions response.
 * getPredictionNotificationContent finds the predictions for the selected route tag and collects
 * the remaining routes. From these it derives a severity value, a short summary of up to three
 * times, a wearable line and a multi-section second page, and packs them into
 * PredictionNotificationContent. Times are shown either as minutes remaining or as local clock
 * times. A prediction whose trackable id matches the one held by PredictionTimerManager is wrapped
 * in brackets. Directions get marker characters so entries in the summary can be matched to the
 * direction headings on the second page.
 */
package com.evtania.transitnow.service.predictions.ui;

import android.content.Context;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter;
import com.evtania.transitnow.constants.UIConstants;
import com.evtania.transitnow.nextbusdata.domain.models.DirectionWithPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.ui.formatter.CommonFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PredictionNotificationFormatter {
    private static final String NEW_LINE = "\n";
    private static final String COMMA_DELIMITER = ", ";
    /**
     * Markers are assigned by direction position. Index 0 is an empty string, so the first
     * direction gets no marker; the third direction, for example, gets "^".
     */
    private static final String[] INDICATORS_OTHER = new String[]{"", "*", "^", "~", "`", "&", "#"};

    private final PredictionTimerManager predictionTimerManager;
    private final PredictionFormatter predictionFormatter;
    private final Context context;

    public PredictionNotificationFormatter(Context context, PredictionTimerManager predictionTimerManager,
                                           PredictionFormatter predictionFormatter) {
        this.context = context;
        this.predictionTimerManager = predictionTimerManager;
        this.predictionFormatter = predictionFormatter;
    }

    /**
     * Returns an empty map for null input or a response with no predictions, so later lookups in
     * that case find nothing.
     */
    private Map<DirectionWithPredictions, String> generateDirectionToIndicatorMap(Predictions predictions)  {
        Map<DirectionWithPredictions, String> retVal = new HashMap<>();
        if (predictions != null && predictions.hasPredictions()) {
            List<DirectionWithPredictions> dirs = predictions.getDirections();
            for (int i = 0;i < dirs.size();i++) {
                DirectionWithPredictions dir = dirs.get(i);
                // Only seven markers exist, so directions from the eighth onward reuse the empty
                // marker and look the same as the first direction.
                if (i >= INDICATORS_OTHER.length)
                    retVal.put(dir, INDICATORS_OTHER[0]);
                else
                    retVal.put(dir, INDICATORS_OTHER[i]);
            }
        }
        return retVal;
    }

    /**
     * MAX caps how many entries are joined. A non-blank status text replaces the time for that
     * entry. In minutes mode the unit suffix is added once, after the whole list.
     */
    private String getAllCommaSeparatedSortedPredictionsAsString(Predictions predictions, final int MAX, boolean minutes, boolean showMarker) {
        if (predictions != null && predictions.hasPredictions()) {
            StringBuilder builder = new StringBuilder();
            int size;
            Map<DirectionWithPredictions, String> indicators = generateDirectionToIndicatorMap(predictions);
            List<Prediction> preds = PredictionUtil.aggregateByGeneralDirectionAndSort(predictions);
            int curPredIx = 0;
            // size is the smaller of MAX and the list length, and the comma check below relies on
            // it. With MAX 3 and five predictions, only three entries are joined, giving two
            // commas.
            for (size = Math.min(MAX, preds.size()); curPredIx < size; curPredIx++) {
                Prediction prediction = preds.get(curPredIx);
                if (StringUtils.isNotBlank(prediction.getStatus()))
                    builder.append(prediction.getStatus());
                else {
                    // display the minutes remaining OR the actual arrival time
                    boolean predTracked = isPredictionBeingTracked(prediction);
                    String mins;
                    if (minutes) {
                        String minsStr = "";
                        // Only the first entry gets seconds, and only when it is 0 to 9 minutes
                        // away. For example, minutes "4" and seconds 275 give 275 % 60 = 35, shown
                        // as "4:35", or "[4:35]" when that prediction is tracked.
                        if (curPredIx == 0 && prediction.getMinutesInt() > -1 && prediction.getMinutesInt() < 10)
                            minsStr = String.format(Locale.US, "%s:%02d", prediction.getMinutes(), prediction.getSecondsInt() % 60);
                        else
                            minsStr = prediction.getMinutes();
                        if (predTracked)
                            minsStr = "[" + minsStr + "]";
                        mins = minsStr;
                    }
                    else
                        mins = UIConstants.convertToLocalTime(prediction.getEpochTime());
                    builder.append(mins);
                    // The marker follows the time directly. For example, a second-direction entry
                    // of 12 minutes becomes "12*".
                    if (showMarker)
                    {
                        // find the direction indicator associated with this prediction
                        DirectionWithPredictions searchFor = prediction.getDirection();
                        String ind = indicators.get(searchFor);
                        builder.append(ind);
                    }
                }
                // Add commas to the end except for last entry
                if (curPredIx + 1 < size)
                    builder.append(COMMA_DELIMITER);
            }
            // The unit is appended even when some entries were status text instead of numbers.
            if (minutes) {
                builder.append(" ");
                builder.append(context.getString(R.string.shorthand_minute));
            }
            return builder.toString();
        }
        return context.getString(R.string.notification_no_predictions);
    }

    /**
     * Severity is taken only in minutes mode, from the first entry of the aggregated, sorted list.
     * Otherwise, or when that list is empty, the result is 0.
     */
    private int getBackgroundSeverityConstant(Predictions predictions, boolean mins) {
        int retVal = 0;
        if (predictions != null && predictions.hasPredictions() && mins) {
            List<Prediction> preds = PredictionUtil.aggregateByGeneralDirectionAndSort(predictions);
            if (preds != null && preds.size() > 0) {
                retVal = this.predictionFormatter.getPredictionSeverityConstant(preds.get(0));
            }
        }
        return retVal ;
    }

    /**
     * Has no null check; its caller, getWearContentText, returns early when the predictions are
     * null.
     */
    private String getDirectionOfFirstPrediction(Predictions allContent) {
        StringBuilder builder = new StringBuilder();
        String routeTag = allContent.getRouteTag();
        // Add bus name
        if (!allContent.hasPredictions()) {
            String redirTitle = allContent.getDirTitleBecauseNoPredictions();
            builder.append(predictionFormatter.formatDirectionTitleWithBranchLetterAndRoute(redirTitle, routeTag));
        }
        else {
            // hasPredictions is relied on to mean the sorted list is non-empty, since get(0) is
            // called without a size check.
            List<Prediction> sorted = PredictionUtil.aggregateByGeneralDirectionAndSort(allContent);
            String title = sorted.get(0).getDirection().getDisplayTitle();
            builder.append(predictionFormatter.formatDirectionTitleWithBranchLetterAndRoute(title, routeTag));
        }
        return builder.toString();
    }

    /**
     * predictions must be non-null. Each direction becomes a heading line, at most four times, and
     * a blank line. Minutes are comma-joined with the unit after the last one, while clock times
     * are placed one per line.
     */
    private String getPredictionDetails(Predictions predictions, boolean asMinutesRemaining, boolean includeIndicators)
    {
        StringBuilder builder = new StringBuilder();
        Map<DirectionWithPredictions, String> indicators = generateDirectionToIndicatorMap(predictions);

        // The fallback direction title is added only when indicators are requested, which is the
        // case for the selected route. A route without predictions passed here without indicators
        // adds an empty string.
        if (!predictions.hasPredictions() && includeIndicators) {
            String redirTitle = predictions.getDirTitleBecauseNoPredictions();
            builder.append(predictionFormatter.formatDirectionTitleWithBranchLetterAndRoute(redirTitle, predictions.getRouteTag()));
            builder.append(NEW_LINE).append(NEW_LINE);
        }
        else if (predictions.hasPredictions()) {
            List<DirectionWithPredictions> dirs = predictions.getDirections();
            int k = dirs.size();
            for (int i = 0;i < k;i++) {
                DirectionWithPredictions dir = dirs.get(i);
                builder.append(predictionFormatter.formatDirectionTitleWithBranchLetterAndRoute(dir.getDisplayTitle(), predictions.getRouteTag()));
                if (includeIndicators)
                    builder.append(indicators.get(dir));
                builder.append(NEW_LINE);
                List<Prediction> preds = dir.getPredictions();
                // drop anything over four predictions
                int size = Math.min(preds.size(), 4);
                for (int j = 0;j < size;j++) {
                    Prediction p = preds.get(j);
                    if (asMinutesRemaining) {
                        String m = p.getMinutes();
                        boolean predTracked = isPredictionBeingTracked(p);
                        if (predTracked)
                            m = "[" + m + "]";
                        builder.append(m);
                        // The comma or unit depends on the position in the capped list. A
                        // direction with zero predictions gets neither, only its heading.
                        if (j < size - 1)
                            builder.append(COMMA_DELIMITER);
                        else {
                            builder.append(" ");
                            builder.append(context.getString(R.string.shorthand_minute));
                        }
                    }
                    else {
                        builder.append(UIConstants.convertToLocalTime(p.getEpochTime()));
                        if (j < size - 1)
                            builder.append(NEW_LINE);
                    }
                }
                builder.append(NEW_LINE).append(NEW_LINE);
            }
        }
        return builder.toString();
    }

    private String getPredictionDetailsWithLegend(Predictions predictions, boolean asMinutes)
    {
        return getPredictionDetails(predictions, asMinutes, true);
    }

    /**
     * Markers are always requested here, so summary entries carry the same markers as the headings
     * on the second page.
     */
    private String getPredictionSummary(Predictions predictions, int count, boolean asMinutes)
    {
        if (predictions != null && predictions.hasPredictions()) {
            return getAllCommaSeparatedSortedPredictionsAsString(predictions, count, asMinutes, true);
        }
        return context.getString(R.string.notification_no_predictions);
    }

    /**
     * Text is built in order: the selected route with markers, then every other route without
     * markers, then the compact stop title. Route wording is then shortened over the whole
     * combined text.
     */
    private String getSecondPageText(boolean asMinutes, Predictions selectedRoutePredictions, List<Predictions> otherPredictionList) {
        if (selectedRoutePredictions == null)
            return context.getString(R.string.notification_no_predictions);

        // get the non-selected preds that exist.
        StringBuilder sb = new StringBuilder(getPredictionDetailsWithLegend(selectedRoutePredictions, asMinutes));
        if (otherPredictionList != null && otherPredictionList.size() > 0) {
            for (Predictions preds : otherPredictionList) {
                sb.append(getPredictionDetailsNoLegend(preds, asMinutes));
            }
        }
        String content;
        content = sb.append(CommonFormatter.formatStopTitleCompact(selectedRoutePredictions.getStopTitle())).toString();
        content = CommonFormatter.shortenRouteLingoText(content);
        return content;
    }

    private String getWearContentText(Predictions selectedRoutePredictions, List<Predictions> otherPredictionList) {
        if (selectedRoutePredictions == null)
            return context.getString(R.string.notification_no_predictions);

        String directionName = getDirectionOfFirstPrediction(selectedRoutePredictions);

        // The fixed hint replaces the direction name only when the selected route has no
        // predictions but at least one other route has concrete ones.
        if (!selectedRoutePredictions.hasPredictions() && PredictionUtil.concretePredictionsExist(otherPredictionList)) {
            return "Swipe left to see more.";
        } else {
            return directionName;
        }
    }

    /**
     * Both trackable ids must be non-blank. Blank ids never count as a match, even when both are
     * blank.
     */
    private boolean isPredictionBeingTracked(Prediction p) {
        boolean predTracked = false;
        if (p != null && StringUtils.isNotBlank(p.getTrackableId()) && StringUtils.isNotBlank(this.predictionTimerManager.getTrackableId()))
            predTracked = p.getTrackableId().equals(this.predictionTimerManager.getTrackableId());

        return predTracked;
    }

    /**
     * Used for every non-selected route on the second page, and also reachable from outside this
     * class.
     */
    public String getPredictionDetailsNoLegend(Predictions predictions, boolean asMinutes)
    {
        return getPredictionDetails(predictions, asMinutes, false);
    }

    /**
     * The less strict lookup may yield null. Severity is then 0, and the summary, wearable text
     * and second page all fall back to the no-predictions string.
     */
    PredictionNotificationContent getPredictionNotificationContent(BodyPredictions allPredictions, boolean asMinutes, String selectedRouteTag) {
        Predictions selectedRoutePredictions = PredictionUtil.findPredictionsForRouteTagLessStrict(allPredictions, selectedRouteTag);
        List<Predictions> otherPredictionList = PredictionUtil.findPredictionsNotEq(allPredictions, selectedRoutePredictions);

        int backgroundSeverityConstant = getBackgroundSeverityConstant(selectedRoutePredictions, asMinutes);
        // The summary is limited to three entries and becomes the content title of the result.
        String firstPageContent = getPredictionSummary(selectedRoutePredictions, 3, asMinutes);
        String wearContentText = getWearContentText(selectedRoutePredictions, otherPredictionList);
        String secondPageContent = getSecondPageText(asMinutes, selectedRoutePredictions, otherPredictionList);

        return new PredictionNotificationContent(firstPageContent, secondPageContent, backgroundSeverityConstant, wearContentText);
    }

    static class EmptyPredictions extends Exception {
    }

}
