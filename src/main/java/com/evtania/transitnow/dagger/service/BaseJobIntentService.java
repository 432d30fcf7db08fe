/*
 * Gives each job intent service its own Dagger object graph. onCreate extends the application's
 * graph with the modules a subclass returns from getServiceModules, then injects the service
 * itself, and onDestroy drops the graph.
 */
package com.evtania.transitnow.dagger.service;

import androidx.core.app.FixedJobIntentService;

import com.evtania.transitnow.frankdu.dagger.DaggerApplication;
import com.evtania.transitnow.frankdu.dagger.Injector;
import com.evtania.transitnow.util.Logg;

import dagger.ObjectGraph;

public abstract class BaseJobIntentService extends FixedJobIntentService implements Injector {
	private static String TAG = "BaseIntentService";

	/**
	 * Set in onCreate and cleared in onDestroy; inject and getObjectGraph both read it.
	 */
	private ObjectGraph mServiceGraph;

	@Override
	public ObjectGraph getObjectGraph() {
		return mServiceGraph;
	}

	protected abstract Object[] getServiceModules();

	@SuppressWarnings("unused")
	@Override
	public void inject(Object object) {
		mServiceGraph.inject(object);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		try {
            ObjectGraph appGraph = ((DaggerApplication) getApplication()).getObjectGraph();
            
            // Create the service's object graph.
            mServiceGraph = appGraph.plus(getServiceModules());
		}
        catch (ClassCastException cce) {
            // A failed cast means the application is not a DaggerApplication, so no graph is
            // built, inject is skipped and getObjectGraph returns null.
            Logg.e(TAG, cce.getMessage() == null ? "" : cce.getMessage());
			Logg.e(TAG, "application object is null");
			super.onCreate();
			return;
		}

		// Runs only once the graph exists, so injected fields are filled before the service
		// handles work.
		inject(this);
	}

	@Override
	public void onDestroy() {
		mServiceGraph = null;
		super.onDestroy();
	}
}
