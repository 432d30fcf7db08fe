// Stand-in for Google Maps' Marker: a marker kept in its GoogleMap's list until removed. Nothing is
// drawn, so showing the info window does nothing.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> markers;
    private LatLng position;
    private final String title;
    private String snippet;
    private Object tag;

    /** Called by GoogleMap.addMarker; the marker is added to markers (the map's list). */
    public Marker(MarkerOptions options, List<Marker> markers) {
        this.markers = markers;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        markers.add(this);
    }

    public LatLng getPosition() {
        return position;
    }

    /** Also called by name, through android.util.Property, when the app animates a marker. */
    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        markers.remove(this);
    }

    public void showInfoWindow() {
    }
}
