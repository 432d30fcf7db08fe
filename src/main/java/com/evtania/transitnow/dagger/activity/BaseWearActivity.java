/*
 * Base class for watch activities that builds a Dagger ObjectGraph per activity by extending the
 * application's graph with the subclass's modules. It injects the activity before the platform
 * onCreate runs. Subclasses supply their modules through getActivityModules, and other objects can
 * be injected later through inject while the activity is alive. The graph is dropped in onDestroy.
 */
package com.evtania.transitnow.dagger.activity;

import android.app.Application;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.widget.Toast;

import com.evtania.transitnow.R;
import com.evtania.transitnow.frankdu.dagger.Injector;

import dagger.ObjectGraph;

/**
 * The watch counterpart of BaseActionBarActivity: builds a per-activity graph on top of the
 * application graph and injects this activity into it.
 */
public abstract class BaseWearActivity extends WearableActivity implements Injector {
    private static final String TAG = "BaseWearActivity";
    /**
     * Null before onCreate, when the application is not an Injector, and after onDestroy.
     */
    private ObjectGraph mActivityGraph;

    /**
     * A list of modules to use for the individual activity graph.
     * Subclasses must implement this method.
     */
    protected abstract Object[] getActivityModules();

    @Override
    public ObjectGraph getObjectGraph() {
        return mActivityGraph;
    }

    /**
     * Does nothing while the graph is null, which happens after failed setup or after onDestroy.
     */
    @Override
    public void inject(Object object) {
        if (mActivityGraph == null) {
            return;
        }
        mActivityGraph.inject(object);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Application application = getApplication();
        // The watch has no error screen: the failure is logged and shown, and the activity ends.
        if (!(application instanceof Injector)) {
            Log.e(TAG, "application class: " + (application == null ? "null" : application.getClass().getSimpleName()));
            Toast.makeText(this, R.string.crash_class_cast_exception, Toast.LENGTH_LONG).show();
            // super.onCreate must still be called before finish, because the framework throws for
            // an activity that skips it.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // plus leaves the application graph unchanged and adds the activity modules in a child
        // graph.
        mActivityGraph = ((Injector) application).getObjectGraph().plus(getActivityModules());
        mActivityGraph.inject(this);

        // Injection happens before super.onCreate, so a subclass that calls super first already
        // finds its fields set.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mActivityGraph = null;
        super.onDestroy();
    }
}
