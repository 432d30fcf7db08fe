/*
 * Connects NearbyMapFragment's layout views to its fields, routes the directions button's clicks
 * to onDirectionsClicked, and clears those fields in unbind.
 */
package com.evtania.transitnow.activity.stops.map;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtania.transitnow.R;

public class NearbyMapFragment$$ViewBinder<T extends NearbyMapFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description if the id is missing, so all three
        // views must exist in the inflated layout.
        target.centerButton = (Button) finder.castView((View) finder.findRequiredView(source, R.id.center_focus_indicator, "field 'centerButton'"), R.id.center_focus_indicator, "field 'centerButton'");
        target.mapContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.map_container, "field 'mapContainer'"), R.id.map_container, "field 'mapContainer'");
        View view = (View) finder.findRequiredView(source, R.id.btn_directions, "field 'buttonDirections' and method 'onDirectionsClicked'");
        target.buttonDirections = (ImageButton) finder.castView(view, R.id.btn_directions, "field 'buttonDirections'");
        // The debouncing listener drops a click that arrives right after another, so rapid taps
        // call onDirectionsClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDirectionsClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the references to the views after the fragment's view goes
        // away.
        target.centerButton = null;
        target.mapContainer = null;
        target.buttonDirections = null;
    }
}
