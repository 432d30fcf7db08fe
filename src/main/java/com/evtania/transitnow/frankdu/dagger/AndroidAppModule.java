/*
 * Dagger 1 module that keeps the Application passed at construction and exposes it as the
 * qualified application Context singleton.
 */
package com.evtania.transitnow.frankdu.dagger;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Root of both application graphs: supplies the @ForApplication Context that the app modules
 * (addsTo = AndroidAppModule) request.
 */
@Module(library = true)
public class AndroidAppModule {
    /**
     * Returned as the Context, so injected objects receive the application-wide Context rather
     * than an activity's.
     */
    private final Application application;

    public AndroidAppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    @ForApplication
    Context provideApplicationContext() {
        return application;
    }
}
