/*
 * Starts route-configuration persistence off the main thread. Each call launches a new
 * PathPersisterAsyncTask with the stored persister and config, returns at once and reports no
 * outcome.
 */
package com.evtania.transitnow.activity.stopdetails.map.paths;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.nextbusdata.persistence.realm.NextbusRealmPersisterImpl;

public class RouteConfigPathPersisterUI {

    private final NextbusRealmPersisterImpl nextbusPersister;
    private final AppConfig appConfig;

    public RouteConfigPathPersisterUI(NextbusRealmPersisterImpl nextbusPersister, AppConfig appConfig) {
        this.nextbusPersister = nextbusPersister;
        this.appConfig = appConfig;
    }

    public void persistRouteConfigWithPaths(String routeTag) {
        new PathPersisterAsyncTask(nextbusPersister, appConfig).execute(routeTag);
    }

}
