package com.evtania.transitnow.dagger.service;

import com.evtania.transitnow.frankdu.dagger.BaseIntentService;

public abstract class TransitNowWearBaseIntentService extends BaseIntentService {

    public TransitNowWearBaseIntentService(final String name) {
        super(name);
    }

    /**
     * Every subclass supplies a ServiceScopeModule bound to itself as its service module.
     */
    @Override
    protected Object[] getServiceModules() {
        return new Object[]{new ServiceScopeModule(this)};
    }

}
