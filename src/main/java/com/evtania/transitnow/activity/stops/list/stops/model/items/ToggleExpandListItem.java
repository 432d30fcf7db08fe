/*
 * A row that switches a section between expanded and collapsed. Its title is the expanded or
 * collapsed description stored on its CollapsibleType constant. Visibility is fixed at
 * construction (true for the three-argument constructor), while the expanded state can be flipped
 * or set later.
 */
package com.evtania.transitnow.activity.stops.list.stops.model.items;

import lombok.Getter;
import lombok.Setter;

/**
 * ListItem for show a toggle to collapse or expand a list.
 * The description of the toggle depends on the 'CollapsibleType' and which 'isExpanded' state is set.
 */
public class ToggleExpandListItem implements ListItem {

    /**
     * The descriptions live on the enum constants, so every toggle of the same type shares them,
     * and setting one affects them all.
     */
    public enum CollapsibleType {
        FAVOURITE, INACTIVE;

        @Getter
        @Setter
        private String collapsedDescription;
        @Getter
        @Setter
        private String expandedDescription;
    }

    @Getter
    private final CollapsibleType collapsibleType;

    private final long id;

    private final boolean isVisible;

    private boolean isExpanded;

    @Setter
    @Getter
    private boolean helperMsgDisplayed = false;

    public ToggleExpandListItem(long id, boolean isExpanded, CollapsibleType collapsibleType) {
        this.id = id;
        this.isExpanded = isExpanded;
        this.collapsibleType = collapsibleType;
        this.isVisible = true;
    }

    public ToggleExpandListItem(long id, boolean isExpanded, CollapsibleType collapsibleType, boolean isVisible) {
        this.id = id;
        this.isExpanded = isExpanded;
        this.collapsibleType = collapsibleType;
        this.isVisible = isVisible;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    public long getId() {
        return id;
    }

    public boolean isVisible() {
        return isVisible;
    }

    /**
     * Returns null if the matching description was never set on the type.
     */
    public String getTitle() {
        if (isExpanded) {
            return collapsibleType.getExpandedDescription();
        } else {
            return collapsibleType.getCollapsedDescription();
        }
    }

    /**
     * Flips only this item's state; the row lists in StopListData are not rebuilt by it.
     */
    public void toggle() {
        isExpanded = !isExpanded;
    }

    public void setIsExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
