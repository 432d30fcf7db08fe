package com.evtania.transitnow.dagger.activity;

import dagger.internal.ModuleAdapter;

public final class GenericActivityScopeModule$$ModuleAdapter extends ModuleAdapter<GenericActivityScopeModule> {
  /**
   * Each entry is a members-injection key for one activity or fragment. A type left out of this
   * list cannot have its fields injected through a graph built from this module.
   */
  private static final String[] INJECTS = { 
      "members/com.evtania.transitnow.activity.stops.StopsActivity", 
      "members/com.evtania.transitnow.activity.settings.SettingsActivity",
      "members/com.evtania.transitnow.activity.subwaymap.SubwayMapActivity",
      "members/com.evtania.transitnow.activity.subwaystationinfo.SubwayStationInfoActivity",
      "members/com.evtania.transitnow.activity.stops.list.NearbyListFragment",
      "members/com.evtania.transitnow.activity.stops.map.NearbyMapFragment",
      "members/com.evtania.transitnow.activity.stopdetails.StopDetailsActivity",
      "members/com.evtania.transitnow.activity.billing.BillingActivity",
      "members/com.evtania.transitnow.activity.schedules.StaticSchedulesActivity" 
      };

  private static final Class<?>[] STATIC_INJECTIONS = { 
  };

  private static final Class<?>[] INCLUDES = { 
  };

  public GenericActivityScopeModule$$ModuleAdapter() {
    // The flags are overrides false, complete true and library true. Every dependency must resolve
    // within this module, and bindings nobody uses are not reported as errors.
    super(GenericActivityScopeModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true
    );
  }

}
