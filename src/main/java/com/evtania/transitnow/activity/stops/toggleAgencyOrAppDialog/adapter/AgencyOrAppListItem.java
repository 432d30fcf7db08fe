/*
 * Immutable row value: a Type, plus an agency tag and a selected flag for rows built with the full
 * constructor, all fixed at construction.
 */
package com.evtania.transitnow.activity.stops.toggleAgencyOrAppDialog.adapter;

/**
 * One row of the quick-toggle dialog: an agency to switch to, or an action.
 */
public class AgencyOrAppListItem {

    public enum Type { ADD_AGENCY, AGENCY_OPTION, OPEN_CYCLE_NOW_APP, TOGGLE_FAVOURITES_NEARBY }

    private final Type type;
    private final String agencyTag;
    private final boolean selected;

    /**
     * Action rows use this constructor, which leaves the agency tag null and selected false, so
     * callers of getAgencyTag must expect null.
     */
    public AgencyOrAppListItem(Type type) {
        this(type, null, false);
    }

    public AgencyOrAppListItem(Type type, String agencyTag, boolean selected) {
        this.type = type;
        this.agencyTag = agencyTag;
        this.selected = selected;
    }

    public Type getType() {
        return type;
    }

    public String getAgencyTag() {
        return agencyTag;
    }

    public boolean isSelected() {
        return selected;
    }
}
