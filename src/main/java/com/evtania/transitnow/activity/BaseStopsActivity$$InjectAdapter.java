/*
 * Fills the injected fields of any BaseStopsActivity instance for Dagger 1. attach looks up one
 * binding per injected dependency by its key, getDependencies reports them all to the graph, and
 * injectMembers copies each binding's value into the activity's package-private fields. It then
 * passes the same object to the superclass's members binding. attach must run before
 * injectMembers, because the fields stay null until then.
 */
package com.evtania.transitnow.activity;

import com.evtania.transitnow.dagger.activity.TransitNowWearBaseActivity;
import com.evtania.transitnow.nextbusdata.AppConfig;
import com.evtania.transitnow.nextbusdata.StopDeserializer;
import com.evtania.transitnow.wearcommunication.GoogleApiClientWearFactory;
import com.evtania.transitnow.wearcommunication.messages.ToPhoneMessenger;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} to inject members of subclasses of {@link
 * BaseStopsActivity}.
 */
public final class BaseStopsActivity$$InjectAdapter extends Binding<BaseStopsActivity> {
  private Binding<StopDeserializer> stopDeserializer;
  private Binding<ToPhoneMessenger> phoneMessageSender;
  private Binding<GoogleApiClientWearFactory> googleApiClientWearFactory;
  private Binding<AppConfig> appConfig;
  private Binding<TransitNowWearBaseActivity> supertype;

  public BaseStopsActivity$$InjectAdapter() {
    // The provide key is null, so this binding only injects an existing instance and cannot create
    // one. The "members/" key names that role, and false marks it as not a singleton.
    super(null, "members/com.evtania.transitnow.activity.BaseStopsActivity", false, BaseStopsActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    stopDeserializer = (Binding<StopDeserializer>) linker.requestBinding("com.evtania.transitnow.nextbusdata.StopDeserializer", BaseStopsActivity.class, getClass().getClassLoader());
    phoneMessageSender = (Binding<ToPhoneMessenger>) linker.requestBinding("com.evtania.transitnow.wearcommunication.messages.ToPhoneMessenger", BaseStopsActivity.class, getClass().getClassLoader());
    googleApiClientWearFactory = (Binding<GoogleApiClientWearFactory>) linker.requestBinding("com.evtania.transitnow.wearcommunication.GoogleApiClientWearFactory", BaseStopsActivity.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.nextbusdata.AppConfig", BaseStopsActivity.class, getClass().getClassLoader());
    // The "members/" key asks for the superclass's members-injection binding, not a provider, so
    // TransitNowWearBaseActivity's own fields can be filled as well.
    supertype = (Binding<TransitNowWearBaseActivity>) linker.requestBinding("members/com.evtania.transitnow.dagger.activity.TransitNowWearBaseActivity", BaseStopsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into injectMembersBindings and none into getBindings, since this binding never
    // provides a BaseStopsActivity itself.
    injectMembersBindings.add(stopDeserializer);
    injectMembersBindings.add(phoneMessageSender);
    injectMembersBindings.add(googleApiClientWearFactory);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BaseStopsActivity object) {
    object.stopDeserializer = stopDeserializer.get();
    object.phoneMessageSender = phoneMessageSender.get();
    object.googleApiClientWearFactory = googleApiClientWearFactory.get();
    object.appConfig = appConfig.get();
    // Runs after this class's four fields are set, so the superclass's injected fields are filled
    // last on the same object.
    supertype.injectMembers(object);
  }
}
