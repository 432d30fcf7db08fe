/*
 * A section heading row with a fixed id, title and type. Its description can be replaced later
 * through the setter. Its tag is set only by the five-argument constructor; with the four-argument
 * one the tag stays null.
 */
package com.evtania.transitnow.activity.stops.list.stops.model.items;

import lombok.Getter;

/**
 * ListItem to hold a title and an additional description.
 */
public class HeaderListItem implements ListItem {

    public enum Type {
        NEARBY_ROUTE, TOGGLE_STOP_LIST_STATE, RECENT, INACTIVE
    }

    private final long id;
    private final String title;
    /**
     * Not final, so the description shown under the title can change after the header is built.
     */
    private String titleDescription;
    private final Type type;

    /**
     * Null unless the tagged constructor was used.
     */
    @Getter
    private String tag;

    public HeaderListItem(long id, String title, String titleDescription, Type type) {
        this.id = id;
        this.title = title;
        this.titleDescription = titleDescription;
        this.type = type;
    }

    public HeaderListItem(long id, String title, String titleDescription, Type type, String tag) {
        this.id = id;
        this.title = title;
        this.titleDescription = titleDescription;
        this.type = type;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleDescription() {
        return titleDescription;
    }

    @Override
    public long getId() {
        return id;
    }

    public Type getType() {
        return type;
    }

    public void setTitleDescription(String titleDescription) {
        this.titleDescription = titleDescription;
    }
}
