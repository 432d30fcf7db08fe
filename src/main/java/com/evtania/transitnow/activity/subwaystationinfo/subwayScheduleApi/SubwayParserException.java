/*
 * Checked failure of the name-based schedule parser. The fetcher logs it and continues with a null
 * schedule.
 */
package com.evtania.transitnow.activity.subwaystationinfo.subwayScheduleApi;

/**
 * Thrown when a station's schedule page can't be read.
 */
public class SubwayParserException extends Exception {

    public SubwayParserException(String message) {
        super(message);
    }
}
