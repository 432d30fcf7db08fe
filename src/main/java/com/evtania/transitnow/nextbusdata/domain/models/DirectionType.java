/*
 * A fixed set of compass headings, each paired with the label text shown beside a stop; a label
 * never changes after construction.
 */
package com.evtania.transitnow.nextbusdata.domain.models;

/**
 * Compass direction of a stop, with the short symbol shown next to it. UNDEFINED shows nothing.
 */
public enum DirectionType {
    NORTH("N"),
    SOUTH("S"),
    EAST("E"),
    WEST("W"),
    UNDEFINED("");

    private final String symbol;

    DirectionType(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }
}
