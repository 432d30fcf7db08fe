/*
 * Supplies raw input streams for one route's configuration or an agency's route list, with I/O
 * failures surfacing as IOException.
 */
package com.evtania.transitnow.nextbusdata.api;

import java.io.IOException;
import java.io.InputStream;

public interface NextbusInputHelper {
    InputStream getRouteConfig(String agencyTag, String routeTag, boolean returnPredictions) throws IOException;

    InputStream getRouteList(String agencyTag) throws IOException;
}
