/*
 * Holds one int, the branch's direction, set through setDirection.
 */
package com.evtania.transitnow.service.ttcApi.route;

/**
 * A branch of a TTC route; only its direction is read from the route detail.
 */
public class RouteBranch {

    private int direction;

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
