/*
 * Lets Dagger create and inject AlertsService. attach looks up one binding for the
 * AlertsFirebaseDatabase field and one for the superclass members; injectMembers then fills the
 * field and hands the object on to the superclass binding. attach must run before get or
 * injectMembers, since both binding fields are null until then.
 */
package com.evtania.transitnow.service.alerts;

import com.evtania.transitnow.dagger.service.TransitNowBaseIntentService;
import com.evtania.transitnow.firebase.database.alerts.AlertsFirebaseDatabase;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for AlertsService: sets its injected field, then the superclass members.
 */
public final class AlertsService$$InjectAdapter extends Binding<AlertsService> {
  private Binding<AlertsFirebaseDatabase> alertsFirebaseDatabase;
  private Binding<TransitNowBaseIntentService> supertype;

  /**
   * Registers the provision key and the members/ key; false marks the binding as not a singleton,
   * so each get call builds a new service.
   */
  public AlertsService$$InjectAdapter() {
    super("com.evtania.transitnow.service.alerts.AlertsService", "members/com.evtania.transitnow.service.alerts.AlertsService", false, AlertsService.class);
  }

  @Override
  public void attach(Linker linker) {
    alertsFirebaseDatabase = (Binding<AlertsFirebaseDatabase>) linker.requestBinding("com.evtania.transitnow.firebase.database.alerts.AlertsFirebaseDatabase", AlertsService.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of TransitNowBaseIntentService, not for
    // creating one.
    supertype = (Binding<TransitNowBaseIntentService>) linker.requestBinding("members/com.evtania.transitnow.dagger.service.TransitNowBaseIntentService", AlertsService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public AlertsService get() {
    AlertsService result = new AlertsService();
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(alertsFirebaseDatabase);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(AlertsService object) {
    // The subclass field is set first, then the superclass members are injected.
    object.alertsFirebaseDatabase = alertsFirebaseDatabase.get();
    supertype.injectMembers(object);
  }
}
