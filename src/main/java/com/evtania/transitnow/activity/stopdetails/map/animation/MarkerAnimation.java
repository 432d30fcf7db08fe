/*
 * Slides a map marker from where it is now to a target position over 1.5 seconds. animateMarker
 * wraps the given LatLngInterpolator in a TypeEvaluator. It hands that evaluator to an
 * ObjectAnimator, which writes the marker's position property on every frame. Linear is the one
 * interpolator provided, and it blends latitude and longitude separately.
 */
package com.evtania.transitnow.activity.stopdetails.map.animation;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.util.Property;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MarkerAnimation {

    private static final int ANIMATION_DURATION_MS = 1500;

    public static void animateMarker(final Marker marker, final LatLng finalPosition, final LatLngInterpolator latLngInterpolator) {
        TypeEvaluator<LatLng> typeEvaluator = new TypeEvaluator<LatLng>() {
            @Override
            public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
                return latLngInterpolator.interpolate(fraction, startValue, endValue);
            }
        };

        // Property.of looks up the marker's getPosition and setPosition by the name "position".
        // Because only the end value is given, the animator reads the start value through this
        // property and sets each frame's value through it.
        Property<Marker, LatLng> property = Property.of(Marker.class, LatLng.class, "position");

        ObjectAnimator animator = ObjectAnimator.ofObject(
                marker,
                property,
                typeEvaluator,
                finalPosition
        );

        animator.setDuration(ANIMATION_DURATION_MS);
        animator.start();
    }

    public interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng from, LatLng to);

        class Linear implements LatLngInterpolator {
            @Override
            public LatLng interpolate(float fraction, LatLng from, LatLng to) {
                // Example: from (10, 20) to (20, 40) at fraction 0.25 gives (12.5, 25). Longitude
                // is blended as a plain number, so a move from 170 to -170 passes through 0.
                double lat = (to.latitude - from.latitude) * fraction + from.latitude;
                double lng = (to.longitude - from.longitude) * fraction + from.longitude;

                return new LatLng(lat, lng);
            }
        }
    }

}
