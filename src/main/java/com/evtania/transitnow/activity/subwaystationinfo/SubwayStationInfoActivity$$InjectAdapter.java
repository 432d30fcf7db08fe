/*
 * Dagger binding for SubwayStationInfoActivity. attach looks up providers for the fetcher, the
 * platform helper and the predictions formatter, plus the base activity's members binding.
 * injectMembers writes one value from each provider into the activity's package-private @Inject
 * fields, then lets the base binding fill the inherited ones. get builds an instance with the
 * no-argument constructor and injects it the same way. attach must run first, because until then
 * every binding field is null.
 */
package com.evtania.transitnow.activity.subwaystationinfo;

import com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsFormatter;
import com.evtania.transitnow.activity.subwaystationinfo.subwayDetailsPackage.SubwayDetailsPackageFetcher;
import com.evtania.transitnow.activity.subwaystationinfo.subwayPlatformHelper.SubwayPlatformHelper;
import com.evtania.transitnow.dagger.activity.TransitNowBaseActionBarActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SubwayStationInfoActivity$$InjectAdapter extends Binding<SubwayStationInfoActivity> {
  private Binding<SubwayDetailsPackageFetcher> subwayDetailsPackageFetcher;
  private Binding<SubwayPlatformHelper> subwayPlatformHelper;
  private Binding<SubwayPredictionsFormatter> subwayPredictionsFormatter;
  private Binding<TransitNowBaseActionBarActivity> supertype;

  public SubwayStationInfoActivity$$InjectAdapter() {
    super("com.evtania.transitnow.activity.subwaystationinfo.SubwayStationInfoActivity", "members/com.evtania.transitnow.activity.subwaystationinfo.SubwayStationInfoActivity", false, SubwayStationInfoActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Plain type keys, without the members/ prefix, request providers of the dependencies
    // themselves, and the activity class is passed as the class that requires them.
    subwayDetailsPackageFetcher = (Binding<SubwayDetailsPackageFetcher>) linker.requestBinding("com.evtania.transitnow.activity.subwaystationinfo.subwayDetailsPackage.SubwayDetailsPackageFetcher", SubwayStationInfoActivity.class, getClass().getClassLoader());
    subwayPlatformHelper = (Binding<SubwayPlatformHelper>) linker.requestBinding("com.evtania.transitnow.activity.subwaystationinfo.subwayPlatformHelper.SubwayPlatformHelper", SubwayStationInfoActivity.class, getClass().getClassLoader());
    subwayPredictionsFormatter = (Binding<SubwayPredictionsFormatter>) linker.requestBinding("com.evtania.transitnow.activity.subwaystationinfo.subwayApi.SubwayPredictionsFormatter", SubwayStationInfoActivity.class, getClass().getClassLoader());
    // The members/ key requests the base class's field-injection binding rather than instances of
    // that class.
    supertype = (Binding<TransitNowBaseActionBarActivity>) linker.requestBinding("members/com.evtania.transitnow.dagger.activity.TransitNowBaseActionBarActivity", SubwayStationInfoActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members-injection set because injectMembers is their only user and no
    // constructor takes them.
    injectMembersBindings.add(subwayDetailsPackageFetcher);
    injectMembersBindings.add(subwayPlatformHelper);
    injectMembersBindings.add(subwayPredictionsFormatter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SubwayStationInfoActivity get() {
    SubwayStationInfoActivity result = new SubwayStationInfoActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SubwayStationInfoActivity object) {
    // Each get() returns whatever the bound provider supplies. The subclass fields are assigned
    // before the supertype's injection runs.
    object.subwayDetailsPackageFetcher = subwayDetailsPackageFetcher.get();
    object.subwayPlatformHelper = subwayPlatformHelper.get();
    object.subwayPredictionsFormatter = subwayPredictionsFormatter.get();
    supertype.injectMembers(object);
  }

}
