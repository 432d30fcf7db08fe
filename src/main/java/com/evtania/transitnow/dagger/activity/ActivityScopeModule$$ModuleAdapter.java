/*
 * Registers ActivityScopeModule with Dagger 1's runtime without reflection. The constructor
 * declares the members-injection keys the module serves and its flags, and getBindings adds one
 * ProvidesBinding for each provider method under its string key. Each binding keeps the module
 * instance and, in get, calls the matching module method, so the Activity key and the ForActivity
 * Context key both resolve to the one activity the module holds. Neither binding overrides attach
 * or getDependencies, because both module methods take no arguments.
 */
package com.evtania.transitnow.dagger.activity;

import android.app.Activity;
import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class ActivityScopeModule$$ModuleAdapter
    extends ModuleAdapter<ActivityScopeModule> {

    /**
     * Each "members/" key names a class whose fields this module may inject, matching the injects
     * list on the module annotation.
     */
    private static final String[] INJECTS = {
        "members/com.evtania.transitnow.activity.StopsActivity",
        "members/com.evtania.transitnow.activity.BaseStopsActivity",
    };
    private static final Class<?>[] STATIC_INJECTIONS = {
    };
    private static final Class<?>[] INCLUDES = {
    };

    public ActivityScopeModule$$ModuleAdapter() {
        // The flags match the @Module annotation: no overrides, complete, so every dependency must
        // resolve when the graph is checked, and library, so unused bindings are not reported.
        super(ActivityScopeModule.class, INJECTS, STATIC_INJECTIONS,
                false /*overrides*/,
                INCLUDES,
                true /*complete*/,
                true /*library*/);
    }

    /**
     * There is no newModule override, because the module's only constructor needs an Activity, so
     * the caller must pass in the module instance.
     */
    @Override
    public void getBindings(BindingsGroup map, ActivityScopeModule module) {
        // The key joins the qualifier annotation and the type with a slash, and it must equal the
        // key computed for a @ForActivity Context injection point or the lookup fails.
        map.contributeProvidesBinding("@com.evtania.transitnow.frankdu.dagger.ForActivity()/android.content.Context",
                new ProvideActivityContextProvidesAdapter(module));
        map.contributeProvidesBinding("android.app.Activity", new ProvideActivityProvidesAdapter(module));
    }

    public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<Context> {
        private final ActivityScopeModule module;

        public ProvideActivityContextProvidesAdapter(ActivityScopeModule module) {
            // The true flag marks the binding as singleton, matching @Singleton. The last string
            // must name the module method exactly.
            super("@com.evtania.transitnow.frankdu.dagger.ForActivity()/android.content.Context", true,
                    "com.evtania.transitnow.dagger.activity.ActivityScopeModule", "provideActivityContext");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Context get() {
            return module.provideActivityContext();
        }
    }

    public static final class ProvideActivityProvidesAdapter extends ProvidesBinding<Activity> {
        private final ActivityScopeModule module;

        public ProvideActivityProvidesAdapter(ActivityScopeModule module) {
            super("android.app.Activity", true,
                    "com.evtania.transitnow.dagger.activity.ActivityScopeModule", "provideActivity");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Activity get() {
            return module.provideActivity();
        }
    }
}
