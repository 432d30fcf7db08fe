/*
 * Roots the injection setup: onCreate creates the one graph that every activity and service graph
 * is extended from. It must have run before any of them call getObjectGraph.
 */
package com.evtania.transitnow.frankdu.dagger;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import dagger.ObjectGraph;

/**
 * Builds the application graph from AndroidAppModule and the subclass's modules, then injects the
 * application itself. Activities and services extend this graph with plus().
 */
public abstract class DaggerApplication extends Application implements Injector {
    /**
     * Null until onCreate has run.
     */
    private ObjectGraph mObjectGraph;

    protected abstract List<Object> getAppModules();

    @Override
    public void onCreate() {
        super.onCreate();

        List<Object> modules = new ArrayList<>();
        modules.add(new AndroidAppModule(this));
        modules.addAll(getAppModules());
        mObjectGraph = ObjectGraph.create(modules.toArray());
        // The application is injected last, so its fields are set only after the whole graph
        // exists.
        mObjectGraph.inject(this);
    }

    @Override
    public ObjectGraph getObjectGraph() {
        return mObjectGraph;
    }

    @Override
    public void inject(Object object) {
        mObjectGraph.inject(object);
    }
}
