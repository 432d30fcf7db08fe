/*
 * Job intent service base whose graph adds a fresh ServiceScopeModule built from the service
 * itself.
 */
package com.evtania.transitnow.dagger.service;

public abstract class TransitNowBaseJobIntentService extends BaseJobIntentService {
	@Override
	protected Object[] getServiceModules() {
		return new Object[]{
				new ServiceScopeModule(this)
		};
	}
}
