/*
 * Abstract intent service base that supplies a new ServiceScopeModule, built from the service
 * itself, as its service-scope module.
 */
package com.evtania.transitnow.dagger.service;

import com.evtania.transitnow.frankdu.dagger.BaseIntentService;

public abstract class TransitNowBaseIntentService extends BaseIntentService {

	public TransitNowBaseIntentService(String name) {
		super(name);
	}

	@Override
	protected Object[] getServiceModules() {
		return new Object[]{
				new ServiceScopeModule(this)
		};
	}
}
