/*
 * Gives a framework PreferenceActivity its own object graph, made by extending the application
 * graph with getActivityModules, and injects the activity into it. getObjectGraph and inject work
 * only between onCreate and onDestroy.
 */
package com.evtania.transitnow.frankdu.dagger;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import dagger.ObjectGraph;

/**
 * A framework PreferenceActivity with a per-activity graph, built the same way as
 * BaseFragmentActivity: before super.onCreate, from a DaggerApplication.
 */
public abstract class BasePreferenceActivity extends PreferenceActivity implements Injector {
    /**
     * Null before onCreate and after onDestroy, so a call to inject outside that span throws
     * NullPointerException.
     */
    private ObjectGraph mActivityGraph;

    protected abstract Object[] getActivityModules();

    @Override
    public ObjectGraph getObjectGraph() {
        return mActivityGraph;
    }

    @Override
    public void inject(Object object) {
        mActivityGraph.inject(object);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DaggerApplication application = (DaggerApplication) getApplication();
        mActivityGraph = application.getObjectGraph().plus(getActivityModules());
        // The activity is injected here, so its fields are set before super.onCreate restores any
        // fragments.
        mActivityGraph.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mActivityGraph = null;
        super.onDestroy();
    }
}
