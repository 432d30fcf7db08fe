/*
 * Developer tools that print transit data to the debug log. explore walks every agency from the
 * remote API, samples one stop per agency and reverse-geocodes it to log the region and city each
 * agency serves. extractAllRouteConfigs and extractRouteConfig instead read the configured agency
 * from the local API and dump each route's fields, stops and directions as plain text, one value
 * per line.
 */
package com.evtania.transitnow.util.devtools;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.location.UserGeocoder;
import com.evtania.transitnow.nextbusdata.api.NextbusAPIException;
import com.evtania.transitnow.nextbusdata.api.RouteConfigDetailLevel;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusRemoteAPI;
import com.evtania.transitnow.nextbusdata.domain.models.Agency;
import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.Route;
import com.evtania.transitnow.nextbusdata.domain.models.RouteSimple;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.util.Logg;

import java.util.List;

public class CityToAgencyExplorer {

	private static final String TAG = "CityToAgencyExplorer";

	private final NextbusRemoteAPI nextbusRemoteAPI;
	private final UserGeocoder userGeocoder;

	private final AppConfig appConfig;

	private final NextbusLocalAPIFactory nextbusLocalAPIFactory;

	public CityToAgencyExplorer(UserGeocoder userGeocoder, NextbusRemoteAPI nextbusRemoteAPI, NextbusLocalAPIFactory nextbusLocalAPIFactory, AppConfig appConfig) {
		this.userGeocoder = userGeocoder;
		this.nextbusRemoteAPI = nextbusRemoteAPI;
		this.nextbusLocalAPIFactory = nextbusLocalAPIFactory;
		this.appConfig = appConfig;
	}

	public void explore() {
		try {
			// A NextbusAPIException on any request ends the whole walk, so agencies after the
			// failing one are not logged. Each agency needs at least one route, and its first
			// route needs at least two stops, because get(0) and get(1) are not guarded.
			for (Agency agency : nextbusRemoteAPI.getBodyAgencyList().getAgencyList()) {
				String agencyTag = agency.getTag();
				List<RouteSimple> routes = nextbusRemoteAPI.getBodyRouteList(agencyTag).getRoutes();
				RouteSimple route = routes.get(0);

				Route routeConfig = nextbusRemoteAPI.getBodyRouteConfig(agencyTag, route.getTag(), RouteConfigDetailLevel.ROUTES_STOPS, false).getRoute();
				// Index 1 takes the route's second stop.
				Stop stop = routeConfig.getStops().get(1);

				// Stop coordinates are strings and are parsed here. The same lookup runs twice,
				// once for the admin area and once for the locality, and the logged line reads
				// agencyTag,adminArea,locality.
				Logg.d(TAG, String.format("%s,%s,%s", agencyTag, userGeocoder.getAddressWithLatLon(Double.parseDouble(stop.getLat()), Double.parseDouble(stop.getLon())).getAdminArea(), userGeocoder.getAddressWithLatLon(Double.parseDouble(stop.getLat()), Double.parseDouble(stop.getLon())).getLocality()));


			}
		} catch (NextbusAPIException e) {
			Logg.e(TAG, "io exception");
		}
	}

	public void extractAllRouteConfigs() {
		// Used only for the route list; each route's dump opens its own local API inside
		// extractRouteConfig and releases it there.
		NextbusLocalAPI nextbusLocalAPI = nextbusLocalAPIFactory.provideNextbusLocalAPI();

		StringBuilder text = new StringBuilder();

		try {
			List<RouteSimple> routes = nextbusLocalAPI.getBodyRouteList(appConfig.getAgencyTag()).getRoutes();
			for (RouteSimple route : routes) {
				text.append(extractRouteConfig(route.getTag()));
				// An extra newline separates one route's block from the next.
				text.append("\n");
			}
		} catch (NextbusAPIException e) {
			// Log whatever was collected so far
		}

		Logg.d("AllCityToAgencyExplorer", text.toString());
	}

	public String extractRouteConfig(String routeTag) {
		String text = "";

		NextbusLocalAPI nextbusLocalAPI = nextbusLocalAPIFactory.provideNextbusLocalAPI();

		try {
			// ROUTES_STOPS_DIRECTIONS is requested so that both the stops loop and the directions
			// loop below have data.
			Route routeConfig = nextbusLocalAPI.getBodyRouteConfig(appConfig.getAgencyTag(), routeTag, RouteConfigDetailLevel.ROUTES_STOPS_DIRECTIONS, false).getRoute();

			text += routeConfig.getId() + "\n";
			text += routeConfig.getLatMax() + "\n";
			text += routeConfig.getLatMin() + "\n";
			text += routeConfig.getLonMax() + "\n";
			text += routeConfig.getLonMin() + "\n";
			text += routeConfig.getOppositeColor() + "\n";
			text += routeConfig.getShortTitle() + "\n";
			text += routeConfig.getTag() + "\n";
			text += routeConfig.getTitle() + "\n";

			for (Stop stop : routeConfig.getStops()) {
				text += stop.getId() + "\n";
				text += stop.getLat() + "\n";
				text += stop.getLon() + "\n";
				text += stop.getShortTitle() + "\n";
				text += stop.getStopId() + "\n";
				text += stop.getTag() + "\n";
				text += stop.getTitle() + "\n";
				text += stop.getBranches() + "\n";
			}

			for (Direction direction : routeConfig.getDirections()) {
				text += direction.getId() + "\n";
				text += direction.getName() + "\n";
				text += direction.getRouteTag() + "\n";
				text += direction.getTag() + "\n";
				text += direction.getTitle() + "\n";
				text += direction.getUseForUI() + "\n";

				// Direction stop ids are joined with dots and no trailing newline, so stops 5 and
				// 7 read "5.7." and the next direction's id follows directly after.
				for (Stop stop : direction.getStops()) {
					text  += stop.getId() + ".";
				}
			}

			// Logged only when every request succeeds; on NextbusAPIException the partial text is
			// returned without being logged.
			Logg.d(TAG, text);
		} catch (NextbusAPIException e) {
			// Return whatever was collected so far
		} finally {
			// finally releases the local API on success and failure alike.
			nextbusLocalAPI.cleanUp();
		}

		return text;
	}

}
