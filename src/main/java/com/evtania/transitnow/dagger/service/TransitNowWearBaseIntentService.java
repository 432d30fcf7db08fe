package com.evtania.transitnow.dagger.service;

import com.evtania.transitnow.frankdu.dagger.BaseIntentService;

public abstract class TransitNowWearBaseIntentService extends BaseIntentService {

    public TransitNowWearBaseIntentService(final String name) {
        super(name);
    }

    /**
     * Only the watch's PredictionNotificationMessengerService extends this, so it gets the watch module.
     */
    @Override
    protected Object[] getServiceModules() {
        return new Object[]{new WearServiceScopeModule()};
    }

}
