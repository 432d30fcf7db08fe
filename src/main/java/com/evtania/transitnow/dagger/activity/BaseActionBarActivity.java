package com.evtania.transitnow.dagger.activity;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evtania.transitnow.R;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.frankdu.dagger.Injector;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.SystemInfo;

import dagger.ObjectGraph;

/**
 * An {@linkplain AppCompatActivity} that can inject fields in {@linkplain android.app.Fragment}s
 * that it contains as well as any other POJO. In order to inject into {@linkplain android.app.Activity}
 * instances please override {@linkplain #onCreate(android.os.Bundle)} and call
 * {@linkplain #inject(Object)}.
 */
public abstract class BaseActionBarActivity extends AppCompatActivity implements Injector {
    /**
     * Activity base that builds a per-activity graph and falls back to an error screen when the
     * Application is not an Injector.
     */
    private static final String TAG = "BaseActionBarActivity";
    private ObjectGraph mActivityGraph;
    private Handler handler;

    /**
     * This is used to redirect to the error screen
     */
    private void redirectToErrorScreen(){
        // finish() comes before the navigation so this activity does not stay on the back stack
        // behind the error screen.
        Toast.makeText(this, R.string.crash_class_cast_exception, Toast.LENGTH_LONG).show();
        finish();
        ActivityNavigator.goToClassCastExceptionActivity(BaseActionBarActivity.this);
    }

    /**
     * A list of modules to use for the individual activity graph.
     * Subclasses must implement this method.
     */
    protected abstract Object[] getActivityModules();

    /**
     * Returns the activity-specific graph.
     */
    @Override
    public ObjectGraph getObjectGraph() {
        return mActivityGraph;
    }

    /*
    * Delegate to Activity.findViewById(int) for object injection.
    *
    * @param id The ID of the view to retrieve.
    */
    @SuppressWarnings("UnusedDeclaration")
    protected <T> T getView(int id) {
        return (T) findViewById(id);
    }
    /**
     * Does nothing while the graph is null, which happens after failed setup or after onDestroy.
     */
    @Override public void inject(Object object) {
        if (mActivityGraph == null) {
            return;
        }
        mActivityGraph.inject(object);
    }

    /**
     * The graph is built and this activity injected before super.onCreate, because fragments
     * restored during super.onCreate inject themselves through this activity.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {

        Application application = this.getApplication();
        Injector injector;
        // If the cast fails, the failure is logged and reported, and the user is sent to the error
        // screen.
        try {
            injector = (Injector) application;
        } catch (ClassCastException cce){
            String message = cce.getMessage() != null ? cce.getMessage() : "";
            Logg.e(TAG, message);
            if (application != null) {
                Logg.e(TAG, "application class: " + application.getClass().getSimpleName());
            } else {
                Logg.e(TAG, "application object is null");
            }
            // If we get this problem in production we get redirected to an error window
            CrashReporter.log("Redirecting to error screen.");
            CrashReporter.report(cce);
            GoogleAnalyticsHelper.trackEventSafe("crash_application", getApplicationContext());
            this.redirectToErrorScreen();
            // super.onCreate is still required on this path. mActivityGraph stays null, so later
            // inject calls are skipped.
            super.onCreate(savedInstanceState);
            return;
        }
        mActivityGraph = injector.getObjectGraph().plus(getActivityModules());
        mActivityGraph.inject(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dropping the graph releases activity-scoped objects.
        mActivityGraph = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The handler is kept so onStop can cancel its pending online-status update. A null token
        // removes all of its callbacks and messages.
        handler = SystemInfo.updateOnlineStatusDelayed(getApplicationContext());
        Logg.d("BaseActionBarActivity", "SystemInfo.updateOnlineStatusDelayed");
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            Logg.d("BaseActionBarActivity", "handler.removeCallbacksAndMessages");
        }

    }
}
