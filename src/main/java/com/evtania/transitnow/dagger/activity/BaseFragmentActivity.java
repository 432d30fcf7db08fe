package com.evtania.transitnow.dagger.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.evtania.transitnow.frankdu.dagger.DaggerApplication;
import com.evtania.transitnow.frankdu.dagger.Injector;

import dagger.ObjectGraph;

/**
 * An {@linkplain FragmentActivity} that can inject fields in {@linkplain android.app.Fragment}s
 * that it contains as well as any other POJO. In order to inject into {@linkplain android.app.Activity}
 * instances please override {@linkplain #onCreate(android.os.Bundle)} and call
 * {@linkplain #inject(Object)}.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements Injector {
    private ObjectGraph mActivityGraph;

    protected abstract Object[] getActivityModules();

    @Override
    public ObjectGraph getObjectGraph() {
        return mActivityGraph;
    }

    /*
    * Delegate to Activity.findViewById(int) with casting for object injection.
    *
    * @param id The ID of the view to retrieve.
    */
    @SuppressWarnings("UnusedDeclaration")
    protected <T> T getView(int id) {
        return (T) findViewById(id);
    }

    /**
     * Only valid between onCreate and onDestroy. Outside that window mActivityGraph is null.
     */
    @Override public void inject(Object object) {
        mActivityGraph.inject(object);
    }

    /**
     * The graph is built before super.onCreate so that restored fragments can inject during it. An
     * Application that is not a DaggerApplication throws ClassCastException here.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        DaggerApplication application = (DaggerApplication) getApplication();
        mActivityGraph = application.getObjectGraph().plus(getActivityModules());
        mActivityGraph.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mActivityGraph = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
