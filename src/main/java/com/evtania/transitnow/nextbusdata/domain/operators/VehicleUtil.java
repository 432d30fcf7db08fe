package com.evtania.transitnow.nextbusdata.domain.operators;

import com.evtania.transitnow.nextbusdata.domain.models.Vehicle;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyVehicleLocations;
import com.evtania.transitnow.util.Logg;

import org.apache.commons.lang3.StringUtils;

/**
 * Vehicle utilities
 */

public class VehicleUtil {

  private static final String TAG = "VehicleUtil";

  public static String extractBranchLetter(String block, String routeTag) {
    String branchLetter = "";

    try {
      // The letter is read just past the route tag, after the last underscore. Example: block
      // "1_504B1" with routeTag "504" gives index 3 + 1 + 1 = 5, which is 'B'.
      int routeTagStartSearchIndex = routeTag.length() + block.lastIndexOf("_") + 1;
      int blockLength = block.length();
      if (blockLength > routeTagStartSearchIndex) {
        branchLetter = Character.toString(block.charAt(routeTagStartSearchIndex));
      }

      // "S" and a block too short to reach the index both give "". A null block or routeTag
      // throws, and the result stays "".
      if (branchLetter.compareTo("S") == 0 || blockLength <= routeTagStartSearchIndex) {
        branchLetter = "";
        return branchLetter;
      }
    } catch (Exception e) {
      //Block name might not always be well formed, but that should be fine
    }

    return branchLetter;
  }

  /**
   * Extract the route tag from the vehicle object
   */
  public static String extractRouteTag(BodyVehicleLocations bodyVehicleLocations) {
    if (bodyVehicleLocations != null && bodyVehicleLocations.getVehicles() != null && !bodyVehicleLocations.getVehicles().isEmpty()) {
      for (Vehicle vehicle : bodyVehicleLocations.getVehicles()) {
        // Returns the route tag of the first vehicle only, which may be null.
        return vehicle.getRouteTag(); // Get the first routeTag that we can find
      }
    }

    return null;
  }

  /**
   * Given a vehicle id, find the vehicle it corresponds to
   */
  public static Vehicle findVehicle(String vehicleId, BodyVehicleLocations body) {
    if (StringUtils.isBlank(vehicleId)) {
      return null;
    }

    if (body != null && body.getVehicles() != null) {
      for (Vehicle vehicle : body.getVehicles()) {
        // Exact, case-sensitive match on the vehicle id. A blank id returns null before the
        // search.
        if (vehicleId.equals(vehicle.getId())) {
          return vehicle;
        }
      }
    }

    return null;
  }

  public static boolean isBus(Vehicle vehicle) {
    if (vehicle == null || StringUtils.isBlank(vehicle.getDirTag()) || StringUtils.isBlank(vehicle.getRouteTag())) {
      return true; // null or bus styles
    }

    try {
      // A tag with letters, such as "501A", fails to parse and counts as a bus.
      int routeTag = Integer.parseInt(vehicle.getRouteTag());

      // Routes 300 to 313 and 500 upwards are not buses, unless the dirTag says so
      return routeTag < 300 || (routeTag > 313 && routeTag < 500) || vehicle.getDirTag().toLowerCase().contains("bus");
    } catch (NumberFormatException nfe) {
      // Couldn't parse the route tag
      Logg.e(TAG, "Unable to parse route tag!");
      return true;
    }
  }

  /**
   * Returns true when there are no vehicles
   */
  public static boolean noVehiclesExist(BodyVehicleLocations bodyVehicleLocations) {
    // A null body, a null list or an empty list all count as no vehicles.
    return bodyVehicleLocations == null || bodyVehicleLocations.getVehicles() == null || bodyVehicleLocations.getVehicles().isEmpty();
  }

}
