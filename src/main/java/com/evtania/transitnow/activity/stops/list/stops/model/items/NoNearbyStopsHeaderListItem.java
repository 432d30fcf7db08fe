package com.evtania.transitnow.activity.stops.list.stops.model.items;

/**
 * ListItem to show a message there are no nearby stops
 */
public class NoNearbyStopsHeaderListItem implements ListItem {

    private final boolean displayed;
    private final long id;

    /**
     * displayed decides whether StopListData shows this message when there are neither active nor
     * inactive nearby stops.
     */
    public NoNearbyStopsHeaderListItem(long id, boolean displayed) {
        this.displayed = displayed;
        this.id = id;
    }

    @Override
    public long getId() {
        return id;
    }

    public boolean isDisplayed() {
        return displayed;
    }
}
