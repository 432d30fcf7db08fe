/*
 * Dagger binding that creates and injects SubwayMapActivity. The activity has no injected fields
 * of its own, so injectMembers only forwards to the base activity's members binding that attach
 * obtains. attach must run before get or injectMembers, because supertype stays null until then.
 */
package com.evtania.transitnow.activity.subwaymap;

import com.evtania.transitnow.dagger.activity.TransitNowBaseActionBarActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SubwayMapActivity$$InjectAdapter extends Binding<SubwayMapActivity> {
  private Binding<TransitNowBaseActionBarActivity> supertype;

  public SubwayMapActivity$$InjectAdapter() {
    super("com.evtania.transitnow.activity.subwaymap.SubwayMapActivity", "members/com.evtania.transitnow.activity.subwaymap.SubwayMapActivity", false, SubwayMapActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // The members/ key asks for the base class's field-injection binding, not for a provider of
    // base-class instances.
    supertype = (Binding<TransitNowBaseActionBarActivity>) linker.requestBinding("members/com.evtania.transitnow.dagger.activity.TransitNowBaseActionBarActivity", SubwayMapActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public SubwayMapActivity get() {
    SubwayMapActivity result = new SubwayMapActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SubwayMapActivity object) {
    supertype.injectMembers(object);
  }

}
