/*
 * Drives BillingActivity's restore button against the test purchase list on BillingClient, then
 * reads the premium flag back from preferences. With no purchases, premium stays off and the
 * screen stays open. With one upgrade purchase, premium turns on and the activity finishes with
 * RESULT_OK.
 */
package com.evtania.transitnow.activity.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.config.PreferenceAccess;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Premium stays locked while billing answers unpaid; restoring a real purchase unlocks it. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @After
    public void clearPurchases() {
        // Clears the purchase list after each test, so one test's purchase cannot make another
        // test see premium.
        BillingClient.setPurchasesForTest(null);
    }

    private static boolean restoreAndReadPremium(BillingActivity activity) {
        activity.findViewById(R.id.billing_restore).performClick();
        // Idling the main looper lets the work queued by restore finish before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh AppConfig reads the preferences again, so the result reflects what restore
        // actually stored.
        return new AppConfig(new PreferenceAccess(RuntimeEnvironment.getApplication())).isPremium();
    }

    @Test
    public void restoringWithoutAPurchaseKeepsPremiumLocked() {
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
        assertFalse(restoreAndReadPremium(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void restoringAPurchaseOfTheUpgradeUnlocksPremium() throws Exception {
        String sku = RuntimeEnvironment.getApplication().getString(R.string.billing_upgrade_sku_id);
        // The purchase JSON names the same upgrade SKU the app reads from its resources, so
        // restore recognises it as the upgrade.
        BillingClient.setPurchasesForTest(Collections.singletonList(new Purchase(
                "{\"productIds\":[\"" + sku + "\"],\"purchaseState\":1,\"purchaseToken\":\"t1\",\"acknowledged\":false}", "sig")));
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
        assertTrue(restoreAndReadPremium(activity));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
