/*
 * Dagger 1 module that adds the watch services' scope on top of the application graph. It lets the
 * two listed services be injected and gives them a single PredictionNotificationWearLauncher built
 * from the application Context.
 */
package com.evtania.transitnow.dagger.service;

import android.content.Context;

import com.evtania.transitnow.dagger.application.ApplicationScopeModule;
import com.evtania.transitnow.frankdu.dagger.ForApplication;
import com.evtania.transitnow.predictions.PredictionNotificationWearLauncher;
import com.evtania.transitnow.service.PredictionNotificationMessengerService;
import com.evtania.transitnow.service.TransitNowWearWearableListenerService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Service scope of the watch app; the watch counterpart of ServiceScopeModule.
 */
@Module(injects = {TransitNowWearWearableListenerService.class, PredictionNotificationMessengerService.class},
        complete = true,
        library = true,
        addsTo = ApplicationScopeModule.class)
public class WearServiceScopeModule {

    // One launcher per graph this module is added to, built on the first request.
    @Singleton
    @Provides
    PredictionNotificationWearLauncher providePredictionNotificationWearLauncher(@ForApplication Context context) {
        return new PredictionNotificationWearLauncher(context);
    }

}
