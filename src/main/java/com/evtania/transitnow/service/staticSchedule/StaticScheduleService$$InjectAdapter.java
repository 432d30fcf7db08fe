/*
 * Wires StaticScheduleService into the Dagger 1 object graph. attach looks up one binding for each
 * injected field, plus a members binding for TransitNowBaseIntentService. getDependencies reports
 * all of these as member-injection dependencies. get builds a new service and fills it through
 * injectMembers. attach must run before get or injectMembers, because both read the bindings that
 * attach stores and those fields are null until then.
 */
package com.evtania.transitnow.service.staticSchedule;

import android.content.Context;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.dagger.service.TransitNowBaseIntentService;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleFirebaseDatabase;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class StaticScheduleService$$InjectAdapter extends Binding<StaticScheduleService> {
  private Binding<StaticScheduleFirebaseDatabase> database;
  private Binding<AppConfig> appConfig;
  private Binding<Context> context;
  private Binding<NextbusLocalAPIFactory> nextbusLocalAPIFactory;
  private Binding<FavouritesManager> favouritesManager;
  private Binding<TransitNowBaseIntentService> supertype;

  public StaticScheduleService$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so every get call builds a new
    // StaticScheduleService. Other bindings use the members key to request injection into an
    // instance that already exists.
    super("com.evtania.transitnow.service.staticSchedule.StaticScheduleService", "members/com.evtania.transitnow.service.staticSchedule.StaticScheduleService", false, com.evtania.transitnow.service.staticSchedule.StaticScheduleService.class);
  }

  @Override
  public void attach(Linker linker) {
    database = (Binding<StaticScheduleFirebaseDatabase>) linker.requestBinding("com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleFirebaseDatabase", com.evtania.transitnow.service.staticSchedule.StaticScheduleService.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", com.evtania.transitnow.service.staticSchedule.StaticScheduleService.class, getClass().getClassLoader());
    // The key string carries the qualifier, so it must match the @ForApplication annotation on the
    // service's context field exactly; an unqualified Context key would be a different binding.
    context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", com.evtania.transitnow.service.staticSchedule.StaticScheduleService.class, getClass().getClassLoader());
    // The same rule holds here: the @ForRealm prefix in the key must match the qualifier on the
    // service's factory field.
    nextbusLocalAPIFactory = (Binding<NextbusLocalAPIFactory>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory", com.evtania.transitnow.service.staticSchedule.StaticScheduleService.class, getClass().getClassLoader());
    favouritesManager = (Binding<FavouritesManager>) linker.requestBinding("com.evtania.transitnow.favourites.FavouritesManager", com.evtania.transitnow.service.staticSchedule.StaticScheduleService.class, getClass().getClassLoader());
    // Requests the superclass's members binding, not a provider, so injectMembers can pass it the
    // same object to fill the inherited fields.
    supertype = (Binding<TransitNowBaseIntentService>) linker.requestBinding("members/com.evtania.transitnow.dagger.service.TransitNowBaseIntentService", com.evtania.transitnow.service.staticSchedule.StaticScheduleService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public com.evtania.transitnow.service.staticSchedule.StaticScheduleService get() {
    com.evtania.transitnow.service.staticSchedule.StaticScheduleService result = new com.evtania.transitnow.service.staticSchedule.StaticScheduleService();
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set and none into the provision set, because the
    // service is built with its no-argument constructor and only its fields are injected.
    injectMembersBindings.add(database);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(context);
    injectMembersBindings.add(nextbusLocalAPIFactory);
    injectMembersBindings.add(favouritesManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(com.evtania.transitnow.service.staticSchedule.StaticScheduleService object) {
    // These direct field writes compile because the service declares these fields package-private
    // in this same package.
    object.database = database.get();
    object.appConfig = appConfig.get();
    object.context = context.get();
    object.nextbusLocalAPIFactory = nextbusLocalAPIFactory.get();
    object.favouritesManager = favouritesManager.get();
    // Runs after this class's own fields are set, so the base class's injection works on the same
    // instance and fills its inherited fields.
    supertype.injectMembers(object);
  }
}
