/*
 * Shows one station's schedule tables and realtime predictions. onCreate reads the station name,
 * id and route tag from the intent. onStart calls fetch, which asks SubwayDetailsPackageFetcher
 * for predictions, plus the schedule until tables exist, and the result comes back to onFetched on
 * the main thread. onFetched builds the tables through SubwayPlatformHelper, refreshes their
 * predictions, or shows an error with a source link. It then reposts refreshRunnable while started
 * is true, and onStop clears the flag and removes the runnable, so the refresh chain runs only
 * between onStart and onStop.
 */
package com.evtania.transitnow.activity.subwaystationinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPrediction;
import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsFormatter;
import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsListener;
import com.evtania.transitnow.activity.subwaystationinfo.subwayDetailsPackage.SubwayDetailsPackage;
import com.evtania.transitnow.activity.subwaystationinfo.subwayDetailsPackage.SubwayDetailsPackageFetcher;
import com.evtania.transitnow.activity.subwaystationinfo.subwayPlatformHelper.SubwayPlatformHelper;
import com.evtania.transitnow.activity.subwaystationinfo.subwayScheduleApi.SubwaySchedule;
import com.evtania.transitnow.activity.subwaystationinfo.subwayScheduleApi.SubwayScheduleParser;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.dagger.activity.TransitNowBaseActionBarActivity;
import com.evtania.transitnow.service.ttcApi.TTCApi;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * A station's first and last trains for each platform and line, with the realtime minutes to the
 * next trains refreshed every 30 s while the screen is visible.
 */
public class SubwayStationInfoActivity extends TransitNowBaseActionBarActivity implements SubwayPredictionsListener {

    /**
     * Intent extra keys. A caller must supply at least a non-blank name or id, otherwise onCreate
     * finishes the screen at once.
     */
    public static final String KEY_SUBWAY_NAME = "KEY_SUBWAY_NAME";
    public static final String KEY_SUBWAY_ID = "KEY_SUBWAY_ID";
    public static final String KEY_SUBWAY_ROUTE_TAG = "KEY_SUBWAY_ROUTE_TAG";

    /**
     * The 30 s delay is counted from the arrival of one result, not from the start of the previous
     * fetch.
     */
    private static final long REFRESH_INTERVAL_MS = 30000;

    @Inject
    SubwayDetailsPackageFetcher subwayDetailsPackageFetcher;
    @Inject
    SubwayPlatformHelper subwayPlatformHelper;
    @Inject
    SubwayPredictionsFormatter subwayPredictionsFormatter;

    private String subwayName;
    private String subwayId;
    private String routeTag;

    private ViewGroup lineSchedulesContainer;
    private TextView errorMessage;
    private TextView allPredictions;
    private View loadingIndicator;
    private boolean started;

    /**
     * Bound to the main looper, so refreshRunnable calls fetch on the UI thread, where the loading
     * indicator is touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            fetch();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(AppConfig.getTheme(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subway_station_info);

        // With no extras, all three fields stay null and the blank check below rejects the screen.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            subwayName = extras.getString(KEY_SUBWAY_NAME);
            subwayId = extras.getString(KEY_SUBWAY_ID);
            routeTag = extras.getString(KEY_SUBWAY_ROUTE_TAG);
        }

        // Both must be blank to give up. A name alone is enough, because the fetcher can still
        // read the schedule by name when no station is found for the id.
        if (StringUtils.isBlank(subwayId) && StringUtils.isBlank(subwayName)) {
            Toast.makeText(this, R.string.subway_station_not_found, Toast.LENGTH_LONG).show();
            finish();
            // Returning early leaves the view fields null. The isFinishing check in onStart and
            // the null check in onFetched keep later callbacks away from them.
            return;
        }

        initToolbar(subwayName);
        lineSchedulesContainer = findViewById(R.id.subway_line_schedules);
        errorMessage = findViewById(R.id.subway_schedule_error);
        allPredictions = findViewById(R.id.subway_all_predictions);
        loadingIndicator = findViewById(R.id.subway_loading_indicator);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set before the fetch so that its result, arriving while the screen is visible, schedules
        // the next refresh.
        started = true;
        if (!isFinishing()) {
            fetch();
        }
    }

    @Override
    protected void onStop() {
        // Clearing the flag also stops a fetch already in flight from reposting the runnable when
        // its result arrives after onStop.
        started = false;
        handler.removeCallbacks(refreshRunnable);
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void fetch() {
        // Dropping any pending refresh first keeps at most one refresh queued, whichever path
        // called fetch.
        handler.removeCallbacks(refreshRunnable);
        // The schedule is requested only until tables have been bound. For example, the first
        // fetch passes true and shows the spinner; once bindPlatforms has run, hasPlatforms is
        // true, so later refreshes fetch predictions alone and the spinner stays hidden.
        boolean includeSchedule = !subwayPlatformHelper.hasPlatforms();
        if (includeSchedule) {
            loadingIndicator.setVisibility(View.VISIBLE);
        }
        // This activity serves as both Context and listener. The fetcher keeps only the
        // application context and a weak reference to the listener.
        subwayDetailsPackageFetcher.fetchAsync(this, subwayId, subwayName, includeSchedule, this);
    }

    @Override
    public void onFetched(SubwayDetailsPackage subwayDetailsPackage) {
        // A result can arrive after the screen finished or after onCreate returned early. In
        // either case nothing is drawn and no further refresh is posted.
        if (isFinishing() || isDestroyed() || lineSchedulesContainer == null) {
            return;
        }

        loadingIndicator.setVisibility(View.GONE);
        List<SubwayPrediction> predictions = subwayDetailsPackage.getSubwayPredictions();
        SubwaySchedule subwaySchedule = subwayDetailsPackage.getSubwaySchedule();

        // A non-empty schedule rebuilds every table and hides both fallbacks. A null or empty
        // schedule with tables already shown, as on every refresh fetch, only updates their
        // predictions. With no tables at all, the error is shown.
        if (subwaySchedule != null && !subwaySchedule.getLineSchedules().isEmpty()) {
            subwayPlatformHelper.bindPlatforms(lineSchedulesContainer, subwaySchedule,
                    subwayPredictionsFormatter.formatLinesToFormattedPredictions(predictions), routeTag);
            errorMessage.setVisibility(View.GONE);
            allPredictions.setVisibility(View.GONE);
        } else if (subwayPlatformHelper.hasPlatforms()) {
            subwayPlatformHelper.updatePredictions(subwayPredictionsFormatter.formatLinesToFormattedPredictions(predictions));
        } else {
            showScheduleError(subwayDetailsPackage, predictions);
        }

        // If a result arrives after onStop, nothing is posted, and the chain restarts only when
        // onStart fetches again.
        if (started) {
            handler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS);
        }
    }

    /**
     * The schedule page could not be read: point to the source and still show any predictions.
     */
    private void showScheduleError(SubwayDetailsPackage subwayDetailsPackage, List<SubwayPrediction> predictions) {
        // The link comes from the station when its id was found, otherwise from the name, with a
        // null name turned into an empty string.
        String sourceUri = subwayDetailsPackage.getSubwayStation() != null
                ? TTCApi.getSubwayScheduleUri(subwayDetailsPackage.getSubwayStation())
                : SubwayScheduleParser.getSourceUri(StringUtils.defaultString(subwayName));
        errorMessage.setText(getString(R.string.subway_schedule_unavailable, sourceUri));
        errorMessage.setVisibility(View.VISIBLE);

        // Predictions that were fetched are still listed, with their line names, as HTML. A null
        // or empty list hides the view, so stale text from an earlier error is never shown.
        if (predictions != null && !predictions.isEmpty()) {
            allPredictions.setText(Html.fromHtml(subwayPredictionsFormatter.formatIncludingLines(predictions)));
            allPredictions.setVisibility(View.VISIBLE);
        } else {
            allPredictions.setVisibility(View.GONE);
        }
    }
}
