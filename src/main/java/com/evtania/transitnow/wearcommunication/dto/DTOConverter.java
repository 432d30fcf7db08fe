/*
 * Converts a list of domain stops into a StopListDTO. createStopsDTO first collects the distinct
 * routes of those stops. It then fills a NextbusDataMap with each route, every stop on that route,
 * and the route's directions that pass DirectionUtil.directionIsUsedForUI. Last, it converts the
 * given stops into a list. DTOs link to each other by tag strings rather than by nesting. Each DTO
 * built is cached in one of three per-instance maps, so one converter builds a given route, stop
 * or direction once and returns that same object on every later call, including later
 * createStopsDTO calls.
 */
package com.evtania.transitnow.wearcommunication.dto;

import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.Route;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.operators.DirectionUtil;
import com.evtania.transitnow.ui.formatter.CommonFormatter;
import com.evtania.transitnow.wearcommunication.dto.nextbusmodels.DirectionDTO;
import com.evtania.transitnow.wearcommunication.dto.nextbusmodels.NextbusDataMap;
import com.evtania.transitnow.wearcommunication.dto.nextbusmodels.RouteDTO;
import com.evtania.transitnow.wearcommunication.dto.nextbusmodels.StopDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DTOConverter {

    /**
     * These caches are keyed by route tag, direction id and stop id, and nothing clears them, so a
     * converter keeps returning the first DTO it built for a key even if the domain object later
     * changes.
     */
    private Map<String, RouteDTO> routeTagToRouteDTO = new HashMap<>();
    private Map<String, DirectionDTO> directionTagToDirectionDTO = new HashMap<>();
    private Map<String, StopDTO> stopKeyToStopDTO = new HashMap<>();

    /**
     * Each route contributes all of its own stops, not only the ones passed in. For example, if
     * stops A and B are both on a route with ten stops, that route is added once and all ten of
     * its stops go into the map.
     */
    private NextbusDataMap createNextbusDataMap(List<Stop> stops) {
        NextbusDataMap map = new NextbusDataMap();
        List<Route> filteredRoutes = getSetOfRoutesRoutes(stops);
        for (Route filteredRoute : filteredRoutes) {
            RouteDTO routeDTO = createRouteDTO(filteredRoute);
            map.addRoute(routeDTO);

            for (Stop filteredStop : filteredRoute.getStops()) {
                StopDTO stopDTO = createStopDTO(filteredStop);
                map.addStop(stopDTO);
            }
            for (Direction filteredRouteDirection : filteredRoute.getDirections()) {
                if(DirectionUtil.directionIsUsedForUI(filteredRouteDirection)) {
                    DirectionDTO directionDTO = createDirectionDTO(filteredRouteDirection);
                    map.addDirection(directionDTO);
                }
            }
        }
        return map;
    }

    public DirectionDTO createDirectionDTO(Direction direction) {
        // The cache is keyed by direction id, not by tag. The stop tag list covers every stop of
        // the direction.
        DirectionDTO dto = directionTagToDirectionDTO.get(direction.getId());
        if (dto == null) {
            dto = new DirectionDTO();
            dto.setName(direction.getName());
            dto.setUseForUI(direction.getUseForUI());
            dto.setRouteTag(direction.getRouteTag());
            dto.setTitle(direction.getTitle());
            dto.setTag(direction.getTag());
            dto.setStops(getStopTags(direction.getStops()));
            directionTagToDirectionDTO.put(direction.getId(), dto);
        }
        return dto;
    }

    /**
     * stop.getRoute() must be non-null here. The title passes through CommonFormatter, while
     * shortTitle is copied unchanged.
     */
    public StopDTO createStopDTO(Stop stop) {
        StopDTO dto = stopKeyToStopDTO.get(stop.getId());
        if (dto == null) {
            dto = new StopDTO();
            dto.setDirectionTags(getDirectionTags(stop.getDirections()));
            dto.setRouteTag(stop.getRoute().getTag());
            dto.setLat(stop.getLat());
            dto.setLon(stop.getLon());
            dto.setStopId(stop.getStopId());
            dto.setTag(stop.getTag());
            dto.setTitle(CommonFormatter.formatStopTitle(stop.getTitle()));
            dto.setShortTitle(stop.getShortTitle());
            stopKeyToStopDTO.put(stop.getId(), dto);
        }
        return dto;
    }

    /**
     * Routes are deduplicated by tag, so two stops holding different Route objects with the same
     * tag keep the one seen last. The result follows HashMap order, not input order.
     */
    private List<Route> getSetOfRoutesRoutes(List<Stop> stops) {
        Map<String, Route> routeMap = new HashMap<>();
        for (Stop stop : stops) {
            routeMap.put(stop.getRoute().getTag(), stop.getRoute());
        }
        return new ArrayList<>(routeMap.values());
    }

    private RouteDTO createRouteDTO(Route route) {
        RouteDTO dto = routeTagToRouteDTO.get(route.getTag());
        if (dto == null) {
            dto = new RouteDTO();
            dto.setTitle(route.getTitle());
            dto.setShortTitle(route.getShortTitle());
            dto.setTag(route.getTag());
            dto.setColor(route.getColor());
            dto.setDirections(getDirectionTags(route.getDirections()));
            dto.setLatMax(route.getLatMax());
            dto.setLatMin(route.getLatMin());
            dto.setLonMax(route.getLonMax());
            dto.setLonMin(route.getLonMin());
            dto.setOppositeColor(route.getOppositeColor());
            dto.setStopTags(getStopTags(route.getStops()));
            routeTagToRouteDTO.put(route.getTag(), dto);
        }
        return dto;
    }

    /**
     * Input order and duplicates are kept. Because createStopDTO reads from the cache, these are
     * the same StopDTO objects that were already put into the data map.
     */
    private List<StopDTO> createStopDTOs(List<Stop> stops) {
        List<StopDTO> stopDTOs = new ArrayList<>();
        for (Stop stop : stops) {
            stopDTOs.add(createStopDTO(stop));
        }
        return stopDTOs;
    }

    /**
     * A null list yields an empty list. The filter matches the one used when directions are added
     * to the data map, so every tag listed here has a DirectionDTO there.
     */
    private List<String> getDirectionTags(List<Direction> directions) {
        List<String> result = new ArrayList<>();

        if (directions != null) {
            for (Direction direction : directions) {
                if(DirectionUtil.directionIsUsedForUI(direction)) {
                    result.add(direction.getTag());
                }
            }
        }
        return result;
    }

    private List<String> getStopTags(List<Stop> stops) {
        List<String> result = new ArrayList<>();
        if (stops != null) {
            for (Stop stop : stops) {
                result.add(stop.getTag());
            }
        }
        return result;
    }

    /**
     * Null or empty input returns a StopListDTO from its no-arg constructor and leaves the caches
     * untouched. stopConfigurationId is passed through unchanged.
     */
    public StopListDTO createStopsDTO(List<Stop> stops, String stopConfigurationId) {
        if(stops == null || stops.isEmpty()) {
            return new StopListDTO();
        }

        NextbusDataMap nextbusDataMap = createNextbusDataMap(stops);
        // The data map must be built before this step, because the route pass has already cached
        // the stop DTOs that this step reuses.
        List<StopDTO> stopDTOs = createStopDTOs(stops);

        return new StopListDTO(stopDTOs, nextbusDataMap, stopConfigurationId);
    }
}
