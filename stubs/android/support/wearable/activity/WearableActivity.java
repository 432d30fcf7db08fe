// Stand-in for the Wear support library's WearableActivity: an Activity with the ambient-mode
// callbacks. No system drives ambient mode here; a caller (e.g. a test) calls onEnterAmbient,
// onUpdateAmbient and onExitAmbient, and isAmbient follows them.
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;

public class WearableActivity extends Activity {

    private boolean ambientEnabled;
    private boolean ambient;

    public final void setAmbientEnabled() {
        ambientEnabled = true;
    }

    public final boolean isAmbientEnabled() {
        return ambientEnabled;
    }

    public final boolean isAmbient() {
        return ambient;
    }

    public void onEnterAmbient(Bundle ambientDetails) {
        ambient = true;
    }

    public void onUpdateAmbient() {
    }

    public void onExitAmbient() {
        ambient = false;
    }
}
