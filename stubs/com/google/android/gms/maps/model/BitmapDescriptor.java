// Stand-in for Google Maps' BitmapDescriptor: the image of a marker, not kept as nothing is drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
