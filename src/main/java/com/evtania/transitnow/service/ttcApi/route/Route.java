/*
 * Wraps one route as a list of its branches, each paired with its stops; the list is kept by
 * reference, so changes to the caller's list show here.
 */
package com.evtania.transitnow.service.ttcApi.route;

import java.util.List;

public class Route {

    private List<RouteBranchesWithStops> routeBranchesWithStops;

    public Route(List<RouteBranchesWithStops> routeBranchesWithStops){
        this.routeBranchesWithStops = routeBranchesWithStops;
    }

    public List<RouteBranchesWithStops> getRouteBranchesWithStops(){
        return this.routeBranchesWithStops;
    }

    public void setRouteBranchesWithStops(List<RouteBranchesWithStops> routeBranchesWithStops) {
        this.routeBranchesWithStops = routeBranchesWithStops;
    }
}
