/*
 * Exception for routes that a NextBus request could not serve. It carries either a message or a
 * wrapped exception, a growing list of problem routes, and optionally the routes that were
 * requested.
 */
package com.evtania.transitnow.nextbusdata.api.remote;

import com.evtania.transitnow.nextbusdata.parser.ProblematicRoute;

import java.util.ArrayList;
import java.util.List;

public class NextbusInvalidRouteException extends Exception {
    private Exception exception;
    /**
     * Starts empty and is returned live, so routes added later show up in any list already handed
     * out.
     */
    private List<ProblematicRoute> problematicRoutes = new ArrayList<>();
    /**
     * Stays null until setRequestRoutes is called.
     */
    private List<ProblematicRoute> requestRoutes;

    public NextbusInvalidRouteException(String string) {
        super(string);
    }

    /**
     * The wrapped exception is not passed to super, so getCause and getMessage return null. Read
     * it through getException.
     */
    public NextbusInvalidRouteException(Exception exception) {
        super();
        this.exception = exception;
    }

    public void addProblematicRoute(ProblematicRoute problematicRoute) {
        this.problematicRoutes.add(problematicRoute);
    }

    public Exception getException() {
        return exception;
    }

    public List<ProblematicRoute> getProblematicRoutes() {
        return problematicRoutes;
    }

    public List<ProblematicRoute> getRequestRoutes() {
        return requestRoutes;
    }

    public void setRequestRoutes(List<ProblematicRoute> requestRoutes) {
        this.requestRoutes = requestRoutes;
    }
}
