// Stand-in for the Wear support library's WearableActivity: an Activity with the ambient-mode
// callbacks. No system drives ambient mode here; a caller (e.g. a test) calls onEnterAmbient,
// onUpdateAmbient and onExitAmbient.
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;

public class WearableActivity extends Activity {

    /**
     * Empty here, whereas the library's method turns on ambient mode.
     */
    public final void setAmbientEnabled() {
    }

    public void onEnterAmbient(Bundle ambientDetails) {
    }

    public void onUpdateAmbient() {
    }

    public void onExitAmbient() {
    }
}
