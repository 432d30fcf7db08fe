// Stand-in for Play Billing with no Play Store: the client connects at once, lists no product and
// owns nothing, and a purchase flow cannot start, so the app stays unpaid. Only a test may give it purchases, through setPurchasesForTest. Answers
// arrive on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    private static final List<Purchase> testPurchases = new ArrayList<>();

    private volatile boolean ready;

    private BillingClient() {
    }

    /**
     * The context is ignored here; the library's client uses it to bind to the Play Store's
     * billing service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: the in-app purchases that later queries return; null or empty for none. */
    public static void setPurchasesForTest(List<Purchase> purchases) {
        synchronized (testPurchases) {
            testPurchases.clear();
            if (purchases != null) {
                testPurchases.addAll(purchases);
            }
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void startConnection(final BillingClientStateListener listener) {
        ready = true;
        // Reports OK without contacting any service. The library reports setup finished only after
        // binding to the Play Store, and calls onBillingServiceDisconnected when the connection
        // drops, which this stub never does.
        post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        if (!ready) {
            post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), Collections.emptyList()));
            return;
        }
        final List<Purchase> purchases = new ArrayList<>();
        if (ProductType.INAPP.equals(params.productType)) {
            synchronized (testPurchases) {
                purchases.addAll(testPurchases);
            }
        }
        post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        // Always an empty list, even for real SKUs, whereas the library returns the details
        // configured for those products.
        post(() -> listener.onSkuDetailsResponse(new BillingResult(code), Collections.emptyList()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(ready ? BillingResponseCode.BILLING_UNAVAILABLE : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        int code = ready ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.SERVICE_DISCONNECTED;
        if (ready) {
            synchronized (testPurchases) {
                for (Purchase purchase : testPurchases) {
                    if (params.purchaseToken.equals(purchase.getPurchaseToken())) {
                        purchase.acknowledge();
                        code = BillingResponseCode.OK;
                    }
                }
            }
        }
        final BillingResult result = new BillingResult(code);
        post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            return new BillingClient();
        }
    }
}
