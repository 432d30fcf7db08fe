/*
 * Registers ApplicationScopeModule's five provider methods with Dagger 1's runtime as
 * ProvidesBinding objects keyed by type name. The runtime first calls attach, where each binding
 * asks the Linker for the bindings of its method's parameters. getDependencies then reports those
 * bindings so the graph can be checked. get finally takes each dependency's value and calls the
 * module method. The chain starts at the ForApplication Context, which comes from outside this
 * module, and feeds GoogleApiClientWearFactory and AppConfig. Those feed ToPhoneMessengerHelper
 * and StopDeserializer, and ToPhoneMessenger needs both the helper and the factory.
 */
package com.evtania.transitnow.dagger.application;

import android.content.Context;

import com.evtania.transitnow.nextbusdata.AppConfig;
import com.evtania.transitnow.nextbusdata.StopDeserializer;
import com.evtania.transitnow.wearcommunication.GoogleApiClientWearFactory;
import com.evtania.transitnow.wearcommunication.messages.ToPhoneMessenger;
import com.evtania.transitnow.wearcommunication.messages.ToPhoneMessengerHelper;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class ApplicationScopeModule$$ModuleAdapter
    extends ModuleAdapter<ApplicationScopeModule> {

    private static final String[] INJECTS = {
        "members/com.evtania.transitnow.dagger.application.TransitNowWearApplication",
    };
    private static final Class<?>[] STATIC_INJECTIONS = {
    };
    private static final Class<?>[] INCLUDES = {
    };

    public ApplicationScopeModule$$ModuleAdapter() {
        super(ApplicationScopeModule.class, INJECTS, STATIC_INJECTIONS,
                false /*overrides*/,
                INCLUDES,
                true /*complete*/,
                true /*library*/);
    }

    /**
     * The module has a no-argument constructor, so the runtime can create it here, unlike
     * ActivityScopeModule.
     */
    @Override
    public ApplicationScopeModule newModule() {
        return new ApplicationScopeModule();
    }

    @Override
    public void getBindings(BindingsGroup map, ApplicationScopeModule module) {
        // These keys are bare class names because none of these bindings carries a qualifier.
        map.contributeProvidesBinding("com.evtania.transitnow.wearcommunication.GoogleApiClientWearFactory",
                new ProvideGoogleApiClientWearFactoryProvidesAdapter(module));
        map.contributeProvidesBinding("com.evtania.transitnow.wearcommunication.messages.ToPhoneMessengerHelper",
                new ProvidePhoneMessageSenderHelperProvidesAdapter(module));
        map.contributeProvidesBinding("com.evtania.transitnow.wearcommunication.messages.ToPhoneMessenger",
                new ProvidePhoneMessageSenderUIProvidesAdapter(module));
        map.contributeProvidesBinding("com.evtania.transitnow.nextbusdata.StopDeserializer",
                new ProvideStopDeserializerProvidesAdapter(module));
        map.contributeProvidesBinding("com.evtania.transitnow.nextbusdata.AppConfig",
                new ProvideAppConfigProvidesAdapter(module));
    }

    public static final class ProvideGoogleApiClientWearFactoryProvidesAdapter extends ProvidesBinding<GoogleApiClientWearFactory> {
        private final ApplicationScopeModule module;
        /**
         * This stays null until attach has run, so get must only be called after linking.
         */
        private Binding<Context> context;

        public ProvideGoogleApiClientWearFactoryProvidesAdapter(ApplicationScopeModule module) {
            super("com.evtania.transitnow.wearcommunication.GoogleApiClientWearFactory", true,
                    "com.evtania.transitnow.dagger.application.ApplicationScopeModule", "provideGoogleApiClientWearFactory");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // ApplicationScopeModule is named as the class that needs this key, and this class's
            // loader is used for the lookup.
            context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", ApplicationScopeModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Reporting the Context binding here lets the graph check confirm that the
            // ForApplication Context exists, which complete = true requires.
            getBindings.add(context);
        }

        @Override
        public GoogleApiClientWearFactory get() {
            // The binding is marked singleton, so the runtime keeps this result and the module
            // method runs once per graph.
            return module.provideGoogleApiClientWearFactory(context.get());
        }
    }

    public static final class ProvidePhoneMessageSenderHelperProvidesAdapter extends ProvidesBinding<ToPhoneMessengerHelper> {
        private final ApplicationScopeModule module;
        private Binding<GoogleApiClientWearFactory> googleApiClientWearFactory;

        public ProvidePhoneMessageSenderHelperProvidesAdapter(ApplicationScopeModule module) {
            super("com.evtania.transitnow.wearcommunication.messages.ToPhoneMessengerHelper", true,
                    "com.evtania.transitnow.dagger.application.ApplicationScopeModule", "providePhoneMessageSenderHelper");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // The factory is requested by its key, so it resolves through
            // ProvideGoogleApiClientWearFactoryProvidesAdapter above.
            googleApiClientWearFactory = (Binding<GoogleApiClientWearFactory>) linker.requestBinding("com.evtania.transitnow.wearcommunication.GoogleApiClientWearFactory", ApplicationScopeModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(googleApiClientWearFactory);
        }

        @Override
        public ToPhoneMessengerHelper get() {
            return module.providePhoneMessageSenderHelper(googleApiClientWearFactory.get());
        }
    }

    public static final class ProvidePhoneMessageSenderUIProvidesAdapter extends ProvidesBinding<ToPhoneMessenger> {
        private final ApplicationScopeModule module;
        private Binding<ToPhoneMessengerHelper> helper;
        private Binding<GoogleApiClientWearFactory> googleApiClientWearFactory;

        public ProvidePhoneMessageSenderUIProvidesAdapter(ApplicationScopeModule module) {
            super("com.evtania.transitnow.wearcommunication.messages.ToPhoneMessenger", true,
                    "com.evtania.transitnow.dagger.application.ApplicationScopeModule", "providePhoneMessageSenderUI");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // Both the helper and the factory are requested. Both are singletons, so the factory
            // passed to ToPhoneMessenger is the same object as the one inside the helper.
            helper = (Binding<ToPhoneMessengerHelper>) linker.requestBinding("com.evtania.transitnow.wearcommunication.messages.ToPhoneMessengerHelper", ApplicationScopeModule.class, getClass().getClassLoader());
            googleApiClientWearFactory = (Binding<GoogleApiClientWearFactory>) linker.requestBinding("com.evtania.transitnow.wearcommunication.GoogleApiClientWearFactory", ApplicationScopeModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(helper);
            // Both bindings must be reported, or the graph check would miss the direct dependency
            // on the factory.
            getBindings.add(googleApiClientWearFactory);
        }

        @Override
        public ToPhoneMessenger get() {
            // helper.get() may build the factory first, through the helper's own dependency, and
            // then googleApiClientWearFactory.get() returns the factory already held.
            return module.providePhoneMessageSenderUI(helper.get(), googleApiClientWearFactory.get());
        }
    }

    public static final class ProvideStopDeserializerProvidesAdapter extends ProvidesBinding<StopDeserializer> {
        private final ApplicationScopeModule module;
        private Binding<AppConfig> appConfig;

        public ProvideStopDeserializerProvidesAdapter(ApplicationScopeModule module) {
            super("com.evtania.transitnow.nextbusdata.StopDeserializer", true,
                    "com.evtania.transitnow.dagger.application.ApplicationScopeModule", "provideStopDeserializer");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // StopDeserializer resolves AppConfig through ProvideAppConfigProvidesAdapter below,
            // which in turn needs the application Context.
            appConfig = (Binding<AppConfig>) linker.requestBinding("com.evtania.transitnow.nextbusdata.AppConfig", ApplicationScopeModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(appConfig);
        }

        @Override
        public StopDeserializer get() {
            return module.provideStopDeserializer(appConfig.get());
        }
    }

    public static final class ProvideAppConfigProvidesAdapter extends ProvidesBinding<AppConfig> {
        private final ApplicationScopeModule module;
        private Binding<Context> context;

        public ProvideAppConfigProvidesAdapter(ApplicationScopeModule module) {
            super("com.evtania.transitnow.nextbusdata.AppConfig", true,
                    "com.evtania.transitnow.dagger.application.ApplicationScopeModule", "provideAppConfig");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // This is the same ForApplication key the factory binding uses, so both resolve
            // through one binding.
            context = (Binding<Context>) linker.requestBinding("@com.evtania.transitnow.frankdu.dagger.ForApplication()/android.content.Context", ApplicationScopeModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(context);
        }

        @Override
        public AppConfig get() {
            return module.provideAppConfig(context.get());
        }
    }
}
