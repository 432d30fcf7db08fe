/*
 * Restores a previously bought in-app upgrade. restorePurchase builds a billing client and starts
 * a connection, the setup callback queries in-app purchases, and the query callback walks each
 * purchase to mark premium and acknowledge it. The instance itself is passed as every billing
 * callback, so the client field set in restorePurchase is shared by all later steps and must exist
 * before any callback runs. Failures at setup or query go to crash reporting and analytics rather
 * than to the listener. cleanUp ends the connection if a client was built.
 */
package com.evtania.transitnow.activity.billing;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.util.Logg;

import java.lang.ref.WeakReference;
import java.util.List;

public class BillingPurchaseRestorer implements PurchasesUpdatedListener, BillingClientStateListener, PurchasesResponseListener, AcknowledgePurchaseResponseListener {

    private static final String TAG = "BillingPurchaseRestorer";

    public interface BillingPurchaseRestorerListener {
        void onResult(boolean success);
    }

    private BillingClient billingClient;
    private final Context context;
    private final AppConfig appConfig;
    private final BillingConfig billingConfig;

    /**
     * Held weakly so this object does not keep the caller's listener alive; if it has been
     * collected, success is neither reported nor tracked, though the premium flag is still set.
     */
    private WeakReference<BillingPurchaseRestorerListener> billingPurchaseRestorerListenerWeakRef;

    public BillingPurchaseRestorer(@NonNull final Context context, @NonNull final AppConfig appConfig, @NonNull final BillingConfig billingConfig) {
        this.context = context;
        this.appConfig = appConfig;
        this.billingConfig = billingConfig;
    }

    /**
     * The premium flag is written first, so it holds even when the listener is gone; the success
     * callback and the analytics event both need a live listener.
     */
    private void setAsUpgraded() {
        appConfig.updatePremium(true);
        if (billingPurchaseRestorerListenerWeakRef != null) {
            final BillingPurchaseRestorerListener listener = billingPurchaseRestorerListenerWeakRef.get();
            if (listener != null) {
                listener.onResult(true);
                GoogleAnalyticsHelper.trackEvent("billing", "automated_foreground", "restore_purchase");
            }
        }
    }

    /**
     * Only purchases in the PURCHASED state count, so pending ones are ignored. Each SKU in the
     * purchase is checked separately, so the upgrade and acknowledge steps run for every matching
     * SKU.
     */
    private void updatePremiumStatus(Purchase purchase) {
        final int purchaseState = purchase.getPurchaseState();

        if (Purchase.PurchaseState.PURCHASED == purchaseState) {
            List<String> skus = purchase.getSkus();

            for (String sku : skus) {
                if (billingConfig.isValidSku(sku)) {
                    Logg.i(TAG, "Updating premium status to true");
                    setAsUpgraded();
                    // Only unacknowledged purchases are acknowledged; the response arrives in
                    // onAcknowledgePurchaseResponse, which only logs it.
                    if (!purchase.isAcknowledged()) {
                        final AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
                    }
                } else {
                    Logg.d(TAG, billingConfig.getUpgradeSkuId() + " was not purchased yet.");
                }
            }
        }
    }

    /**
     * Returns quietly when restorePurchase has not yet built a client.
     */
    public void cleanUp() {
        Logg.d(TAG, "clean up");
        if (null == billingClient) {
            return;
        }
        billingClient.endConnection();
        Logg.d(TAG,"endConnection");
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Logg.i(TAG, "onAcknowledgePurchaseResponse");
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    /**
     * A null message becomes an empty string before logging. The code and message are logged
     * separately and then combined into one reported exception.
     */
    public void onBillingError(int errorCode, @NonNull final String errorMessage) {
        String message = errorMessage == null ? "" : errorMessage;

        CrashReporter.log(String.format("Error code %s", errorCode));
        CrashReporter.log(message);
        CrashReporter.report(new Exception("Error billing code " + errorCode + " error msg: " + message));
        GoogleAnalyticsHelper.trackEvent("billing", "automated_foreground", "billing_error");
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // Any non-OK setup code stops the flow: no query is made and the listener gets no
        // callback.
        int code = billingResult.getResponseCode();
        if (code != BillingClient.BillingResponseCode.OK) {
            onBillingError(code, "onBillingSetupFinished");
            return;
        }

        // Only in-app products are queried, so subscriptions are not restored here.
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        billingClient.queryPurchasesAsync(queryPurchasesParams, this);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        int code = billingResult.getResponseCode();
        if (code != BillingClient.BillingResponseCode.OK) {
            onBillingError(code, "onQueryPurchasesResponse");
            return;
        }

        // A null or empty list means nothing to restore, so the connection is ended here. The
        // other branch leaves it open, because acknowledgePurchase calls still use it, until
        // cleanUp runs.
        if (list == null || list.isEmpty()) {
            Logg.d(TAG, "No purchases were made, skipping restoration of purchase.");
            billingClient.endConnection();
        } else {
            // An exception from one purchase is reported and skips the purchases after it in the
            // list.
            try {
                for (Purchase purchase : list) {
                    updatePremiumStatus(purchase);
                }
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }
    }

    public void restorePurchase(@NonNull final BillingPurchaseRestorerListener billingPurchaseRestorerListener) {
        Logg.i(TAG, "Restoring purchase...");
        // Must be set before connecting, because the callbacks read it later.
        billingPurchaseRestorerListenerWeakRef = new WeakReference<>(billingPurchaseRestorerListener);
        billingClient = BillingClient
                .newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // The connection is asynchronous, and its result arrives in onBillingSetupFinished.
        billingClient.startConnection(this);
    }

}
