/*
 * Gives DaggerApplication a list holding one new ApplicationScopeModule, the only module this
 * application adds to its object graph.
 */
package com.evtania.transitnow.dagger.application;

import com.evtania.transitnow.frankdu.dagger.DaggerApplication;

import java.util.Collections;
import java.util.List;

public class TransitNowWearApplication extends DaggerApplication {

    @Override
    protected List<Object> getAppModules() {
        // singletonList returns a fixed one-element list, and the cast makes it a List<Object>
        // instead of a List<ApplicationScopeModule>.
        return Collections.singletonList((Object) new ApplicationScopeModule());
    }

}
