/*
 * Creates and injects StopsActivity objects for Dagger 1. Unlike the base adapter, it has a
 * provide key, so get() can construct an instance and then inject it. StopsActivity declares its
 * own phoneMessageSender and appConfig fields that hide the base class's fields of the same names.
 * injectMembers sets those first and then passes the object to BaseStopsActivity's members
 * binding, which fills the hidden base fields.
 */
package com.evtania.transitnow.activity;

import com.evtania.transitnow.nextbusdata.AppConfig;
import com.evtania.transitnow.wearcommunication.messages.ToPhoneMessenger;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} that creates and injects {@link
 * StopsActivity}.
 */
public final class StopsActivity$$InjectAdapter extends Binding<StopsActivity> {
  private Binding<ToPhoneMessenger> phoneMessageSender;
  private Binding<AppConfig> appConfig;
  private Binding<BaseStopsActivity> supertype;

  public StopsActivity$$InjectAdapter() {
    // A non-null provide key lets the graph create this activity directly, as well as inject an
    // existing one.
    super("com.evtania.transitnow.activity.StopsActivity", "members/com.evtania.transitnow.activity.StopsActivity", false, StopsActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    phoneMessageSender = (Binding<ToPhoneMessenger>) linker.requestBinding("com.evtania.transitnow.wearcommunication.messages.ToPhoneMessenger", StopsActivity.class, getClass().getClassLoader());
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.nextbusdata.AppConfig", StopsActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseStopsActivity>) linker.requestBinding("members/com.evtania.transitnow.activity.BaseStopsActivity", StopsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(phoneMessageSender);
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(supertype);
  }

  @Override
  public StopsActivity get() {
    // Uses the no-argument constructor, then injects it through the same path used for an existing
    // instance.
    StopsActivity result = new StopsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(StopsActivity object) {
    object.phoneMessageSender = phoneMessageSender.get();
    object.appConfig = appConfig.get();
    // Fills the superclass's fields, including its own phoneMessageSender and appConfig, which are
    // separate from the ones just set.
    supertype.injectMembers(object);
  }
}
