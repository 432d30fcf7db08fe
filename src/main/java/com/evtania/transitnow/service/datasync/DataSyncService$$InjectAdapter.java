/*
 * Supplies DataSyncService instances and field injection to a Dagger 1 object graph. attach
 * resolves one binding for each injected field, plus a members-injection binding for the base
 * service class. get builds a new service and injects it. injectMembers fills the seven fields of
 * DataSyncService from their bindings and then hands the object to the base-class binding. attach
 * has to run before get or injectMembers, because until then every binding field is null.
 */
package com.evtania.transitnow.service.datasync;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.dagger.service.TransitNowBaseJobIntentService;
import com.evtania.transitnow.favourites.FavouriteBackupManager;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.database.datasync.DataSyncFirebaseDatabase;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DataSyncService$$InjectAdapter extends Binding<DataSyncService> {
  private Binding<DataSyncSettings> dataSyncSettings;
  private Binding<RemoteAppConfig> remoteAppConfig;
  private Binding<AppConfig> appConfig;
  private Binding<FavouriteBackupManager> favouriteBackupManager;
  private Binding<DataSyncFirebaseDatabase> dataSyncFirebaseDatabase;
  private Binding<DataSyncProcessor> dataSyncProcessor;
  private Binding<DataSyncAlarmManager> dataSyncAlarmManager;
  /**
   * Injects the fields declared by TransitNowBaseJobIntentService into an existing object rather
   * than providing an instance of that class.
   */
  private Binding<TransitNowBaseJobIntentService> supertype;

  public DataSyncService$$InjectAdapter() {
    // Registers under both the provide key and the members key of DataSyncService. The false flag
    // marks the binding as not a singleton, so each get builds a new service.
    super("com.evtania.transitnow.service.datasync.DataSyncService", "members/com.evtania.transitnow.service.datasync.DataSyncService", false, com.evtania.transitnow.service.datasync.DataSyncService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names DataSyncService.class as the requester, so a failed lookup can report
    // which type needed it. It uses this adapter's class loader to locate the target binding.
    dataSyncSettings = (Binding<DataSyncSettings>) linker.requestBinding("com.evtania.transitnow.service.datasync.DataSyncSettings", com.evtania.transitnow.service.datasync.DataSyncService.class, getClass().getClassLoader());
    remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", com.evtania.transitnow.service.datasync.DataSyncService.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", com.evtania.transitnow.service.datasync.DataSyncService.class, getClass().getClassLoader());
    favouriteBackupManager = (Binding<FavouriteBackupManager>) linker.requestBinding("com.evtania.transitnow.favourites.FavouriteBackupManager", com.evtania.transitnow.service.datasync.DataSyncService.class, getClass().getClassLoader());
    dataSyncFirebaseDatabase = (Binding<DataSyncFirebaseDatabase>) linker.requestBinding("com.evtania.transitnow.firebase.database.datasync.DataSyncFirebaseDatabase", com.evtania.transitnow.service.datasync.DataSyncService.class, getClass().getClassLoader());
    dataSyncProcessor = (Binding<DataSyncProcessor>) linker.requestBinding("com.evtania.transitnow.service.datasync.DataSyncProcessor", com.evtania.transitnow.service.datasync.DataSyncService.class, getClass().getClassLoader());
    dataSyncAlarmManager = (Binding<DataSyncAlarmManager>) linker.requestBinding("com.evtania.transitnow.service.datasync.DataSyncAlarmManager", com.evtania.transitnow.service.datasync.DataSyncService.class, getClass().getClassLoader());
    // The members/ prefix asks for a binding that injects fields into an object it is handed
    // instead of creating one, which is what a superclass needs here.
    supertype = (Binding<TransitNowBaseJobIntentService>) linker.requestBinding("members/com.evtania.transitnow.dagger.service.TransitNowBaseJobIntentService", com.evtania.transitnow.service.datasync.DataSyncService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public com.evtania.transitnow.service.datasync.DataSyncService get() {
    // Uses the no-argument constructor, so every dependency arrives through field injection and
    // none through the constructor.
    com.evtania.transitnow.service.datasync.DataSyncService result = new com.evtania.transitnow.service.datasync.DataSyncService();
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All eight bindings are members-injection dependencies. getBindings stays empty because the
    // constructor takes no arguments.
    injectMembersBindings.add(dataSyncSettings);
    injectMembersBindings.add(remoteAppConfig);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(favouriteBackupManager);
    injectMembersBindings.add(dataSyncFirebaseDatabase);
    injectMembersBindings.add(dataSyncProcessor);
    injectMembersBindings.add(dataSyncAlarmManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(com.evtania.transitnow.service.datasync.DataSyncService object) {
    // The subclass fields are set first, and then the base-class binding injects its own fields
    // into the same object.
    object.dataSyncSettings = dataSyncSettings.get();
    object.remoteAppConfig = remoteAppConfig.get();
    object.appConfig = appConfig.get();
    object.favouriteBackupManager = favouriteBackupManager.get();
    object.dataSyncFirebaseDatabase = dataSyncFirebaseDatabase.get();
    object.dataSyncProcessor = dataSyncProcessor.get();
    object.dataSyncAlarmManager = dataSyncAlarmManager.get();
    supertype.injectMembers(object);
  }

}
