/*
 * Plain data for one route sent to the wear side: titles, colours, a bounding box as text, and the
 * tags of its directions and stops. Only directions, stopTags and tag can be read back through
 * getters; the other fields are filled by setters and read directly by RouteDTO$$Parcelable.
 */
package com.evtania.transitnow.wearcommunication.dto.nextbusmodels;

import java.util.List;

import org.parceler.Parcel;

/**
 * A route sent to the wear side. RouteDTO$$Parcelable reads and writes the fields directly, so
 * they must stay visible within the package. Directions and stops are referenced by tag.
 */
@Parcel
public class RouteDTO {

  String title;
  String shortTitle;
  String tag;
  String color;
  String oppositeColor;
  String latMax;
  String latMin;
  String lonMax;
  String lonMin;
  List<String> directions;
  List<String> stopTags;

  /**
   * Returns the stored list itself, so a caller's changes alter this DTO.
   */
  public List<String> getDirections() {
    return directions;
  }

  public List<String> getStopTags() {
    return stopTags;
  }

  public String getTag() {
    return tag;
  }

  public void setColor(String color) {
    this.color = color;
  }

  /**
   * Stores the reference as given, null included; a null list crosses the parcel as null, an empty
   * one as an empty list.
   */
  public void setDirections(List<String> directions) {
    this.directions = directions;
  }

  public void setLatMax(String latMax) {
    this.latMax = latMax;
  }

  public void setLatMin(String latMin) {
    this.latMin = latMin;
  }

  public void setLonMax(String lonMax) {
    this.lonMax = lonMax;
  }

  public void setLonMin(String lonMin) {
    this.lonMin = lonMin;
  }

  public void setOppositeColor(String oppositeColor) {
    this.oppositeColor = oppositeColor;
  }

  public void setShortTitle(String shortTitle) {
    this.shortTitle = shortTitle;
  }

  /**
   * Keeps the given list, not a copy; the same holds for setDirections.
   */
  public void setStopTags(List<String> stopTags) {
    this.stopTags = stopTags;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
