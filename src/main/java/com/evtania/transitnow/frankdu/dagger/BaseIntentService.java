/*
 * Base for IntentServices that, in onCreate, extends the DaggerApplication graph with the
 * subclass's modules and then injects the service itself. Subclasses provide the modules through
 * getServiceModules, and the graph is cleared in onDestroy.
 */
package com.evtania.transitnow.frankdu.dagger;

import android.app.IntentService;

import com.evtania.transitnow.util.Logg;

import dagger.ObjectGraph;

/**
 * Builds a per-service graph on top of the application graph and injects the service into it.
 */
public abstract class BaseIntentService extends IntentService implements Injector {
    private static final String TAG = "BaseIntentService";

    /**
     * Null until onCreate builds it, and null again after onDestroy.
     */
    private ObjectGraph mServiceGraph;

    public BaseIntentService(String name) {
        super(name);
    }

    @Override
    public ObjectGraph getObjectGraph() {
        return mServiceGraph;
    }

    protected abstract Object[] getServiceModules();

    @Override
    public void inject(Object object) {
        mServiceGraph.inject(object);
    }

    @Override
    public void onCreate() {
        // The platform setup runs before the graph is built, so injected fields are not yet set
        // during super.onCreate.
        super.onCreate();

        try {
            // Throws ClassCastException when the application is not a DaggerApplication.
            ObjectGraph appGraph = ((DaggerApplication) getApplication()).getObjectGraph();
            mServiceGraph = appGraph.plus(getServiceModules());
        } catch (ClassCastException cce) {
            // The service runs without a graph and is not injected.
            Logg.e(TAG, cce.getMessage() == null ? "" : cce.getMessage());
            return;
        }

        // Reached only when the graph was built.
        inject(this);
    }

    @Override
    public void onDestroy() {
        mServiceGraph = null;
        super.onDestroy();
    }
}
