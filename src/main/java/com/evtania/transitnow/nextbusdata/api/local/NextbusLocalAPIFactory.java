/*
 * Creates NextbusLocalAPI instances, letting callers obtain a store without knowing its
 * implementation.
 */
package com.evtania.transitnow.nextbusdata.api.local;

public interface NextbusLocalAPIFactory {
    NextbusLocalAPI provideNextbusLocalAPI();
}
