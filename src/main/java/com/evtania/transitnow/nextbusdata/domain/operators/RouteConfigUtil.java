/*
 * Builds display titles for routes and finds a stop by tag in a route config. Both title overloads
 * apply one rule to Route and RouteSimple: the short title before the full title when asked and
 * present, else the short title alone, else the full title.
 */
package com.evtania.transitnow.nextbusdata.domain.operators;

import com.evtania.transitnow.nextbusdata.domain.models.Route;
import com.evtania.transitnow.nextbusdata.domain.models.RouteSimple;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteConfig;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RouteConfigUtil {

  /**
   * Example: short title "7", title "Main" gives "7 Main" with prependShort, else "7". A blank
   * short title falls back to the title, which may itself be null.
   */
  public static String getRouteTitleForDisplay(Route route, boolean prependShort) {
    if (route != null) {
      String displayTitle;

      boolean hasShortTitle = StringUtils.isNotBlank(route.getShortTitle());
      if (prependShort && hasShortTitle) {
        displayTitle = route.getShortTitle() + " " + route.getTitle();
      } else if (hasShortTitle) {
        displayTitle = route.getShortTitle();
      } else {
        displayTitle = route.getTitle(); // No other choice
      }

      return displayTitle;
    }

    return null;
  }

  /**
   * Same rule as the Route overload.
   */
  public static String getRouteTitleForDisplay(RouteSimple routeSimple, boolean prependShort) {
    if (routeSimple != null) {
      String displayTitle;

      boolean hasShortTitle = StringUtils.isNotBlank(routeSimple.getShortTitle());
      if (prependShort && hasShortTitle) {
        displayTitle = routeSimple.getShortTitle() + " " + routeSimple.getTitle();
      } else if (hasShortTitle) {
        displayTitle = routeSimple.getShortTitle();
      } else {
        displayTitle = routeSimple.getTitle(); // No other choice
      }

      return displayTitle;
    }

    return null;
  }

  /**
   * Needs a non-null bodyRouteConfig; returns the first stop whose tag equals stopTag
   * case-sensitively, else null.
   */
  public static Stop getStopByStopTag(BodyRouteConfig bodyRouteConfig, String stopTag) {
    Route route = bodyRouteConfig.getRoute();
    List<Stop> stops = route != null ? route.getStops() : null;
    if (route != null && stops != null) {
      for (Stop stop : stops) {
        if (stop.getTag().equals(stopTag)) {
          return stop;
        }
      }
    }

    return null;
  }
}
