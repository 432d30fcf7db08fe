// Stand-in for Google Maps' Polyline: a line kept in its GoogleMap's list until removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<Polyline> polylines;
    private final List<LatLng> points;
    private final float width;
    private final int color;

    /** Called by GoogleMap.addPolyline; the line is added to polylines (the map's list). */
    public Polyline(PolylineOptions options, List<Polyline> polylines) {
        this.polylines = polylines;
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
        polylines.add(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void remove() {
        polylines.remove(this);
    }
}
