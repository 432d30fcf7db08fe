// Stand-in for Play Billing's SkuDetails. The stand-in client lists no product, so none is ever made.
package com.android.billingclient.api;

public abstract class SkuDetails {

    public abstract String getSku();

    public abstract String getPrice();

    public abstract String getDescription();
}
