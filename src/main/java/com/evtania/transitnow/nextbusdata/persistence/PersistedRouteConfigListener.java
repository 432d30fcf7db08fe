/*
 * Progress callbacks raised while routes download: a file progress value, or a route stored with
 * its position and total.
 */
package com.evtania.transitnow.nextbusdata.persistence;

import com.evtania.transitnow.nextbusdata.domain.models.RouteSimple;

public interface PersistedRouteConfigListener {

    void onFileProgress(final int progress);

    void onRouteDownloaded(final int routeIndexDownloaded, final RouteSimple routeDetails, final int totalRoutesToDownload);
}
