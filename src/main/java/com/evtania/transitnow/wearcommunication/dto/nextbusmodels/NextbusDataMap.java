/*
 * Indexes routes and directions by tag and stops by stop tag joined to route tag, so other objects
 * can hold plain tags and resolve them here. The add methods replace any entry with the same key.
 * The batch lookups return one result per input tag, in input order, with null for an unknown tag.
 */
package com.evtania.transitnow.wearcommunication.dto.nextbusmodels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

@Parcel
public class NextbusDataMap {

  public NextbusDataMap() {

  }

  Map<String, RouteDTO> routeTagToRouteDTO = new HashMap<>();

  Map<String, DirectionDTO> directionTagToDirectionDTO = new HashMap<>();

  Map<String, StopDTO> stopKeyToStopDTO = new HashMap<>();

  /**
   * The key is plain concatenation: stop "12" on route "N" becomes "12N". Both overloads must
   * build it the same way so getStop finds what addStop stored.
   */
  private String createStopKey(StopDTO stopDTO) {
    return stopDTO.getTag() + stopDTO.getRouteTag();
  }

  private String createStopKey(String stopTag, String routeTag) {
    return stopTag + routeTag;
  }

  public void addDirection(DirectionDTO directionDTO) {
    directionTagToDirectionDTO.put(directionDTO.getTag(), directionDTO);
  }

  public void addRoute(RouteDTO routeDTO) {
    routeTagToRouteDTO.put(routeDTO.getTag(), routeDTO);
  }

  public void addStop(StopDTO stopDTO) {
    stopKeyToStopDTO.put(createStopKey(stopDTO), stopDTO);
  }

  public DirectionDTO getDirection(String tag) {
    return directionTagToDirectionDTO.get(tag);
  }

  public List<DirectionDTO> getDirections(List<String> tags) {
    List<DirectionDTO> directionDTOS = new ArrayList<>();
    for (String currentTag : tags) {
      directionDTOS.add(getDirection(currentTag));
    }
    return directionDTOS;
  }

  public RouteDTO getRoute(String tag) {
    return routeTagToRouteDTO.get(tag);
  }

  public List<RouteDTO> getRoutes(List<String> tags) {
    List<RouteDTO> routeDTOS = new ArrayList<>();
    for (String currentTag : tags) {
      routeDTOS.add(getRoute(currentTag));
    }
    return routeDTOS;
  }

  public StopDTO getStop(String stopTag, String routeTag) {
    return stopKeyToStopDTO.get(createStopKey(stopTag, routeTag));
  }

  /**
   * Every stop tag is looked up under the single routeTag given.
   */
  public List<StopDTO> getStops(List<String> stopTags, String routeTag) {
    List<StopDTO> stopDTOS = new ArrayList<>();
    for (String currentStopTag : stopTags) {
      stopDTOS.add(getStop(currentStopTag, routeTag));
    }
    return stopDTOS;
  }

  /**
   * True only when routes, directions and stops each hold at least one entry.
   */
  public boolean hasData() {
    return !this.routeTagToRouteDTO.isEmpty()
        && !this.directionTagToDirectionDTO.isEmpty()
        && !this.stopKeyToStopDTO.isEmpty();
  }
}
