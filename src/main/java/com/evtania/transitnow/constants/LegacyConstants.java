/*
 * Holds the package names of the legacy pro and lite builds.
 */
package com.evtania.transitnow.constants;

public class LegacyConstants {

    public static final String PACKAGE_NAME_LEGACY_PRO = "opl.tnt.donate";
    public static final String PACKAGE_NAME_LEGACY_LITE = "opl.textc";

}
