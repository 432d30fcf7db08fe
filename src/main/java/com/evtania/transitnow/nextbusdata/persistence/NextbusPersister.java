/*
 * Contract between the download UI and local storage: implementations fetch an agency's route data
 * and save it, either in bulk with per-route progress callbacks or one route at a time, and can
 * remove stored route configs.
 */
package com.evtania.transitnow.nextbusdata.persistence;

import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteList;

public interface NextbusPersister {

    Boolean persistAllRouteConfigs(String agencyTag, final PersistedRouteConfigListener onDownloadRouteListener, boolean withCleanse) throws NextbusPersistException, NextbusAPIException;

    void persistRouteConfig(String agencyTag, String routeTag, boolean isRefresh) throws NextbusPersistException;

    void persistRouteConfigWithDeletion(String agencyTag, String routeTag, boolean isRefresh) throws NextbusPersistException;

    void persistRouteList(BodyRouteList routeList);

    void deleteRouteConfig(String agencyTag, String routeTag);
}
