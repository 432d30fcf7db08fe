/*
 * Dagger binding adapter that builds and field-injects StaticSchedulesActivity. attach() resolves
 * one binding per injected field plus the members binding of the base activity. getDependencies()
 * reports those bindings to the graph as members-injection dependencies. injectMembers() then
 * copies a value from each binding into the activity's package-visible fields. attach() must run
 * before get() or injectMembers(), because until then every binding field is null.
 */
package com.evtania.transitnow.activity.schedules;

import com.evtania.transitnow.activity.CrossActivityState;
import com.evtania.transitnow.activity.schedules.list.recyclerview.adapter.SchedulesAdapter;
import com.evtania.transitnow.dagger.activity.TransitNowBaseActionBarActivity;
import com.evtania.transitnow.firebase.ads.AdManager;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDataManager;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleFirebaseDatabase;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleIntroUI;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleNotifier;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Each field holds the binding for the activity field of the same name, except supertype, which
 * holds the binding of the base activity class.
 */
public final class StaticSchedulesActivity$$InjectAdapter extends Binding<StaticSchedulesActivity> {
  private Binding<SchedulesAdapter> schedulesAdapter;
  private Binding<CrossActivityState> crossActivityState;
  private Binding<AdManager> admobApplicationUtil;
  private Binding<Lazy<StaticScheduleIntroUI>> staticScheduleIntroUI;
  private Binding<StaticScheduleFirebaseDatabase> staticScheduleFirebaseDatabase;
  private Binding<Lazy<ActivityNavigator>> activityNavigatorLazy;
  private Binding<StaticScheduleNotifier> staticScheduleNotifier;
  private Binding<StaticScheduleDataManager> staticScheduleDataManager;
  private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;
  private Binding<TransitNowBaseActionBarActivity> supertype;

  public StaticSchedulesActivity$$InjectAdapter() {
    // The first key is used to provide the type and the "members/" key to inject into an existing
    // instance; false marks the binding as not a singleton, so each get() builds a new activity.
    super("com.evtania.transitnow.activity.schedules.StaticSchedulesActivity", "members/com.evtania.transitnow.activity.schedules.StaticSchedulesActivity", false, StaticSchedulesActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified type name and must match the key a module or another adapter
    // binds, or linking fails for that dependency.
    schedulesAdapter = (Binding<SchedulesAdapter>) linker.requestBinding("com.evtania.transitnow.activity.schedules.list.recyclerview.adapter.SchedulesAdapter", StaticSchedulesActivity.class, getClass().getClassLoader());
    crossActivityState = (Binding<CrossActivityState>) linker.requestBinding("com.evtania.transitnow.activity.CrossActivityState", StaticSchedulesActivity.class, getClass().getClassLoader());
    admobApplicationUtil = (Binding<AdManager>) linker.requestBinding("com.evtania.transitnow.firebase.ads.AdManager", StaticSchedulesActivity.class, getClass().getClassLoader());
    // The key names the Lazy wrapper, so the field receives the wrapper itself. The wrapped
    // object is only obtained when .get() is called.
    staticScheduleIntroUI = (Binding<Lazy<StaticScheduleIntroUI>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleIntroUI>", StaticSchedulesActivity.class, getClass().getClassLoader());
    staticScheduleFirebaseDatabase = (Binding<StaticScheduleFirebaseDatabase>) linker.requestBinding("com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleFirebaseDatabase", StaticSchedulesActivity.class, getClass().getClassLoader());
    // This key also names the Lazy wrapper, so the navigator is not created until the activity
    // calls get() on it.
    activityNavigatorLazy = (Binding<Lazy<ActivityNavigator>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.navigation.ActivityNavigator>", StaticSchedulesActivity.class, getClass().getClassLoader());
    staticScheduleNotifier = (Binding<StaticScheduleNotifier>) linker.requestBinding("com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleNotifier", StaticSchedulesActivity.class, getClass().getClassLoader());
    staticScheduleDataManager = (Binding<StaticScheduleDataManager>) linker.requestBinding("com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDataManager", StaticSchedulesActivity.class, getClass().getClassLoader());
    // The "@...ForRealm()/" prefix makes this key qualified, so only a NextbusLocalAPIFactory
    // bound with that qualifier matches, not an unqualified one.
    nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", StaticSchedulesActivity.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so only its field injection is used and no
    // base-class instance is ever constructed.
    supertype = (Binding<TransitNowBaseActionBarActivity>) linker.requestBinding("members/com.evtania.transitnow.dagger.activity.TransitNowBaseActionBarActivity", StaticSchedulesActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members-injection set and none into getBindings, because the
    // activity takes all of them through fields and none through its constructor.
    injectMembersBindings.add(schedulesAdapter);
    injectMembersBindings.add(crossActivityState);
    injectMembersBindings.add(admobApplicationUtil);
    injectMembersBindings.add(staticScheduleIntroUI);
    injectMembersBindings.add(staticScheduleFirebaseDatabase);
    injectMembersBindings.add(activityNavigatorLazy);
    injectMembersBindings.add(staticScheduleNotifier);
    injectMembersBindings.add(staticScheduleDataManager);
    injectMembersBindings.add(nextbusLocalAPIFactory);
    injectMembersBindings.add(supertype);
  }

  @Override
  public StaticSchedulesActivity get() {
    // The activity is built with its no-argument constructor and then receives the same field
    // injection as an instance created elsewhere.
    StaticSchedulesActivity result = new StaticSchedulesActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(StaticSchedulesActivity object) {
    // This class's fields are filled first and the base activity's fields last; each get() call
    // returns whatever the binding supplies at that moment.
    object.schedulesAdapter = schedulesAdapter.get();
    object.crossActivityState = crossActivityState.get();
    object.admobApplicationUtil = admobApplicationUtil.get();
    object.staticScheduleIntroUI = staticScheduleIntroUI.get();
    object.staticScheduleFirebaseDatabase = staticScheduleFirebaseDatabase.get();
    object.activityNavigatorLazy = activityNavigatorLazy.get();
    object.staticScheduleNotifier = staticScheduleNotifier.get();
    object.staticScheduleDataManager = staticScheduleDataManager.get();
    object.nextbusLocalAPIFactory = nextbusLocalAPIFactory.get();
    supertype.injectMembers(object);
  }

}
