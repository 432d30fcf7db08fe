/*
 * Turns a flat list of SubwayPrediction into HTML-style text for display. Predictions are first
 * grouped by line and then by direction text into nested HashMaps, so group order is not the input
 * order. formatDirections writes each direction's name and its minutes joined by a grey dash; the
 * public methods either join all lines into one string or return one string per line.
 */
package com.evtania.transitnow.activity.subwaystationinfo.subwayApi;

import com.evtania.transitnow.uicommon.util.MinuteFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubwayPredictionsFormatter {

    private final MinuteFormatter minuteFormatter;

    public SubwayPredictionsFormatter(MinuteFormatter minuteFormatter) {
        this.minuteFormatter = minuteFormatter;
    }

    /**
     * Appends text to the caller's builder; for direction "South" with minutes 2 and 5 it writes
     * "South<br>" then the two formatted minutes with the grey dash between, and adds two "<br>"
     * only between directions, not after the last one.
     */
    private void formatDirections(StringBuilder stringBuilder,
                                  Map<String, List<SubwayPrediction>> subwayLineDirections) {
        int index = 0;
        List<SubwayPrediction> predictions;
        for (Map.Entry<String, List<SubwayPrediction>> subwayLineDirectionEntry : subwayLineDirections.entrySet()) {
            stringBuilder.append(subwayLineDirectionEntry.getKey());
            stringBuilder.append("<br>");

            predictions = subwayLineDirectionEntry.getValue();
            int predictionsIndex = 0;
            for (SubwayPrediction subwayPrediction : predictions) {
                int minute = subwayPrediction.getMinute();

                // Negative minutes print nothing, but the dash separator is still added, since it
                // depends only on the position in the list.
                if (minute > -1) {
                    stringBuilder.append(minuteFormatter.formatPrediction(minute));
                }

                if (predictionsIndex < predictions.size() - 1) {
                    stringBuilder.append(" <font color='#B8B8B8'><small>-</small></font> ");
                }

                predictionsIndex++;
            }

            if (index < subwayLineDirections.size() - 1) {
                stringBuilder.append("<br>");
                stringBuilder.append("<br>");
            }

            index++;
        }
    }

    /**
     * Groups predictions into line, then direction text, then a list kept in input order; a null
     * line or direction becomes its own HashMap key.
     */
    private Map<String, Map<String, List<SubwayPrediction>>> formatMap(List<SubwayPrediction> subwayPredictions) {
        Map<String, Map<String, List<SubwayPrediction>>> subwayLines = new HashMap<>();

        String subwayLine;
        Map<String, List<SubwayPrediction>> subwayLineDirections;
        String trainDirection;
        List<SubwayPrediction> subwayDirectionList;
        for (SubwayPrediction subwayPrediction : subwayPredictions) {
            subwayLine = subwayPrediction.getSubwayLine();

            subwayLineDirections = subwayLines.get(subwayLine);
            if (subwayLineDirections == null) {
                subwayLineDirections = new HashMap<>();
                subwayLines.put(subwayLine, subwayLineDirections);
            }

            trainDirection = subwayPrediction.getTrainDirection();
            subwayDirectionList = subwayLineDirections.get(trainDirection);
            if (subwayDirectionList == null) {
                subwayDirectionList = new ArrayList<>();
                subwayLineDirections.put(trainDirection, subwayDirectionList);
            }
            subwayDirectionList.add(subwayPrediction);
        }
        return subwayLines;
    }

    /**
     * Writes each line name followed by "<br>" and its directions, with one extra "<br>" between
     * lines; an empty input gives an empty string.
     */
    public String formatIncludingLines(List<SubwayPrediction> subwayPredictions) {
        Map<String, Map<String, List<SubwayPrediction>>> subwayLines = formatMap(subwayPredictions);

        StringBuilder stringBuilder = new StringBuilder();

        int index = 0;
        for (Map.Entry<String, Map<String, List<SubwayPrediction>>> subwayLineEntry : subwayLines.entrySet()) {
            stringBuilder.append(subwayLineEntry.getKey());
            stringBuilder.append("<br>");

            Map<String, List<SubwayPrediction>> subwayLineDirections =
                    subwayLineEntry.getValue();
            formatDirections(stringBuilder, subwayLineDirections);

            if (index < subwayLines.size() - 1) {
                stringBuilder.append("<br>");
            }

            index++;
        }

        return stringBuilder.toString();
    }

    /**
     * Returns null for null input; otherwise maps each line to its direction text alone, without
     * the line name that formatIncludingLines adds.
     */
    public Map<String, String> formatLinesToFormattedPredictions(List<SubwayPrediction> subwayPredictions) {
        if (subwayPredictions == null) {
            return null;
        }

        Map<String, Map<String, List<SubwayPrediction>>> subwayLines = formatMap(subwayPredictions);

        Map<String, String> lineToFormattedPredictions = new HashMap<>();
        for (Map.Entry<String, Map<String, List<SubwayPrediction>>> subwayLineEntry : subwayLines.entrySet()) {
            String line = subwayLineEntry.getKey();
            Map<String, List<SubwayPrediction>> subwayLineDirections =
                    subwayLineEntry.getValue();

            StringBuilder stringBuilder = new StringBuilder();
            formatDirections(stringBuilder, subwayLineDirections);

            lineToFormattedPredictions.put(line, stringBuilder.toString());
        }

        return lineToFormattedPredictions;
    }
}
