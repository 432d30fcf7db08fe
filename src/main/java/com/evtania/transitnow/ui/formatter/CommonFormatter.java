/*
 * Static helpers that rewrite stop and route text into shorter forms and pick a localized vehicle
 * word from a route number.
 */
package com.evtania.transitnow.ui.formatter;

import android.content.Context;

import com.transitnowcommon.R;

import org.apache.commons.lang3.StringUtils;

public class CommonFormatter {

    public static String formatStopTitle(String stopTitle){
        return stopTitle.replace(" At ", " / ");
    }

    /**
     * Greedy patterns cut through the last separator of each kind, case-sensitive, e.g. "Queen St
     * At Yonge St" becomes "Yonge St".
     */
    public static String formatStopTitleCompact(String stopTitle){
        return stopTitle.replaceAll(".* At |.* & |.* @ ","");
    }

    /**
     * Keeps the text after the last " / ", the separator formatStopTitle writes, e.g. "Queen St /
     * Yonge St" becomes "Yonge St".
     */
    public static String formatStopTitleCompactForDTO(String stopTitle){return stopTitle.replaceAll(".* / ","");}

    public static String getVehicleType(Context context, String routeTag) {

        int vehicleTypeResId;
        if(isBus(routeTag)){ //bus
            vehicleTypeResId = R.string.bus;
        } else { //all others
            vehicleTypeResId = R.string.vehicle;
        }

        return context.getString(vehicleTypeResId);
    }

    /**
     * Blank or non-numeric tags count as buses; numbers 300 to 313 and 500 or more do not, e.g.
     * 301 and 504 give false, 320 gives true.
     */
    private static boolean isBus(String routeTag) {
        if(StringUtils.isBlank(routeTag)) {
            return true;
        }

        try {
            int routeNumber = Integer.parseInt(routeTag);
            if(routeNumber >= 300 && (routeNumber <= 313 || routeNumber >= 500)){
                return false;
            }
        } catch (NumberFormatException e) {
            return true;
        }
        return true;
    }

    /**
     * Example: "Union Station towards Kipling" becomes "Union Stn to Kipling".
     */
    public static String shortenRouteLingoText(String text) {
        return text.replace(" At ", " / ")
                .replace(" and ", " & ")
                .replace("Station", "Stn")
                .replace(" Station ", " Stn ")
                .replace(" towards ", " to ");
    }

}
