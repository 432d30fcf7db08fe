/*
 * Injects the dependencies of SettingsActivity through the Dagger 1 runtime. The linker calls
 * attach once to look up one Binding per injected field by its string key, plus one for the
 * superclass's members. Then get() builds an activity, or injectMembers fills an existing one, by
 * copying each binding's value into the matching field and then handing the object to the
 * superclass binding. getDependencies reports the same bindings so the graph can check and link
 * them. attach must run before get or injectMembers, because every binding field stays null until
 * it does.
 */
package com.evtania.transitnow.activity.settings;

import com.evtania.transitnow.activity.stopdetails.StopDetailsConfig;
import com.evtania.transitnow.activity.stops.CustomerServiceUI;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.config.RealmConfig;
import com.evtania.transitnow.dagger.activity.TransitNowBasePreferenceActivity;
import com.evtania.transitnow.favourites.FavouritesImporter;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.nextbusdata.persistence.NextbusPersisterUI;
import com.evtania.transitnow.nextbusdata.validator.AgencyDataController;
import com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorNotifier;
import com.evtania.transitnow.service.datasync.DataSyncSettings;
import com.evtania.transitnow.service.datasync.stopsactivity.DataSyncActivityUI;
import com.evtania.transitnow.uicommon.LegacyTNTFavImporter;
import com.evtania.transitnow.uicommon.promo.RateAppDelayedPromoter;
import com.evtania.transitnow.uicommon.promo.ShareAppPromoDialog;
import com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Binding for SettingsActivity that creates the activity and fills its injected fields.
 */
public final class SettingsActivity$$InjectAdapter extends Binding<SettingsActivity> {
  /**
   * Each field holds the resolved binding for one injected field of SettingsActivity, set by
   * attach and read by injectMembers.
   */
  private Binding<AppConfig> appConfig;
  /**
   * Lazy bindings give the activity a Lazy wrapper, so the wrapped object is not built until the
   * activity first calls get() on it.
   */
  private Binding<Lazy<FavouritesImporter>> favouritesImporter;
  private Binding<AgencyDataValidatorNotifier> agencyDataValidatorNotifier;
  private Binding<AgencyDataController> agencyDataController;
  private Binding<DataSyncSettings> dataSyncSettings;
  private Binding<DataSyncActivityUI> dataSyncActivityUI;
  private Binding<Lazy<RealmConfig>> realmConfig;
  private Binding<Lazy<RemoteAppConfig>> remoteAppConfigLazy;
  private Binding<Lazy<StopDetailsConfig>> stopDetailsConfig;
  private Binding<CustomerServiceUI> customerServiceUI;
  private Binding<LegacyTNTFavImporter> legacyTNTFavImporter;
  private Binding<StopsActivityState> stopsActivityState;
  private Binding<RateAppDelayedPromoter> rateAppDelayedPromoter;
  private Binding<Lazy<NextbusPersisterUI>> nextbusPersisterUI;
  private Binding<Lazy<ShareAppPromoDialog>> shareAppPromoDialogLazy;
  private Binding<Lazy<TutorialCoachManager>> tutorialCoachManagerLazy;
  /**
   * Fills the fields that TransitNowBasePreferenceActivity declares, which this adapter does not
   * assign itself.
   */
  private Binding<TransitNowBasePreferenceActivity> supertype;

  public SettingsActivity$$InjectAdapter() {
    // The provide key is the class name and the members key adds the "members/" prefix. The false
    // flag makes this binding non-singleton, so each get() builds a new activity.
    super("com.evtania.transitnow.activity.settings.SettingsActivity", "members/com.evtania.transitnow.activity.settings.SettingsActivity", false, SettingsActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Keys are matched as exact strings, so each one must spell the field's type, and any Lazy
    // wrapper or qualifier, exactly as the binding is registered in the graph.
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", SettingsActivity.class, getClass().getClassLoader());
    // A "dagger.Lazy<...>" key asks for a lazily resolved value rather than the object itself.
    favouritesImporter = (Binding<Lazy<FavouritesImporter>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.favourites.FavouritesImporter>", SettingsActivity.class, getClass().getClassLoader());
    agencyDataValidatorNotifier = (Binding<AgencyDataValidatorNotifier>) linker.requestBinding("com.evtania.transitnow.nextbusdata.validator.AgencyDataValidatorNotifier", SettingsActivity.class, getClass().getClassLoader());
    agencyDataController = (Binding<AgencyDataController>) linker.requestBinding("com.evtania.transitnow.nextbusdata.validator.AgencyDataController", SettingsActivity.class, getClass().getClassLoader());
    dataSyncSettings = (Binding<DataSyncSettings>) linker.requestBinding("com.evtania.transitnow.service.datasync.DataSyncSettings", SettingsActivity.class, getClass().getClassLoader());
    dataSyncActivityUI = (Binding<DataSyncActivityUI>) linker.requestBinding("com.evtania.transitnow.service.datasync.stopsactivity.DataSyncActivityUI", SettingsActivity.class, getClass().getClassLoader());
    realmConfig = (Binding<Lazy<RealmConfig>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.config.RealmConfig>", SettingsActivity.class, getClass().getClassLoader());
    remoteAppConfigLazy = (Binding<Lazy<RemoteAppConfig>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.firebase.config.RemoteAppConfig>", SettingsActivity.class, getClass().getClassLoader());
    stopDetailsConfig = (Binding<Lazy<StopDetailsConfig>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.activity.stopdetails.StopDetailsConfig>", SettingsActivity.class, getClass().getClassLoader());
    customerServiceUI = (Binding<CustomerServiceUI>) linker.requestBinding("com.evtania.transitnow.activity.stops.CustomerServiceUI", SettingsActivity.class, getClass().getClassLoader());
    legacyTNTFavImporter = (Binding<LegacyTNTFavImporter>) linker.requestBinding("com.evtania.transitnow.uicommon.LegacyTNTFavImporter", SettingsActivity.class, getClass().getClassLoader());
    stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", SettingsActivity.class, getClass().getClassLoader());
    rateAppDelayedPromoter = (Binding<RateAppDelayedPromoter>) linker.requestBinding("com.evtania.transitnow.uicommon.promo.RateAppDelayedPromoter", SettingsActivity.class, getClass().getClassLoader());
    // The "@...ForRealm()/" prefix asks for the ForRealm-qualified binding, which matches the
    // qualifier on the activity's nextbusPersisterUI field.
    nextbusPersisterUI = (Binding<Lazy<NextbusPersisterUI>>) linker.requestBinding("@com.evtania.transitnow.dagger.annotations.ForRealm()/dagger.Lazy<com.evtania.transitnow.nextbusdata.persistence.NextbusPersisterUI>", SettingsActivity.class, getClass().getClassLoader());
    shareAppPromoDialogLazy = (Binding<Lazy<ShareAppPromoDialog>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.uicommon.promo.ShareAppPromoDialog>", SettingsActivity.class, getClass().getClassLoader());
    tutorialCoachManagerLazy = (Binding<Lazy<TutorialCoachManager>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager>", SettingsActivity.class, getClass().getClassLoader());
    // This requests the members-injection binding of the superclass. Dagger 1 reads the two extra
    // flags as mustHaveInjections=false, so a superclass with no injected fields is accepted, and
    // library=true.
    supertype = (Binding<TransitNowBasePreferenceActivity>) linker.requestBinding("members/com.evtania.transitnow.dagger.activity.TransitNowBasePreferenceActivity", SettingsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public SettingsActivity get() {
    // The activity is built with its no-argument constructor and then receives field injection;
    // nothing is injected through the constructor.
    SettingsActivity result = new SettingsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none into getBindings, because building
    // the activity itself needs no injected constructor arguments.
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(favouritesImporter);
    injectMembersBindings.add(agencyDataValidatorNotifier);
    injectMembersBindings.add(agencyDataController);
    injectMembersBindings.add(dataSyncSettings);
    injectMembersBindings.add(dataSyncActivityUI);
    injectMembersBindings.add(realmConfig);
    injectMembersBindings.add(remoteAppConfigLazy);
    injectMembersBindings.add(stopDetailsConfig);
    injectMembersBindings.add(customerServiceUI);
    injectMembersBindings.add(legacyTNTFavImporter);
    injectMembersBindings.add(stopsActivityState);
    injectMembersBindings.add(rateAppDelayedPromoter);
    injectMembersBindings.add(nextbusPersisterUI);
    injectMembersBindings.add(shareAppPromoDialogLazy);
    injectMembersBindings.add(tutorialCoachManagerLazy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(SettingsActivity object) {
    // Each binding's get() is called again on every injection. For Lazy bindings this yields the
    // wrapper, not the underlying object.
    object.appConfig = appConfig.get();
    object.favouritesImporterLazy = favouritesImporter.get();
    object.agencyDataValidatorNotifier = agencyDataValidatorNotifier.get();
    object.agencyDataController = agencyDataController.get();
    object.dataSyncSettings = dataSyncSettings.get();
    object.dataSyncActivityUI = dataSyncActivityUI.get();
    object.realmConfig = realmConfig.get();
    object.remoteAppConfigLazy = remoteAppConfigLazy.get();
    object.stopDetailsConfig = stopDetailsConfig.get();
    object.customerServiceUI = customerServiceUI.get();
    object.legacyTNTFavImporter = legacyTNTFavImporter.get();
    object.stopsActivityState = stopsActivityState.get();
    object.rateAppDelayedPromoter = rateAppDelayedPromoter.get();
    object.nextbusPersisterUI = nextbusPersisterUI.get();
    object.shareAppPromoDialogLazy = shareAppPromoDialogLazy.get();
    object.tutorialCoachManagerLazy = tutorialCoachManagerLazy.get();
    // The superclass fields are filled last, after all of SettingsActivity's own fields have been
    // assigned.
    supertype.injectMembers(object);
  }
}
