package com.evtania.transitnow.dagger.service;

import com.evtania.transitnow.dagger.application.TransitNowWearApplication;
import com.evtania.transitnow.frankdu.dagger.BaseWearableListenerService;

/**
 * Each call builds a new module list: the watch module in the watch app, else the phone module
 * holding this service instance.
 */
public abstract class TransitNowWearBaseWearableListenerService extends BaseWearableListenerService {

    @Override
    protected Object[] getServiceModules() {
        return new Object[]{
                getApplication() instanceof TransitNowWearApplication ? new WearServiceScopeModule() : new ServiceScopeModule(this)
        };
    }
}
