/*
 * Base FragmentActivity whose injection graph adds a GenericActivityScopeModule built around this
 * activity.
 */
package com.evtania.transitnow.dagger.activity;

public abstract class TransitNowBaseActivity extends BaseFragmentActivity {
    @Override protected Object[] getActivityModules() {
        return new Object[] {
                new GenericActivityScopeModule(this)
        };
    }
}
