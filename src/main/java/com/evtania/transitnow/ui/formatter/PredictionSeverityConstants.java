/*
 * Integer severity levels 0 to 7, the keys of PredictionColorMap.
 */
package com.evtania.transitnow.ui.formatter;

public class PredictionSeverityConstants {
    public static final int GREY = 0;
    public static final int RED = 1;
    public static final int ORANGE = 2;
    public static final int ORANGE_YELLOW = 3;
    public static final int YELLOW = 4;
    public static final int GREEN = 5;
    public static final int BLUE = 6;
    public static final int PURPLE = 7;
}
