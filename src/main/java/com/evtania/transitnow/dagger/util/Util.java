/*
 * Returns a fixed integer from an instance method; the class holds no state.
 */
package com.evtania.transitnow.dagger.util;

public class Util {

    public int getSomeMoney() {
        return 22;
    }

}
