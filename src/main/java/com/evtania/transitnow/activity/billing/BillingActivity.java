package com.evtania.transitnow.activity.billing;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.dagger.activity.TransitNowBaseActionBarActivity;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.util.Logg;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Offers the premium upgrade: shows the SKU's price, starts the purchase flow and restores an
 * earlier purchase. Returns RESULT_OK once premium is unlocked.
 */
public class BillingActivity extends TransitNowBaseActionBarActivity implements PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener, BillingPurchaseRestorer.BillingPurchaseRestorerListener {

    private static final String TAG = "BillingActivity";

    @Inject
    AppConfig appConfig;
    @Inject
    BillingConfig billingConfig;
    @Inject
    BillingPurchaseRestorer billingPurchaseRestorer;

    private BillingClient billingClient;
    /** Null until Play lists the upgrade SKU; the buy button needs it. */
    private SkuDetails skuDetails;
    private TextView descriptionText;
    private TextView priceText;
    private Button buyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(AppConfig.getTheme(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        initToolbar(getString(R.string.billing_title));

        descriptionText = findViewById(R.id.billing_description);
        priceText = findViewById(R.id.billing_price);
        buyButton = findViewById(R.id.billing_buy);
        buyButton.setOnClickListener(v -> buy());
        findViewById(R.id.billing_restore).setOnClickListener(v -> restore());

        if (appConfig.isPremium()) {
            priceText.setText(R.string.billing_already_premium);
            buyButton.setEnabled(false);
            return;
        }
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(this);
    }

    @Override
    protected void onDestroy() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
        if (billingPurchaseRestorer != null) {
            billingPurchaseRestorer.cleanUp();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void buy() {
        if (skuDetails == null) {
            Toast.makeText(this, R.string.billing_unavailable, Toast.LENGTH_LONG).show();
            return;
        }
        GoogleAnalyticsHelper.trackEvent("billing", "user_action", "launch_billing_flow");
        final BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        final BillingResult result = billingClient.launchBillingFlow(this, params);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Logg.e(TAG, "launchBillingFlow failed: " + result.getResponseCode());
            Toast.makeText(this, R.string.billing_error, Toast.LENGTH_LONG).show();
        }
    }

    private void restore() {
        Toast.makeText(this, R.string.billing_restoring, Toast.LENGTH_SHORT).show();
        billingPurchaseRestorer.restorePurchase(this);
    }

    /** Premium is already stored when this runs; the caller learns it through RESULT_OK. */
    private void finishUpgraded() {
        Toast.makeText(this, R.string.billing_thanks, Toast.LENGTH_LONG).show();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            finishUpgraded();
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            priceText.setText(R.string.billing_unavailable);
            return;
        }
        final SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(billingConfig.getUpgradeSkuId()))
                .setType(BillingClient.ProductType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(params, this);
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            for (SkuDetails details : skuDetailsList) {
                if (billingConfig.isValidSku(details.getSku())) {
                    skuDetails = details;
                    descriptionText.setText(details.getDescription());
                    priceText.setText(getString(R.string.billing_price, details.getPrice()));
                    return;
                }
            }
        }
        priceText.setText(R.string.billing_unavailable);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        final int code = billingResult.getResponseCode();
        if (code != BillingClient.BillingResponseCode.OK || purchases == null) {
            if (code != BillingClient.BillingResponseCode.USER_CANCELED) {
                Toast.makeText(this, R.string.billing_error, Toast.LENGTH_LONG).show();
            }
            return;
        }
        boolean upgraded = false;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            boolean valid = false;
            for (String sku : purchase.getSkus()) {
                valid |= billingConfig.isValidSku(sku);
            }
            upgraded |= valid;
            // Play refunds a purchase that stays unacknowledged.
            if (valid && !purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build(), result -> Logg.i(TAG, "onAcknowledgePurchaseResponse " + result.getResponseCode()));
            }
        }
        if (upgraded) {
            appConfig.updatePremium(true);
            GoogleAnalyticsHelper.trackEvent("billing", "user_action", "purchase");
            finishUpgraded();
        }
    }
}
