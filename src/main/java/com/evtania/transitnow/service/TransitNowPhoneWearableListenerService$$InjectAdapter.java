/*
 * A Dagger 1 binding that builds and field-injects the phone-side wearable listener service. The
 * linker first calls attach, which resolves bindings for the five injected dependencies and a
 * members-only binding for the base service by their string keys. getDependencies reports those
 * six bindings for graph checking. get and injectMembers then take an instance from each binding,
 * place it in the service's package-private fields and let the base binding fill its own fields.
 * attach must run before get or injectMembers, because the binding fields stay null until then.
 */
package com.evtania.transitnow.service;

import com.evtania.transitnow.dagger.service.TransitNowWearBaseWearableListenerService;
import com.evtania.transitnow.service.predictions.PredictionAlarmManager;
import com.evtania.transitnow.service.predictions.ui.PredictionTimerManager;
import com.evtania.transitnow.wearcommunication.WearStopListFetcherConverter;
import com.evtania.transitnow.wearcommunication.messages.MessageDeserializer;
import com.evtania.transitnow.wearcommunication.messages.ToWearMessenger;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from the members of a class to their corresponding injection
 * parameters, supplying instances of the class by injecting these parameters into the
 * members.
 */
public final class TransitNowPhoneWearableListenerService$$InjectAdapter extends Binding<TransitNowPhoneWearableListenerService> {
    private Binding<WearStopListFetcherConverter> wearStopListFetcherConverter;
    private Binding<ToWearMessenger> toWearMessenger;
    private Binding<PredictionAlarmManager> predictionAlarmManager;
    private Binding<PredictionTimerManager> predictionTimerManager;
    private Binding<MessageDeserializer> messageDeserializer;
    /**
     * A members-injection binding for the base class, used so that fields declared there are
     * filled too.
     */
    private Binding<TransitNowWearBaseWearableListenerService> supertype;

    public TransitNowPhoneWearableListenerService$$InjectAdapter() {
        // The provide key is the class name, and the members key is the same name prefixed with
        // "members/". The false flag marks the binding as not a singleton, so each get builds a
        // new service.
        super("com.evtania.transitnow.service.TransitNowPhoneWearableListenerService", "members/com.evtania.transitnow.service.TransitNowPhoneWearableListenerService", false, TransitNowPhoneWearableListenerService.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each key is a fully qualified class name and must match a binding the object graph can
        // supply. The service class is passed as the type that requires it.
        wearStopListFetcherConverter = (Binding<WearStopListFetcherConverter>) linker.requestBinding("com.evtania.transitnow.wearcommunication.WearStopListFetcherConverter", TransitNowPhoneWearableListenerService.class, getClass().getClassLoader());
        toWearMessenger = (Binding<ToWearMessenger>) linker.requestBinding("com.evtania.transitnow.wearcommunication.messages.ToWearMessenger", TransitNowPhoneWearableListenerService.class, getClass().getClassLoader());
        predictionAlarmManager = (Binding<PredictionAlarmManager>) linker.requestBinding("com.evtania.transitnow.service.predictions.PredictionAlarmManager", TransitNowPhoneWearableListenerService.class, getClass().getClassLoader());
        predictionTimerManager = (Binding<PredictionTimerManager>) linker.requestBinding("com.evtania.transitnow.service.predictions.ui.PredictionTimerManager", TransitNowPhoneWearableListenerService.class, getClass().getClassLoader());
        messageDeserializer = (Binding<MessageDeserializer>) linker.requestBinding("com.evtania.transitnow.wearcommunication.messages.MessageDeserializer", TransitNowPhoneWearableListenerService.class, getClass().getClassLoader());
        // The "members/" prefix requests an injector for the base class's fields, not a provider
        // of base-class instances.
        supertype = (Binding<TransitNowWearBaseWearableListenerService>) linker.requestBinding("members/com.evtania.transitnow.dagger.service.TransitNowWearBaseWearableListenerService", TransitNowPhoneWearableListenerService.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to obtain instances for types identified by this binding.
     */
    @Override
    public TransitNowPhoneWearableListenerService get() {
        // Builds the service with its no-argument constructor and then fills it exactly as
        // injectMembers does.
        TransitNowPhoneWearableListenerService result = new TransitNowPhoneWearableListenerService();
        injectMembers(result);
        return result;
    }

    /**
     * Collects the bindings needed to inject the members of this type.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All six go into the members set and none into getBindings, because construction here
        // needs no injected arguments.
        injectMembersBindings.add(wearStopListFetcherConverter);
        injectMembersBindings.add(toWearMessenger);
        injectMembersBindings.add(predictionAlarmManager);
        injectMembersBindings.add(predictionTimerManager);
        injectMembersBindings.add(messageDeserializer);
        injectMembersBindings.add(supertype);
    }

    /**
     * Injects all annotated fields declared in this type and its supertypes.
     */
    @Override
    public void injectMembers(TransitNowPhoneWearableListenerService object) {
        // Subclass fields are assigned first, and the base class's fields are filled last through
        // the supertype binding.
        object.wearStopListFetcherConverter = wearStopListFetcherConverter.get();
        object.toWearMessenger = toWearMessenger.get();
        object.predictionAlarmManager = predictionAlarmManager.get();
        object.predictionTimerManager = predictionTimerManager.get();
        object.messageDeserializer = messageDeserializer.get();
        supertype.injectMembers(object);
    }
}
