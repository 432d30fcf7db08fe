/*
 * Holds the choices made so far while picking a stop: the route tag and title, the direction tag
 * or name and title, the stop tag, the picked item type, and which picking step is current. It is
 * a plain mutable holder and enforces nothing about which fields are filled for a given state, so
 * callers decide what to set and read. Direction and picked-type accessors are package-private,
 * while route, stop and state accessors are public.
 */
package com.evtania.transitnow.activity.stops.search;

import com.evtania.transitnow.uicommon.genericpicker.GenericPickerListItem;
import com.evtania.transitnow.util.Logg;

public class StopPickerSelection {
	public enum State {
		ROUTE,
		DIRECTION,
		STOP,
		SUBWAY_STATION
	}

	private GenericPickerListItem.PickedType pickedType;
	private String directionTagOrName;
	private String directionTitle;


	private String routeTag;
	private String routeTitle;
	/**
	 * The only constructor replaces this default with its argument.
	 */
	private State state = State.ROUTE;
	private String stopTag;

	StopPickerSelection(State state) {
		this.state = state;
	}

	String getDirectionTagOrName() {
		return directionTagOrName;
	}

	String getDirectionTitle() {
		return directionTitle;
	}

	GenericPickerListItem.PickedType getPickedType() {
		return pickedType;
	}

	public String getRouteTag() {
		return routeTag;
	}

	public String getRouteTitle() {
		return routeTitle;
	}

	public State getState() {
		return state;
	}

	public String getStopTag() {
		return stopTag;
	}

	/**
	 * Logs the four string fields under the StopPickerDialog tag; state and picked type are not
	 * included.
	 */
	void logSelection() {
		Logg.d("StopPickerDialog", String.format("routeTag %s, stopTag %s, directionTitle %s, directionTagOrName %s", routeTag, stopTag, directionTitle, directionTagOrName));
	}

	void setDirectionTagOrName(String directionTagOrName) {
		this.directionTagOrName = directionTagOrName;
	}

	void setDirectionTitle(String directionTitle) {
		this.directionTitle = directionTitle;
	}

	void setPickedType(GenericPickerListItem.PickedType pickedType) {
		this.pickedType = pickedType;
	}

	public void setRouteTag(String routeTag) {
		this.routeTag = routeTag;
	}

	public void setRouteTitle(String routeTitle) {
		this.routeTitle = routeTitle;
	}

	public void setState(State state) {
		this.state = state;
	}

	public void setStopTag(String stopTag) {
		this.stopTag = stopTag;
	}
}
