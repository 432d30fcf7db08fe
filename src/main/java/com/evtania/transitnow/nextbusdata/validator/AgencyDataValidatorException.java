package com.evtania.transitnow.nextbusdata.validator;

/**
 * Thrown when agency data validation fails.
 */
public class AgencyDataValidatorException extends Exception {

    /**
     * Keeps the original exception as the cause for crash reports.
     */
    public AgencyDataValidatorException(Exception e) {
        super(e);
    }

}
