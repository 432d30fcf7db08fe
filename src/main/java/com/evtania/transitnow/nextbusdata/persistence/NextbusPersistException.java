/*
 * Checked exception for persistence failures that carries either a message or a remote API, parser
 * or I/O exception as its cause, so callers catch one type.
 */
package com.evtania.transitnow.nextbusdata.persistence;

import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.parser.NextbusParserException;

import java.io.IOException;

public class NextbusPersistException extends Exception {

    public NextbusPersistException(NextbusAPIException e) {
        super(e);
    }

    public NextbusPersistException(NextbusParserException e) {
        super(e);
    }

    public NextbusPersistException(IOException e) {
        super(e);
    }

    public NextbusPersistException(String msg) {
        super(msg);
    }
}
