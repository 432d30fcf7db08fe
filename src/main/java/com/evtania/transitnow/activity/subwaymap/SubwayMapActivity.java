/*
 * Screen that shows the subway map layout under a toolbar titled from resources. The Up button
 * finishes it, and any other menu item goes to the base class.
 */
package com.evtania.transitnow.activity.subwaymap;

import android.os.Bundle;
import android.view.MenuItem;

import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.dagger.activity.TransitNowBaseActionBarActivity;

/**
 * Shows the subway map.
 */
public class SubwayMapActivity extends TransitNowBaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so that the day, night or
        // AMOLED style chosen by AppConfig reaches the inflated views.
        setTheme(AppConfig.getTheme(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subway_map);
        initToolbar(getString(R.string.subway_map_title));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
