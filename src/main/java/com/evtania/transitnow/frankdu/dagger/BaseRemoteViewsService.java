/*
 * Gives a RemoteViewsService its own graph, built in onCreate by extending the application graph
 * with getServiceModules, and then injects the service into it. inject and getObjectGraph work
 * only between onCreate and onDestroy.
 */
package com.evtania.transitnow.frankdu.dagger;

import android.widget.RemoteViewsService;

import dagger.ObjectGraph;

/**
 * A RemoteViewsService with a per-service graph. An Application that is not a DaggerApplication
 * throws ClassCastException from onCreate; subclasses decide how to handle it.
 */
public abstract class BaseRemoteViewsService extends RemoteViewsService implements Injector {
    /**
     * Null before onCreate and after onDestroy, so inject then throws NullPointerException.
     */
    private ObjectGraph mServiceGraph;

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
        super.onCreate();
        mServiceGraph = ((DaggerApplication) getApplication()).getObjectGraph().plus(getServiceModules());
        inject(this);
    }

    @Override
    public void onDestroy() {
        mServiceGraph = null;
        super.onDestroy();
    }
}
