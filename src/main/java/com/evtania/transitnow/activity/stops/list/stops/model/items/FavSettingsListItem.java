/*
 * Holds only the row id it is constructed with and carries no other state.
 */
package com.evtania.transitnow.activity.stops.list.stops.model.items;

/**
 * ListItem to configure all favourites
 */
public class FavSettingsListItem implements ListItem {

    private final long id;

    public FavSettingsListItem(long id) {
        this.id = id;
    }

    @Override
    public long getId() {
        return id;
    }
}
