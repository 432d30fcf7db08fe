/*
 * Plain holder for one stop-and-route entry in a stop list, with all eight values kept as strings,
 * any of which may be null. WearStopListItemDTO$$Parcelable sets the package-private fields
 * directly on a no-argument instance. Code that builds an item uses newInstance and the chained
 * setters.
 */
package com.evtania.transitnow.wearcommunication.dto.v2;

import org.parceler.Parcel;

@Parcel
public class WearStopListItemDTO {

	String routeTag;
	String stopTag;
	String routeTitle;
	String stopId;
	String directionTitle;
	String directionName;
	String predictions;
	String stopTitle;

	/**
	 * Same as the implicit constructor, but it lets a whole build stay one expression.
	 */
	public static WearStopListItemDTO newInstance() {
		return new WearStopListItemDTO();
	}

	public String getDirectionName() {
		return directionName;
	}

	public String getDirectionTitle() {
		return directionTitle;
	}

	public String getPredictions() {
		return predictions;
	}

	public String getRouteTag() {
		return routeTag;
	}

	public String getRouteTitle() {
		return routeTitle;
	}

	public String getStopId() {
		return stopId;
	}

	public String getStopTag() {
		return stopTag;
	}

	public String getStopTitle() {
		return stopTitle;
	}

	/**
	 * Each setter returns this so calls chain. For example,
	 * newInstance().setRouteTag("7").setStopTag("1234").setStopId("5678") yields one item with
	 * three fields set and the other five null.
	 */
	public WearStopListItemDTO setDirectionName(String directionName) {
		this.directionName = directionName;
		return this;
	}

	public WearStopListItemDTO setDirectionTitle(String directionTitle) {
		this.directionTitle = directionTitle;
		return this;
	}

	public WearStopListItemDTO setPredictions(String predictions) {
		this.predictions = predictions;
		return this;
	}

	public WearStopListItemDTO setRouteTag(String routeTag) {
		this.routeTag = routeTag;
		return this;
	}

	public WearStopListItemDTO setRouteTitle(String routeTitle) {
		this.routeTitle = routeTitle;
		return this;
	}

	public WearStopListItemDTO setStopId(String stopId) {
		this.stopId = stopId;
		return this;
	}

	public WearStopListItemDTO setStopTag(String stopTag) {
		this.stopTag = stopTag;
		return this;
	}

	public WearStopListItemDTO setStopTitle(String stopTitle) {
		this.stopTitle = stopTitle;
		return this;
	}
}
