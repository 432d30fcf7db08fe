/*
 * Dagger binding that builds a DataSyncBootStrapperService with its no-argument constructor and
 * sets its dataSyncAlarmManager field. It then hands the object to the
 * TransitNowBaseJobIntentService members binding. attach must run before get or injectMembers,
 * because both read the bindings it resolves.
 */
package com.evtania.transitnow.service.datasync.boot;

import com.evtania.transitnow.dagger.service.TransitNowBaseJobIntentService;
import com.evtania.transitnow.service.datasync.DataSyncAlarmManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DataSyncBootStrapperService$$InjectAdapter extends Binding<DataSyncBootStrapperService> {
  private Binding<DataSyncAlarmManager> dataSyncAlarmManager;
  private Binding<TransitNowBaseJobIntentService> supertype;

  public DataSyncBootStrapperService$$InjectAdapter() {
    // The first key is used to provide instances and the second to inject members. The false
    // argument marks the binding as not a singleton.
    super("com.evtania.transitnow.service.datasync.boot.DataSyncBootStrapperService", "members/com.evtania.transitnow.service.datasync.boot.DataSyncBootStrapperService", false, DataSyncBootStrapperService.class);
  }

  @Override
  public void attach(Linker linker) {
    dataSyncAlarmManager = (Binding<DataSyncAlarmManager>) linker.requestBinding("com.evtania.transitnow.service.datasync.DataSyncAlarmManager", DataSyncBootStrapperService.class, getClass().getClassLoader());
    supertype = (Binding<TransitNowBaseJobIntentService>) linker.requestBinding("members/com.evtania.transitnow.dagger.service.TransitNowBaseJobIntentService", DataSyncBootStrapperService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // No constructor arguments are needed, so getBindings stays empty and both dependencies count
    // only as members-injection bindings.
    injectMembersBindings.add(dataSyncAlarmManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DataSyncBootStrapperService get() {
    DataSyncBootStrapperService result = new DataSyncBootStrapperService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DataSyncBootStrapperService object) {
    object.dataSyncAlarmManager = dataSyncAlarmManager.get();
    // The subclass field is set before the superclass members are injected.
    supertype.injectMembers(object);
  }

}
