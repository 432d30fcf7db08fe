/*
 * Shared alpha and colour values for the wear list row layouts: faded versus opaque text alpha,
 * and the circle colours for the selected, unselected and pressed states.
 */
package com.evtania.transitnow.widget;

import android.graphics.Color;

class ColorConstants {
    //alpha values
    static final float ALPHA_FADED = 0.8f;
    static final float ALPHA_OPAQUE = 1.0f;

    static final int COLOR_BLUE_SELECTED = Color.parseColor("#3185ff");
    static final int COLOR_UNSELECTED = Color.parseColor("#c1c1c1");
    static final int COLOR_BLUE_PRESSED = Color.parseColor("#2955c5");

    static final int COLOR_BLACK = Color.parseColor("#000000");
    static final int COLOR_WHITE = Color.parseColor("#ffffff");
}
