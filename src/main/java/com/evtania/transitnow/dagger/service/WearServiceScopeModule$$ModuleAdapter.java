/*
 * Dagger 1 module adapter for WearServiceScopeModule. It tells the object graph which classes the
 * module can inject and contributes one binding, which provides PredictionNotificationWearLauncher
 * by calling the module's provider method. The graph calls getBindings to register the binding,
 * attach to link its dependency on the application Context, and get to produce the value. Keys
 * name types as strings, so a renamed class breaks lookup at runtime.
 */
package com.evtania.transitnow.dagger.service;

import android.content.Context;

import com.evtania.transitnow.predictions.PredictionNotificationWearLauncher;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Every key string must stay in sync with WearServiceScopeModule.
 */
public final class WearServiceScopeModule$$ModuleAdapter
    extends ModuleAdapter<WearServiceScopeModule> {

    /**
     * Members-injection keys for the two services listed in the module's injects.
     */
    private static final String[] INJECTS = {
        "members/com.evtania.transitnow.service.TransitNowWearWearableListenerService",
        "members/com.evtania.transitnow.service.PredictionNotificationMessengerService",
    };
    private static final Class<?>[] STATIC_INJECTIONS = {
    };
    private static final Class<?>[] INCLUDES = {
    };

    public WearServiceScopeModule$$ModuleAdapter() {
        // The flags mirror the @Module attributes: no overrides, complete, and library.
        super(WearServiceScopeModule.class, INJECTS, STATIC_INJECTIONS,
                false /*overrides*/,
                INCLUDES,
                true /*complete*/,
                true /*library*/);
    }

    @Override
    public WearServiceScopeModule newModule() {
        return new WearServiceScopeModule();
    }

    @Override
    public void getBindings(BindingsGroup map, WearServiceScopeModule module) {
        // The key is the launcher's fully qualified class name with no qualifier, matching an
        // unqualified injection point.
        map.contributeProvidesBinding("com.evtania.transitnow.predictions.PredictionNotificationWearLauncher",
                new ProvidePredictionNotificationWearLauncherProvidesAdapter(module));
    }

    public static final class ProvidePredictionNotificationWearLauncherProvidesAdapter extends ProvidesBinding<PredictionNotificationWearLauncher> {
        private final WearServiceScopeModule module;
        private Binding<Context> context;

        public ProvidePredictionNotificationWearLauncherProvidesAdapter(WearServiceScopeModule module) {
            // The second argument true marks the binding as a singleton, matching @Singleton, so
            // the module method runs once per graph.
            super("com.evtania.transitnow.predictions.PredictionNotificationWearLauncher", true,
                    "com.evtania.transitnow.dagger.service.WearServiceScopeModule", "providePredictionNotificationWearLauncher");
            this.module = module;
            setLibrary(true);
        }

        /**
         * The @ForApplication Context comes from AndroidAppModule in the application graph.
         */
        @Override
        public void attach(Linker linker) {
            context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", WearServiceScopeModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Declaring the Context binding here lets the graph check that the dependency is
            // satisfied.
            getBindings.add(context);
        }

        @Override
        public PredictionNotificationWearLauncher get() {
            // Uses the Context binding linked in attach, so attach must run before get.
            return module.providePredictionNotificationWearLauncher(context.get());
        }
    }
}
