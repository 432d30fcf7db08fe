/*
 * Declares how a Nextbus response stream is turned into a typed body container, with one method
 * for each kind of response: agency list, route list, route config, predictions and vehicle
 * locations. Each method reads from the caller's InputStream. It reports read failures as
 * IOException and content that cannot be parsed as NextbusParserException.
 */
package com.evtania.transitnow.nextbusdata.parser;

import com.evtania.transitnow.nextbusdata.api.RouteConfigDetailLevel;
import com.evtania.transitnow.nextbusdata.api.remote.NextbusInvalidRouteException;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyAgencyList;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteConfig;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteList;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyVehicleLocations;

import java.io.IOException;
import java.io.InputStream;

public interface NextbusParser {

	BodyAgencyList getBodyAgencyList(final InputStream responseEntity) 
			throws IOException, NextbusParserException;

	BodyRouteList getBodyRouteList(final InputStream responseEntity) 
			throws IOException, NextbusParserException;

	/**
	 * The requested detail level is passed in with the stream, so an implementation can choose how
	 * much of the route config to build.
	 */
	BodyRouteConfig getBodyRouteConfig(final InputStream responseEntity, final RouteConfigDetailLevel level)
			throws IOException, NextbusParserException;

	/**
	 * This is the only method here that can also throw NextbusInvalidRouteException, which is kept
	 * separate from a general parse failure.
	 */
	BodyPredictions getBodyPredictions(final InputStream responseEntity) 
			throws IOException, NextbusParserException, NextbusInvalidRouteException;

	BodyVehicleLocations parseBodyVehicleLocations(final InputStream responseEntity) 
			throws IOException, NextbusParserException;

}
