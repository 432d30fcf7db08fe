package com.evtania.transitnow.nextbusdata.domain.operators;

import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.util.Logg;

import io.realm.RealmList;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Direction Utils
 */

public class DirectionUtil {

  private static final String TAG = "DirectionUtil";

  /**
   * True only when the flag parses as "true", in any case; a null direction or a blank flag gives
   * false.
   */
  public static boolean directionIsUsedForUI(Direction direction) {
    return direction != null && StringUtils.isNotBlank(direction.getUseForUI()) && Boolean.parseBoolean(direction.getUseForUI());
  }

  /**
   * Figures out if a directionTag corresponds to "North", "South", "East" or "West", based on
   * the digit right after the first underscore: "0" for east/south, "1" for west/north
   */
  public static boolean directionTagMatchesSimpleDirection(String simpleDirection, String directionTag) {
    // Any exception, such as a null simpleDirection or a tag ending at the underscore, is logged
    // and yields false. Directions other than the four named also give false.
    boolean result = false;

    try {
      if (directionTag != null && directionTag.length() > 0) {
        // With no underscore, first is -1, so the first character of the tag is checked instead.
        // Example: "504_0_504" gives first = 3 and checks "0", which matches east or south.
        int first = directionTag.indexOf("_");
        if (simpleDirection.toLowerCase().compareTo("east") == 0 || simpleDirection.toLowerCase().compareTo("south") == 0) {
          if (directionTag.substring(first + 1, first + 2).compareTo("0") == 0) {
            result = true;
            Logg.i(TAG, "Included a special stop for direction tag => " + directionTag);
          }
        } else if (simpleDirection.toLowerCase().compareTo("west") == 0 || simpleDirection.toLowerCase().compareTo("north") == 0) {
          if (directionTag.substring(first + 1, first + 2).compareTo("1") == 0) {
            result = true;
            Logg.i(TAG, "Included a special stop for direction tag => " + directionTag);
          }
        }
      }
    } catch (Exception e) {
      Logg.e(TAG, "There was a problem with directionTagMatchesSimpleDirection");
    }

    return result;
  }

  /**
   * Returns the first name
   */
  public static String extractDirectionNameGrouping(RealmList<Direction> directions) {
    // Directions with a blank name are skipped. Returns null, not "", when none has a name.
    if (directions != null && !directions.isEmpty()) {
      for (Direction direction : directions) {
        if (StringUtils.isNotBlank(direction.getName())) {
          return direction.getName();
        }
      }
    }

    return null; // There is no name
  }

  /**
   * Examine the list of directions and determine a name grouping
   */
  public static String extractDirectionNameGroupingIncludingTitle(RealmList<Direction> directions) {
    // No directions, we can't extract anything
    if (directions == null || directions.isEmpty()) {
      // Returns "" rather than null, unlike extractDirectionNameGrouping.
      return "";
    }

    // If there are no actual names given, return the title of the first direction
    String defaultGrouping = directions.get(0).getTitle();

    // Prefer the title of a direction that is flagged for UI use
    for (Direction direction : directions) {
      if (directionIsUsedForUI(direction)) {
        defaultGrouping = direction.getTitle();
        break;
      }
    }

    // A non-blank name always wins over any title, even a UI-flagged one. Only when no direction
    // has a name is a title returned, and that title may itself be null.
    for (Direction direction : directions) {
      if (StringUtils.isNotBlank(direction.getName())) {
        return direction.getName();
      }
    }

    return defaultGrouping;
  }

  /**
   * Given a list of directions, find one that matches the provided branch (if it exists)
   *
   * Return null if a direction with this branch could not be found
   */
  public static Direction findDirectionWithBranch(final RealmList<Direction> directions, final String branch) {
    // The comparison ignores case and the first match in list order wins. A null list or branch
    // gives null.
    if (directions != null && branch != null) {
      for (Direction direction : directions) {
        String dirBranch = direction.getBranch();
        if (dirBranch != null && dirBranch.equalsIgnoreCase(branch)) {
          return direction;
        }
      }
    }

    return null;
  }

  /**
   * Returns the direction with the most number of stops in it, this is a good way to determine
   * the "default" direction of a set of directions
   */
  public static Direction findDirectionWithMostStops(RealmList<Direction> directions) {
    // Starting at -1 lets a direction with zero stops still be chosen. On ties the earliest
    // direction is kept. A null or empty list returns null, and each getStops() must be non-null.
    int max = -1;
    Direction maxDirection = null;

    if (directions != null) {
      for (Direction direction : directions) {
        int stopCount = direction.getStops().size();
        if (stopCount > max) {
          max = stopCount;
          maxDirection = direction;
        }
      }
    }

    return maxDirection;
  }

  /**
   * Find a direction with the provided tag in the provided list of directions
   */
  public static Direction findDirectionWithTag(final RealmList<Direction> directions, final String tag) {
    // The match ignores case. Every direction checked before a match must have a non-null tag.
    if (directions != null && tag != null) {
      for (Direction dir : directions) {
        if (dir.getTag().equalsIgnoreCase(tag)) {
          return dir;
        }
      }
    }

    return null;
  }

  /**
   * Retrieve all the branch names for a given set of directions
   */
  public static Set<String> getBranches(List<Direction> directions) {
    // The directions list must not be null. Blank branches are skipped and duplicates collapse,
    // and the set has no order.
    Set<String> branches = new HashSet<>();
    for (Direction direction : directions) {
      String branch = direction.getBranch();
      if (StringUtils.isNotBlank(branch)) {
        branches.add(branch);
      }
    }

    return branches;
  }

  /**
   * Determines whether any of the stop's directions has the given name (case insensitive)
   */
  public static boolean stopHasDirectionWithName(Stop stop, String directionName) {
    if (stop == null || directionName == null) {
      return false;
    }

    RealmList<Direction> directions = stop.getDirections();
    if (directions != null) {
      for (Direction direction : directions) {
        // A direction with a null name never matches, since equalsIgnoreCase(null) is false.
        if (directionName.equalsIgnoreCase(direction.getName())) {
          return true;
        }
      }
    }

    return false;
  }

}
