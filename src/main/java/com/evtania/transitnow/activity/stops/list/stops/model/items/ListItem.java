package com.evtania.transitnow.activity.stops.list.stops.model.items;

/**
 * Basic interface for the items of the stop list
 */
public interface ListItem {
    /**
     * Every row in the stop list implements this to supply its id.
     */
    long getId();
}
