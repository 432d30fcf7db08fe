/*
 * Holds a list of stops, an agency tag and a NextbusDataMap that resolves the routes, directions
 * and stops those entries refer to by tag, and answers route and direction queries over them. Each
 * query turns a stop's route tag and direction tags into RouteDTO and DirectionDTO objects through
 * the map, and tag and name matching ignores case. The "closest" queries return the first match in
 * stops order. The list queries take that match's route and return every stop on it that shares
 * the direction.
 */
package com.evtania.transitnow.wearcommunication.dto;

import com.evtania.transitnow.wearcommunication.dto.nextbusmodels.DirectionDTO;
import com.evtania.transitnow.wearcommunication.dto.nextbusmodels.NextbusDataMap;
import com.evtania.transitnow.wearcommunication.dto.nextbusmodels.RouteDTO;
import com.evtania.transitnow.wearcommunication.dto.nextbusmodels.StopDTO;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.parceler.Parcel;

@Parcel
public class StopListDTO {

  /**
   * Package-private so the Parceler wrapper can read and set the fields directly; stops may be
   * null.
   */
  List<StopDTO> stops;
  NextbusDataMap nextbusDataMap;
  String agencyTag;

  public StopListDTO() {
  }

  public StopListDTO(List<StopDTO> stops, NextbusDataMap nextbusDataMap, String agencyTag) {
    this.stops = stops;
    this.nextbusDataMap = nextbusDataMap;
    this.agencyTag = agencyTag;
  }

  /**
   * True when any of the stop's resolved directions has a name equal to directionName, ignoring
   * case; directions without a name are skipped.
   */
  private boolean stopHasSameDirectionName(String directionName, StopDTO stopDTO) {
    List<DirectionDTO> directions = this.nextbusDataMap.getDirections(stopDTO.getDirectionTags());
    if (directions != null) {
      for (DirectionDTO directionDTO : directions) {
        if (directionDTO.getName() != null && directionDTO.getName().equalsIgnoreCase(directionName)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Same check as above, but on direction tags instead of names.
   */
  private boolean stopHasSameDirectionTag(String directionTag, StopDTO stopDTO) {
    List<DirectionDTO> directions = this.nextbusDataMap.getDirections(stopDTO.getDirectionTags());
    if (directions != null) {
      for (DirectionDTO directionDTO : directions) {
        if (directionDTO.getTag() != null && directionDTO.getTag().equalsIgnoreCase(directionTag)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Compares the tag of the route the map holds for the stop's route tag, so the stop's route tag
   * must be registered in nextbusDataMap.
   */
  private boolean stopHasSameRouteTag(String routeTag, StopDTO stopDTO) {
    String currentRouteTag = stopDTO.getRouteTag();
    RouteDTO currentRoute = this.nextbusDataMap.getRoute(currentRouteTag);
    return currentRoute.getTag().equalsIgnoreCase(routeTag);
  }

  public String getAgencyTag() {
    return agencyTag;
  }

  /**
   * Scans stops in list order and returns the first stop on the given route whose direction name
   * matches, or null when none does or stops is null.
   */
  public StopDTO getClosestStopWithDirectionName(String routeTag, String directionName) {
    if (stops != null) {
      for (StopDTO stop : this.stops) {
        if (stopHasSameRouteTag(routeTag, stop) && stopHasSameDirectionName(directionName, stop)) {
          return stop;
        }
      }
    }
    return null;
  }

  public StopDTO getClosestStopWithDirectionTag(String routeTag, String directionTag) {
    if (stops != null) {
      for (StopDTO stop : this.stops) {
        if (stopHasSameRouteTag(routeTag, stop) && stopHasSameDirectionTag(directionTag, stop)) {
          return stop;
        }
      }
    }
    return null;
  }

  public DirectionDTO getDirection(String directionsTag) {
    return this.nextbusDataMap.getDirection(directionsTag);
  }

  public DirectionDTO[] getDirectionsByRouteTag(String routeTag) {
    RouteDTO route = this.nextbusDataMap.getRoute(routeTag);
    // The route's direction tags are resolved in their listed order; an unknown tag gives a null
    // slot in the array.
    List<DirectionDTO> directions = this.nextbusDataMap.getDirections(route.getDirections());
    DirectionDTO outputListDTO[] = new DirectionDTO[directions.size()];
    return directions.toArray(outputListDTO);
  }

  /**
   * Finds the first matching stop, resolves every stop tag of its route under routeTag and keeps
   * those with the same direction name. Route "N" with stop tags ["1","2"] looks up keys "1N" and
   * "2N". No match gives an empty array.
   */
  public StopDTO[] getListOfStopsWithDirectionName(String routeTag, String directionName) {
    List<StopDTO> outputList = new ArrayList<>();
    StopDTO closestStopWithSameDirection = getClosestStopWithDirectionName(routeTag, directionName);
    if (closestStopWithSameDirection != null) {
      RouteDTO route = this.nextbusDataMap.getRoute(closestStopWithSameDirection.getRouteTag());
      List<StopDTO> stops = this.nextbusDataMap.getStops(route.getStopTags(), routeTag);
      for (StopDTO currentStop : stops) {
        if (stopHasSameDirectionName(directionName, currentStop)) {
          outputList.add(currentStop);
        }
      }
    }
    StopDTO outputListDTO[] = new StopDTO[outputList.size()];
    return outputList.toArray(outputListDTO);
  }

  /**
   * Tag-based twin of the method above, with the same lookup and the same empty-array result on no
   * match.
   */
  public StopDTO[] getListOfStopsWithDirectionTag(String routeTag, String directionTag) {
    List<StopDTO> outputList = new ArrayList<>();
    StopDTO closestStopWithSameDirection = getClosestStopWithDirectionTag(routeTag, directionTag);
    if (closestStopWithSameDirection != null) {
      RouteDTO route = this.nextbusDataMap.getRoute(closestStopWithSameDirection.getRouteTag());
      List<StopDTO> stops = this.nextbusDataMap.getStops(route.getStopTags(), routeTag);
      for (StopDTO currentStop : stops) {
        if (stopHasSameDirectionTag(directionTag, currentStop)) {
          outputList.add(currentStop);
        }
      }
    }
    StopDTO outputListDTO[] = new StopDTO[outputList.size()];
    return outputList.toArray(outputListDTO);
  }

  public NextbusDataMap getNextbusDataMap() {
    return nextbusDataMap;
  }

  public List<RouteDTO> getRoutes() {
    // LinkedHashSet drops repeated routes while keeping the order in which stops first reach them;
    // stops on routes A, B, A give [A, B].
    Set<RouteDTO> routeDTOSet = new LinkedHashSet<>();
    if (this.stops != null) {
      for (StopDTO stopDTO : this.stops) {
        String routeTag = stopDTO.getRouteTag();
        RouteDTO routeDTO = this.nextbusDataMap.getRoute(routeTag);
        routeDTOSet.add(routeDTO);
      }
    }
    return new ArrayList<>(routeDTOSet);
  }

  /**
   * Gives the routes of every stop that has a direction named directionName, deduplicated and in
   * first-seen order.
   */
  public RouteDTO[] getRoutesByDirectionName(String directionName) {
    Set<RouteDTO> routeDTOList = new LinkedHashSet<>();
    if (this.stops != null) {
      for (StopDTO stopDTO : this.stops) {
        if (stopHasSameDirectionName(directionName, stopDTO)) {
          String routeTag = stopDTO.getRouteTag();
          RouteDTO routeDTO = this.nextbusDataMap.getRoute(routeTag);
          routeDTOList.add(routeDTO);
        }
      }
    }
    RouteDTO outputRouteDTO[] = new RouteDTO[routeDTOList.size()];
    return routeDTOList.toArray(outputRouteDTO);
  }

  public List<StopDTO> getStops() {
    return stops;
  }

  /**
   * True only when stops is non-null and non-empty and the map is present with all three of its
   * tables non-empty.
   */
  public boolean hasData() {
    return stops != null
      && !stops.isEmpty()
      && nextbusDataMap != null
      && nextbusDataMap.hasData();
  }
}
