package com.evtania.transitnow.activity.billing;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.dagger.activity.TransitNowBaseActionBarActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BillingActivity$$InjectAdapter extends Binding<BillingActivity> {
  private Binding<AppConfig> appConfig;
  private Binding<BillingConfig> billingConfig;
  private Binding<BillingPurchaseRestorer> billingPurchaseRestorer;
  private Binding<TransitNowBaseActionBarActivity> supertype;

  public BillingActivity$$InjectAdapter() {
    super("com.evtania.transitnow.activity.billing.BillingActivity", "members/com.evtania.transitnow.activity.billing.BillingActivity", false, BillingActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.config.AppConfig", BillingActivity.class, getClass().getClassLoader());
    billingConfig = (Binding<BillingConfig>) linker.requestBinding("com.evtania.transitnow.activity.billing.BillingConfig", BillingActivity.class, getClass().getClassLoader());
    billingPurchaseRestorer = (Binding<BillingPurchaseRestorer>) linker.requestBinding("com.evtania.transitnow.activity.billing.BillingPurchaseRestorer", BillingActivity.class, getClass().getClassLoader());
    supertype = (Binding<TransitNowBaseActionBarActivity>) linker.requestBinding("members/com.evtania.transitnow.dagger.activity.TransitNowBaseActionBarActivity", BillingActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(appConfig);
    injectMembersBindings.add(billingConfig);
    injectMembersBindings.add(billingPurchaseRestorer);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BillingActivity get() {
    BillingActivity result = new BillingActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BillingActivity object) {
    object.appConfig = appConfig.get();
    object.billingConfig = billingConfig.get();
    object.billingPurchaseRestorer = billingPurchaseRestorer.get();
    supertype.injectMembers(object);
  }

}
