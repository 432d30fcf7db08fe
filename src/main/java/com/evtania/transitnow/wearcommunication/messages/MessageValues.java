/*
 * Carries the values parsed from one watch message; isRealtime and minutesForTimer are boxed so
 * that null can mean the message did not carry them.
 */
package com.evtania.transitnow.wearcommunication.messages;

public class MessageValues {
	private String stopId;
	private String stopTag;
	private String routeTag;
	/**
	 * MessageDeserializer sets at most one of isRealtime and minutesForTimer, chosen by the
	 * message key.
	 */
	private Boolean isRealtime;
	private Integer minutesForTimer;
	/**
	 * Being primitive, it reads false until setMaximizeVolume is called, and MessageDeserializer
	 * never calls it.
	 */
	private boolean maximizeVolume;
	
	public Boolean getIsRealtime() {
		return isRealtime;
	}
	public Integer getMinutesForTimer() {
		return minutesForTimer;
	}
	public String getRouteTag() {
		return routeTag;
	}
	public String getStopId() {
		return stopId;
	}
	public String getStopTag() {
		return stopTag;
	}	
	public boolean isMaximizeVolume() {
		return maximizeVolume;
	}
	public void setIsRealtime(Boolean isRealtime) {
		this.isRealtime = isRealtime;
	}
	public void setMaximizeVolume(boolean maximizeVolume) {
		this.maximizeVolume = maximizeVolume;
	}
	public void setMinutesForTimer(Integer minutesForTimer) {
		this.minutesForTimer = minutesForTimer;
	}
	public void setRouteTag(String routeTag) {
		this.routeTag = routeTag;
	}
	public void setStopId(String stopId) {
		this.stopId = stopId;
	}
	public void setStopTag(String stopTag) {
		this.stopTag = stopTag;
	}
	
}
