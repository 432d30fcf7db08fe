/*
 * Declares the application-wide objects for the wear app. A factory for Google API clients and the
 * app configuration are both built from the application Context. The phone messenger helper, the
 * phone messenger and the stop deserializer are built from those. Every provider is @Singleton, so
 * each object is created at most once per graph and shared by all injection points, including
 * those of the activity graph added on top.
 */
package com.evtania.transitnow.dagger.application;

import android.content.Context;

import com.evtania.transitnow.frankdu.dagger.AndroidAppModule;
import com.evtania.transitnow.frankdu.dagger.ForApplication;
import com.evtania.transitnow.nextbusdata.AppConfig;
import com.evtania.transitnow.nextbusdata.StopDeserializer;
import com.evtania.transitnow.wearcommunication.GoogleApiClientWearFactory;
import com.evtania.transitnow.wearcommunication.messages.ToPhoneMessenger;
import com.evtania.transitnow.wearcommunication.messages.ToPhoneMessengerHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * addsTo = AndroidAppModule means the ForApplication Context must come from that module's graph,
 * and complete = true makes the graph check fail if it does not.
 */
@Module(injects = {TransitNowWearApplication.class},
        complete = true,
        library = true,
        addsTo = AndroidAppModule.class)
public class ApplicationScopeModule {

    @Singleton
    @Provides
    GoogleApiClientWearFactory provideGoogleApiClientWearFactory(@ForApplication Context context) {
        return new GoogleApiClientWearFactory(context);
    }

    @Singleton
    @Provides
    ToPhoneMessengerHelper providePhoneMessageSenderHelper(GoogleApiClientWearFactory googleApiClientWearFactory) {
        return new ToPhoneMessengerHelper(googleApiClientWearFactory);
    }

    @Singleton
    @Provides
    ToPhoneMessenger providePhoneMessageSenderUI(ToPhoneMessengerHelper helper, GoogleApiClientWearFactory googleApiClientWearFactory) {
        return new ToPhoneMessenger(helper, googleApiClientWearFactory);
    }

    @Singleton
    @Provides
    StopDeserializer provideStopDeserializer(AppConfig appConfig) {
        return new StopDeserializer(appConfig);
    }

    @Singleton
    @Provides
    AppConfig provideAppConfig(@ForApplication Context context) {
        return new AppConfig(context);
    }

}
