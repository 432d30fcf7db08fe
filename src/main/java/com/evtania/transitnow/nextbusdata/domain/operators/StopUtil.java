package com.evtania.transitnow.nextbusdata.domain.operators;

import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.DirectionType;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.util.Logg;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * A stop util object!
 */

public class StopUtil {

  private static final String TAG = "StopUtil";

  public static DirectionType extractDirectionType(Stop input) {
    // Uses the first non-blank direction name and matches its start, ignoring case; "Westbound"
    // gives WEST. Any other name gives UNDEFINED.
    if (input != null && input.getDirections() != null && !input.getDirections().isEmpty()) {
      // Extract directions type from the stop to see which containers it should live in
      String directionName = DirectionUtil.extractDirectionNameGrouping(input.getDirections());
      if (StringUtils.isBlank(directionName)) {
        return DirectionType.UNDEFINED;
      }

      directionName = directionName.toLowerCase();
      if (directionName.startsWith("west")) {
        return DirectionType.WEST;
      } else if (directionName.startsWith("east")) {
        return DirectionType.EAST;
      } else if (directionName.startsWith("north")) {
        return DirectionType.NORTH;
      } else if (directionName.startsWith("south")) {
        return DirectionType.SOUTH;
      }
    }

    return DirectionType.UNDEFINED;
  }

  /**
   * Given a stop, collect the stops of its direction with the most stops, plus any other stops
   * of the route that share the stop's direction name
   */
  public static List<Stop> getStopsThatMatchDirection(Stop stop) {
    // The stop must have at least one direction, and each direction non-null stops. Otherwise
    // direction is null and getStops() throws.
    String directionName = DirectionUtil.extractDirectionNameGrouping(stop.getDirections());

    // Ids of the stops already collected, for quick lookups
    Set<String> proxyStopIds = new HashSet<>();

    // Start with the stops in the direction with the most stops
    Direction direction = DirectionUtil.findDirectionWithMostStops(stop.getDirections());
    RealmList<Stop> directionStops = direction.getStops();
    // The primary direction's stops come first in their own order, and extra stops follow in route
    // order.
    List<Stop> associatedStops = new ArrayList<>(directionStops.size());
    for (Stop directionStop : directionStops) {
      proxyStopIds.add(directionStop.getId());
      associatedStops.add(directionStop);
    }

    // With a blank name only the primary direction's stops are returned, and getRoute() is not
    // touched. Otherwise the route must be non-null.
    if (StringUtils.isNotBlank(directionName)) {
      // Add the route's extra stops that share this direction name
      for (Stop s : stop.getRoute().getStops()) {
        if (DirectionUtil.stopHasDirectionWithName(s, directionName)) {
          // This stop contains the same direction name as our current stop
          if (!proxyStopIds.contains(s.getId())) {
            // This stop isn't in the primary list
            associatedStops.add(s);
            proxyStopIds.add(s.getId());
            Logg.v(TAG, "getStopsThatMatchDirection: Adding extra stop " + s.getTitle());
          }
        }
      }
    }

    return associatedStops;
  }

}
