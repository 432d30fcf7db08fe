/*
 * Supplies a custom info window for map markers from one view inflated in the constructor and
 * reused for every marker. getInfoWindow writes the marker's title and snippet into it and always
 * returns it, so the map uses it as the whole window and does not fall back to getInfoContents.
 */
package com.evtania.transitnow.uicommon;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.evtania.transitnow.R;

public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private final View contentView;

    public CustomInfoWindowAdapter(final Activity activity) {
        this.contentView = activity.getLayoutInflater().inflate(R.layout.info_window_content_station, null);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        TextView titleTextView = (TextView) contentView.findViewById(R.id.title);
        titleTextView.setText(marker.getTitle());

        TextView snippetTextView = (TextView) contentView.findViewById(R.id.snippet);
        snippetTextView.setText(marker.getSnippet());
        return contentView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
