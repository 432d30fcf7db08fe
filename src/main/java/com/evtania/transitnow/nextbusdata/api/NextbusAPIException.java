/*
 * Checked data-API exception that either wraps a caught exception, returned by getException, or
 * carries only a message.
 */
package com.evtania.transitnow.nextbusdata.api;

public class NextbusAPIException extends Exception {

    private Exception exception;

    public NextbusAPIException(Exception e) {
        this.exception = e;
    }

    public NextbusAPIException(String err) {
        super(err);
    }

    public Exception getException() {
        return exception;
    }
}
