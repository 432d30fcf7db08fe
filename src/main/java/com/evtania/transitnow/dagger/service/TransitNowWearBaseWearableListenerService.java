package com.evtania.transitnow.dagger.service;

import com.evtania.transitnow.frankdu.dagger.BaseWearableListenerService;

/**
 * Each call builds a new module list holding this service instance.
 */
public abstract class TransitNowWearBaseWearableListenerService extends BaseWearableListenerService {

    @Override
    protected Object[] getServiceModules() {
        return new Object[]{
                new ServiceScopeModule(this)
        };
    }
}
