/*
 * Holds one transit stop as plain String fields plus a list of direction tags, with getters,
 * setters and the NextbusEntity accessors. Coordinates are kept as text and parsed only when asked
 * for. The display title prefers the short title over the full one.
 */
package com.evtania.transitnow.wearcommunication.dto.nextbusmodels;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.parceler.Parcel;

/**
 * A stop sent to the wear side. StopDTO$$Parcelable reads and writes the fields directly, so they
 * must stay visible within the package. Directions are referenced by tag into NextbusDataMap.
 */
@Parcel
public class StopDTO implements NextbusEntity {

  String tag;
  String title;
  String shortTitle;
  String stopId;
  String routeTag;
  String lat;
  String lon;
  /**
   * Stored and returned by reference. getDirectionTags hands out this same list, so a caller that
   * changes it also changes the stop.
   */
  List<String> directionTags;

  public List<String> getDirectionTags() {
    return directionTags;
  }

  public String getLat() {
    return lat;
  }

  /**
   * lat as a number; throws NumberFormatException when it is missing or not a number.
   */
  public double getLatitude() {
    return Double.parseDouble(lat);
  }

  public String getLon() {
    return lon;
  }

  /**
   * Parses lon the same way getLatitude parses lat, and fails the same way when lon is null or not
   * numeric.
   */
  public double getLongitude() {
    return Double.parseDouble(lon);
  }

  public String getRouteTag() {
    return routeTag;
  }

  public String getShortTitle() {
    return shortTitle;
  }

  public String getStopId() {
    return stopId;
  }

  @Override
  public String getTag() {
    return tag;
  }

  @Override
  public String getTitle() {
    return title;
  }

  /**
   * The short title when there is one, otherwise the title.
   */
  @Override
  public String getTitleForDisplay() {
    // isNotBlank treats null, empty and whitespace-only short titles alike. For example, a
    // shortTitle of "  " falls back to title.
    return StringUtils.isNotBlank(shortTitle) ? shortTitle : title;
  }

  public void setDirectionTags(List<String> directionTags) {
    this.directionTags = directionTags;
  }

  public void setLat(String lat) {
    this.lat = lat;
  }

  public void setLon(String lon) {
    this.lon = lon;
  }

  public void setRouteTag(String routeTag) {
    this.routeTag = routeTag;
  }

  public void setShortTitle(String shortTitle) {
    this.shortTitle = shortTitle;
  }

  public void setStopId(String stopId) {
    this.stopId = stopId;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
