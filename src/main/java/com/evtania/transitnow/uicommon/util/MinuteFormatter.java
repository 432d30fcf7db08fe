/*
 * Builds HTML snippets that show an arrival time in minutes, coloured by how soon the arrival is.
 * The constructor resolves each severity's colour resource once into a hex string. A minute count
 * maps to a severity from 1 to 7, or always 5 when coloured predictions are off. That severity is
 * looked up in the cached map to give the font colour that formatPrediction wraps around the
 * number.
 */
package com.evtania.transitnow.uicommon.util;

import android.content.Context;

import androidx.collection.SparseArrayCompat;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.ui.formatter.PredictionColorMap;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * MinuteFormatter is used for creating an html formatted minute
 * based on the current arrival minute. A basic color scheme
 * is used to determine the color of the minute.
 */

public class MinuteFormatter {

    /**
     * Filled only in the constructor. A severity with no entry makes makeHtmlColor return null.
     */
    private final SparseArrayCompat<String> severityConstantToColorHexMap;
    private final AppConfig appConfig;

    public MinuteFormatter(Context context, AppConfig appConfig) {
        this.appConfig = appConfig;

        this.severityConstantToColorHexMap = new SparseArrayCompat<>();
        try {
            for (Integer severityConstant : PredictionColorMap.SEVERITY_TO_COLOR_RESOURCE.keySet()) {
                // Get the colour and strip its alpha channel
                int color = context.getResources().getColor(PredictionColorMap.SEVERITY_TO_COLOR_RESOURCE.get(severityConstant)) & 0x00FFFFFF;
                this.severityConstantToColorHexMap.put(severityConstant, "#" + Integer.toHexString(color));
            }
        } catch (Exception ex) {
            CrashReporter.report(ex);
        }
    }

    // Returns the severity constant used as a key in PredictionColorMap
    private int getPredictionSeverityConstant(int minutes) {
        // With colouring off, every arrival gets severity 5, the same as a 6 to 13 minute arrival.
        if (!appConfig.isColoredPredictions()) return 5;
        // Thresholds are checked in ascending order, so the first match wins: 1 gives 1, 3 gives
        // 2, 13 gives 5, 29 gives 6 and 30 gives 7. A negative value gives 1.
        if (minutes < 2)
            return 1;
        if (minutes < 4)
            return 2;
        if (minutes < 5)
            return 3;
        if (minutes < 6)
            return 4;
        if (minutes < 14)
            return 5;
        if (minutes < 30)
            return 6;
        // minutes >= 30
        return 7;
    }

    public String formatPrediction(int minutes) {
        String htmlHexColor = getColorAsHtmlHex(minutes);
        return formatPrediction(htmlHexColor, minutes);
    }

    public String formatPrediction(String htmlColor, int minutes) {
        // For example, "#ff0000" and 7 give <font color='#ff0000'>7<small> min</small></font>.
        return String.format("<font color='%s'>%s<small> min</small></font>", htmlColor, minutes);
    }

    public String getColorAsHtmlHex(int minutes) {
        int severityConstant = getPredictionSeverityConstant(minutes);
        return makeHtmlColor(severityConstant);
    }

    public int getPredictionSeverityConstant(Prediction prediction) {
        // Missing or blank minutes give 0, a value the minute ranges never produce.
        // makeHtmlColor(0) therefore only yields a colour if the colour map has a key 0.
        if (prediction == null || StringUtils.isBlank(prediction.getMinutes())) {
            return 0;
        }
        int minutes = prediction.getMinutesInt();
        return getPredictionSeverityConstant(minutes);
    }

    public String makeHtmlColor(int severityConstant) {
        return this.severityConstantToColorHexMap.get(severityConstant);
    }

    public static final String BREAK_LINE = "<br>";
    /**
     * '#' is prepended here because SECONDARY_TEXT_GREY is stored without it.
     */
    public static final String SEPARATOR = " <font color='#" + TextFormatter.SECONDARY_TEXT_GREY + "'><small>-</small></font> ";
}
