/*
 * Declares the Realm module that fixes which model classes make up the stored next-bus schema
 * (stops, routes, route summaries, directions, paths, points, tags and the route list and route
 * config containers), so a Realm configuration built with this module persists only these classes.
 */
package com.evtania.transitnow.nextbusdata.persistence.realm;

import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.Path;
import com.evtania.transitnow.nextbusdata.domain.models.Point;
import com.evtania.transitnow.nextbusdata.domain.models.Route;
import com.evtania.transitnow.nextbusdata.domain.models.RouteSimple;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.models.Tag;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteConfig;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteList;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {Stop.class, Route.class, RouteSimple.class,
        Direction.class, BodyRouteList.class, Path.class, Point.class,
        Tag.class, BodyRouteList.class, BodyRouteConfig.class})
public class NextbusRealmSchema {
}
