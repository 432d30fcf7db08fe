/*
 * Puts one Activity into the activity-level object graph, both as Activity and as the
 * ForActivity-qualified Context, so that StopsActivity and BaseStopsActivity can receive them, on
 * top of the graph built from ApplicationScopeModule.
 */
package com.evtania.transitnow.dagger.activity;

import android.app.Activity;
import android.content.Context;

import com.evtania.transitnow.activity.BaseStopsActivity;
import com.evtania.transitnow.activity.StopsActivity;
import com.evtania.transitnow.dagger.application.ApplicationScopeModule;
import com.evtania.transitnow.frankdu.dagger.ForActivity;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(injects = {StopsActivity.class, BaseStopsActivity.class}, complete = true, library = true, addsTo = ApplicationScopeModule.class)
public class ActivityScopeModule {
    // Both providers return this same reference, so both keys give one object for the life of the
    // graph.
    private final Activity mActivity;

    public ActivityScopeModule(Activity activity) {
        this.mActivity = activity;
    }

    @Provides
    @Singleton
    @ForActivity
    Context provideActivityContext() {
        return mActivity;
    }

    @Provides
    @Singleton
    Activity provideActivity() {
        return mActivity;
    }

}
