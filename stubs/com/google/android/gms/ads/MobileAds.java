// Stand-in for Google Mobile Ads' entry point, with no ad server: no ad is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    /** There is no SDK to start. */
    public static void initialize(Context context) {
    }
}
