/*
 * Checked exception with no fields or message.
 */
package com.evtania.transitnow.ui.formatter;

public class VehicleDoesNotExistException extends Exception {
}
