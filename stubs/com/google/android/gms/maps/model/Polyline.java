// Stand-in for Google Maps' Polyline: a line kept in its GoogleMap's list until removed. Nothing is
// drawn, so its points, width and color are not kept.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

    private final List<Polyline> polylines;

    /** Called by GoogleMap.addPolyline; the line is added to polylines (the map's list). */
    public Polyline(List<Polyline> polylines) {
        this.polylines = polylines;
        polylines.add(this);
    }

    public void remove() {
        polylines.remove(this);
    }
}
