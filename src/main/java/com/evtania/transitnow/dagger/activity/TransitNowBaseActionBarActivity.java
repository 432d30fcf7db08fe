/*
 * Base for toolbar activities that supplies a GenericActivityScopeModule for the activity graph,
 * sets up an optional toolbar, and cancels any delayed interstitial on stop. The interstitial
 * controller is injected in BaseActionBarActivity.onCreate, so it stays null if that injection was
 * skipped.
 */
package com.evtania.transitnow.dagger.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.evtania.transitnow.R;
import com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController;
import com.evtania.transitnow.firebase.crash.CrashReporter;

import javax.inject.Inject;

public abstract class TransitNowBaseActionBarActivity extends BaseActionBarActivity {

    @Inject
    protected InterstitialActivityController interstitialActivityController;

    private Toolbar toolbar;

    @Override protected Object[] getActivityModules() {
        return new Object[] {
                new GenericActivityScopeModule(this)

        };
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Call this after setContentView. If the layout has no view with the id toolbar, the method
     * returns early and getToolbar stays null.
     */
    protected void initToolbar(String title){

        this.toolbar = findViewById(R.id.toolbar);

        if (this.toolbar == null) {
            return;
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Any failure while cancelling is reported but not rethrown, so super.onStop still runs.
        try {
            if (interstitialActivityController != null) {
                interstitialActivityController.cancelDelayedInterstitial();
            }
        } catch (Exception e){ // NOSONAR
            CrashReporter.report(e);
        } catch (Error error) { // NOSONAR
            CrashReporter.report(error);
        }
        super.onStop();
    }
}
