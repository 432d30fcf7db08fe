/*
 * Plain data for one direction: display name, title, tags and an ordered list of stop tags, with
 * getNameForDisplay choosing which label to show. Every field is written and read directly by
 * DirectionDTO$$Parcelable.
 */
package com.evtania.transitnow.wearcommunication.dto.nextbusmodels;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.parceler.Parcel;

/**
 * A direction sent to the wear side. DirectionDTO$$Parcelable reads and writes the fields
 * directly, so they must stay visible within the package. Stops are referenced by tag.
 */
@Parcel
public class DirectionDTO {

  String name;
  String useForUI;
  String routeTag;
  String title;
  String tag;
  List<String> stops;

  public String getName() {
    return name;
  }

  /**
   * The name, such as "East", when there is one, otherwise the title.
   */
  public String getNameForDisplay() {
    // isNotBlank treats null, empty and whitespace-only names alike, so a name of "  " falls back
    // to title, which may itself be null.
    return StringUtils.isNotBlank(name) ? name : title;
  }

  public String getTag() {
    return tag;
  }

  public String getTitle() {
    return title;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setRouteTag(String routeTag) {
    this.routeTag = routeTag;
  }

  /**
   * Stores the list reference as given; later changes to it show up here and in the next parcel
   * write.
   */
  public void setStops(List<String> stops) {
    this.stops = stops;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUseForUI(String useForUI) {
    this.useForUI = useForUI;
  }
}
