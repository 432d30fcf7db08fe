/*
 * Gives each wear activity subclass an ActivityScopeModule bound to itself for its activity graph.
 */
package com.evtania.transitnow.dagger.activity;

public abstract class TransitNowWearBaseActivity extends BaseWearActivity {

    @Override
    protected Object[] getActivityModules() {
        return new Object[]{new ActivityScopeModule(this)};
    }

}
