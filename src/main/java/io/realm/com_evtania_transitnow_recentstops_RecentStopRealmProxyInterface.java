/*
 * Declares the Realm accessor pairs for a RecentStop. It ties an agency tag, a route tag and a
 * stop tag together under an id, with a numeric timestamp.
 */
package io.realm;

/**
 * One accessor pair per persisted RecentStop field. timestamp is a long; the rest are Strings.
 */
public interface com_evtania_transitnow_recentstops_RecentStopRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$agencyTag();
    public void realmSet$agencyTag(String value);
    public String realmGet$routeTag();
    public void realmSet$routeTag(String value);
    public String realmGet$stopTag();
    public void realmSet$stopTag(String value);
    /**
     * This is a primitive long, so unlike the String fields it can never be null.
     */
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
}
