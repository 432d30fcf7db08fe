/*
 * A plain holder of feed data, filled one field at a time through setters; only getDisplayTitle
 * combines fields.
 */
package com.evtania.transitnow.nextbusdata.domain.models;

import org.apache.commons.lang3.StringUtils;

/**
 * A transit agency as listed by the agency list feed. Not persisted.
 */
public class Agency {
    private String tag;
    private String title;
    private String shortTitle;
    private String regionTitle;

    /**
     * The short title when the feed gives one, otherwise the full title.
     */
    public String getDisplayTitle() {
        // isNotBlank treats a null, empty or whitespace-only short title the same way, so a short
        // title of " " falls back to title, which may itself be null.
        return StringUtils.isNotBlank(shortTitle) ? shortTitle : title;
    }

    public String getRegionTitle() {
        return regionTitle;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setRegionTitle(String regionTitle) {
        this.regionTitle = regionTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
