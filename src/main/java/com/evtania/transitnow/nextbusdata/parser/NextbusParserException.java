/*
 * Checked exception that wraps the exception raised by a failed parse, which callers read back
 * through getException.
 */
package com.evtania.transitnow.nextbusdata.parser;

public class NextbusParserException extends Exception {

	private final Exception exception;

	public NextbusParserException(Exception exception) {
		this.exception = exception;
	}

	public Exception getException() {
		return exception;
	}

}
