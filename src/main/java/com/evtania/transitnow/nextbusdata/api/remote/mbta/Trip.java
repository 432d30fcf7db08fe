/*
 * Holds one trip's identifiers and display data: its id, route tag, block id, direction fields and
 * a wheelchair value. There are no setters, so these values are fixed once the package-private
 * constructor sets them.
 */
package com.evtania.transitnow.nextbusdata.api.remote.mbta;

public class Trip {

    private String id;

    private int directionNameId;

    private String blockId;

    private String routeTag;

    private String directionTitle;

    private String directionTag;

    private int wheelchairAccessible;

    /**
     * Values are stored exactly as passed, with no null or range checks.
     */
    Trip(final String id, final int directionNameId, final String blockId, final String routeTag, final String directionTitle, final String directionTag, final int wheelchairAccessible) {
        super();
        this.id = id;
        this.directionNameId = directionNameId;
        this.blockId = blockId;
        this.routeTag = routeTag;
        this.directionTitle = directionTitle;
        this.directionTag = directionTag;
        this.wheelchairAccessible = wheelchairAccessible;
    }

    /**
     * This getter and getDirectionTag are package-private, so only classes in the mbta package can
     * read the block id and direction tag.
     */
    String getBlockId() {
        return blockId;
    }

    public int getDirectionNameId() {
        return directionNameId;
    }

    String getDirectionTag() {
        return directionTag;
    }

    public String getDirectionTitle() {
        return directionTitle;
    }

    public String getId() {
        return id;
    }

    public String getRouteTag() {
        return routeTag;
    }

    public int getWheelchairAccessible() {
        return wheelchairAccessible;
    }
}
