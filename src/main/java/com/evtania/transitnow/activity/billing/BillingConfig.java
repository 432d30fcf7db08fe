package com.evtania.transitnow.activity.billing;

import android.content.Context;

import com.evtania.transitnow.R;

/**
 * The in-app product that unlocks premium. Only that SKU counts as a premium purchase.
 */
public class BillingConfig {

    private final String upgradeSkuId;

    public BillingConfig(Context context) {
        this.upgradeSkuId = context.getString(R.string.billing_upgrade_sku_id);
    }

    public String getUpgradeSkuId() {
        return upgradeSkuId;
    }

    public boolean isValidSku(String sku) {
        return upgradeSkuId.equals(sku);
    }
}
