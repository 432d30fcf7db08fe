/*
 * Lets any component pass objects to its own graph without knowing what kind of component it is.
 */
package com.evtania.transitnow.frankdu.dagger;

import dagger.ObjectGraph;

/**
 * Implemented by the Application and by every injecting activity and service.
 */
public interface Injector {

    ObjectGraph getObjectGraph();

    void inject(Object object);
}
