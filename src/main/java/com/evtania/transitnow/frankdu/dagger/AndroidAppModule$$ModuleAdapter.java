/*
 * Dagger 1 adapter for AndroidAppModule that registers one binding, the application Context under
 * the ForApplication qualifier. Other adapters request that binding by the same key string. The
 * module has no injects or includes, so its arrays stay empty, and the graph must be given an
 * AndroidAppModule instance to call.
 */
package com.evtania.transitnow.frankdu.dagger;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class AndroidAppModule$$ModuleAdapter
    extends ModuleAdapter<AndroidAppModule> {

    private static final String[] INJECTS = {
    };
    private static final Class<?>[] STATIC_INJECTIONS = {
    };
    private static final Class<?>[] INCLUDES = {
    };

    /**
     * There is no newModule() override, because the module needs the Application. DaggerApplication
     * always passes an instance.
     */
    public AndroidAppModule$$ModuleAdapter() {
        super(AndroidAppModule.class, INJECTS, STATIC_INJECTIONS,
                false /*overrides*/,
                INCLUDES,
                true /*complete*/,
                true /*library*/);
    }

    @Override
    public void getBindings(BindingsGroup map, AndroidAppModule module) {
        // The key encodes the qualifier annotation and the type, and it must equal the string
        // requested elsewhere, as in WearServiceScopeModule's adapter.
        map.contributeProvidesBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context",
                new ProvideApplicationContextProvidesAdapter(module));
    }

    public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context> {
        private final AndroidAppModule module;

        public ProvideApplicationContextProvidesAdapter(AndroidAppModule module) {
            // The second argument true marks the binding as a singleton, so the graph keeps one
            // Context.
            super("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", true,
                    "com.evtania.transitnow.frankdu.dagger.AndroidAppModule", "provideApplicationContext");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Context get() {
            // There are no dependencies to attach; the value comes straight from the module's
            // stored Application.
            return module.provideApplicationContext();
        }
    }
}
