/*
 * Holds one saved favourite stop: its agency, route and stop tags, a label, a set of excluded
 * branches, a priority and a group tag. The label is cleaned both when the object is built and
 * whenever it is reset, so it can sit as a single field in the comma-delimited, newline-separated
 * lines that FavouriteSerializer reads and writes.
 */
package com.evtania.transitnow.favourites;

import java.util.Set;

public class Favourite {

    /**
     * Used by FavouriteSerializer when a line has no priority field or the field does not parse as
     * an integer.
     */
    static final int DEFAULT_PRIORITY = -1;

    private String routeTag;
    private String stopTag;
    private String agencyTag;
    private String label;


    private int priority;

    private Set<String> excludedBranches;

    private String groupTag;



    Favourite(String agency, String routeTag, String stopTag, String label, Set<String> excludedBranches, int priority, String groupTag) {
        this.routeTag = routeTag;
        this.stopTag = stopTag;
        this.agencyTag = agency;
        this.label = label;
        this.priority = priority;
        this.excludedBranches = excludedBranches;
        this.groupTag = groupTag;
        cleanLabel();
    }

    /**
     * Turns each comma and newline into a space, so "Home,\nWork" becomes "Home  Work" and cannot
     * split a serialized line; a null label stays null.
     */
    private void cleanLabel() {
        if (label != null) {
            label = label.replace(",", " ");
            label = label.replace("\n"," ");
        }
    }

    public String getAgencyTag() {
        return agencyTag;
    }

    public Set<String> getExcludedBranches() {
        return excludedBranches;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public String getLabel() {
        return label;
    }

    public int getPriority() {
        return priority;
    }

    public String getRouteTag() {
        return routeTag;
    }

    public String getStopTag() {
        return stopTag;
    }

    /**
     * Compares all three tags ignoring case, so "TTC" matches "ttc"; this favourite's own tags
     * must be non-null, while a null argument just makes the result false.
     */
    boolean isSame(String agency, String routeTag, String stopTag) {
        return agencyTag.equalsIgnoreCase(agency) &&
                this.routeTag.equalsIgnoreCase(routeTag) &&
                this.stopTag.equalsIgnoreCase(stopTag);
    }

    public void setAgencyTag(String agencyTag) {
        this.agencyTag = agencyTag;
    }

    void setExcludedBranches(Set<String> excludedBranches) {
        this.excludedBranches = excludedBranches;
    }

    void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }

    /**
     * Cleaning runs again here so a label set later keeps the same no-comma, no-newline rule.
     */
    public void setLabel(String label) {
        this.label = label;
        cleanLabel();
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRouteTag(String routeTag) {
        this.routeTag = routeTag;
    }

    public void setStopTag(String stopTag) {
        this.stopTag = stopTag;
    }

    @Override
    public String toString() {
        // A null branch set prints as "no branches" instead of "null".
        String branches = "no branches";
        if (excludedBranches != null) {
            branches = excludedBranches.toString();
        }

        return String.format("(%s, %s, %s) %s %s", agencyTag, routeTag, stopTag, label, branches);
    }
}
