package com.evtania.transitnow.recentstops;

import io.realm.annotations.RealmModule;

/**
 * The models of the app's own "transitnow" Realm, kept apart from the route data of
 * NextbusRealmSchema.
 */
@RealmModule(classes = {RecentStop.class})
public class TransitNowRealmSchema {
}
