/*
 * Pairs one route branch with the list of its stops, the element type that Route keeps in a list;
 * both parts can be replaced through setters, and lists are held by reference rather than copied.
 */
package com.evtania.transitnow.service.ttcApi.route;

import java.util.List;

public class RouteBranchesWithStops {

    private RouteBranch routeBranch;

    private List<RouteBranchStops> routeBranchStops;

    public RouteBranchesWithStops(RouteBranch routeBranch, List<RouteBranchStops> routeBranchStops){
        this.routeBranch = routeBranch;
        this.routeBranchStops = routeBranchStops;
    }

    public RouteBranch getRouteBranch(){
        return this.routeBranch;
    }

    public List<RouteBranchStops> getRouteBranchStops(){
        return this.routeBranchStops;
    }

    public void setRouteBranch(RouteBranch routeBranch) {
        this.routeBranch = routeBranch;
    }

    public void setRouteBranchStops(List<RouteBranchStops> routeBranchStops) {
        this.routeBranchStops = routeBranchStops;
    }
}
