package com.evtania.transitnow.ui.formatter;

import android.content.Context;

import com.transitnowcommon.R;

import org.apache.commons.lang3.StringUtils;

public class CommonFormatter {

    public static String formatStopTitle(String stopTitle){
        return stopTitle.replace(" At ", " / ");
    }

    public static String formatStopTitleCompact(String stopTitle){
        // Drops everything up to the separator, so only the cross street is left; e.g. "King St At
        // Bay St" becomes "Bay St". Matching is case-sensitive.
        return stopTitle.replaceAll(".* At |.* & |.* @ ","");
    }

    public static String formatStopTitleCompactForDTO(String stopTitle){return stopTitle.replaceAll(".* / ","");}

    public static String getVehicleType(Context context, String vehicleNum) {

        int vehicleType;
        if(isBus(vehicleNum)){ //bus
            vehicleType = R.string.bus;
        } else { //all others
            vehicleType = R.string.vehicle;
        }

        return context.getString(vehicleType);
    }

    /**
     * Blank or non-numeric values count as buses. Only 300 to 313, or 500 and up, are not buses;
     * e.g. 310 and 4400 are not, but 299 and 314 are.
     */
    private static boolean isBus(String vehicleNumber) {
        if(StringUtils.isBlank(vehicleNumber)) {
            return true;
        }

        try {
            int vehicleNumber_ = Integer.parseInt(vehicleNumber);
            if(vehicleNumber_ >= 300 && (vehicleNumber_ <= 313 || vehicleNumber_ >= 500)){
                return false;
            }
        } catch (NumberFormatException e) {
            return true;
        }
        return true;
    }

    /**
     * Replacements are case-sensitive and run in the order written, each on the result of the one
     * before.
     */
    public static String shortenRouteLingoText(String text) {
        return text.replace(" At ", " / ")
                .replace(" and ", " & ")
                .replace("Station", "Stn")
                .replace(" Station ", " Stn ")
                .replace(" towards ", " to ");
    }

}
