/*
 * Receives the final outcome of a full route download for an agency.
 */
package com.evtania.transitnow.nextbusdata.persistence;

public interface PersistedRoutesListener {

    void onAllRouteConfigsPersisted(String agencyTag);

    void onAllRouteConfigsPersistedFailure();
}
