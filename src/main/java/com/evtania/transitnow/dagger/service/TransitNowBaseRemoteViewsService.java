/*
 * Remote-views service base that supplies a ServiceScopeModule built from itself. Its onCreate
 * stops a failed application cast from ending the service.
 */
package com.evtania.transitnow.dagger.service;

import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.frankdu.dagger.BaseRemoteViewsService;

public abstract class TransitNowBaseRemoteViewsService extends BaseRemoteViewsService {
	@Override
	protected Object[] getServiceModules() {
		return new Object[]{
				new ServiceScopeModule(this)
		};
	}


	@Override
	public void onCreate() {
		// the application object may not be a DaggerApplication
		try {
			super.onCreate();
		} catch(ClassCastException cce) {
			// Records an analytics event and logs the exception to crash reporting, then returns
			// without rethrowing.
			GoogleAnalyticsHelper.trackEventSafe("crash_application", getApplicationContext());
			CrashReporter.log(cce);
		}
	}
}
