package com.evtania.transitnow.service;

import com.evtania.transitnow.dagger.service.TransitNowWearBaseWearableListenerService;
import com.evtania.transitnow.predictions.PredictionNotificationWearLauncher;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<TransitNowWearWearableListenerService>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the dependencies of TransitNowWearWearableListenerService
 * <li>Delegating to the super class's binding for
 *   injecting its dependencies
 * </ul>
 */
public final class TransitNowWearWearableListenerService$$InjectAdapter extends Binding<TransitNowWearWearableListenerService> {
/**
 * Same layout as the messenger service adapter, but with a single injected field plus the
 * base-class binding.
 */
private Binding<PredictionNotificationWearLauncher> predictionNotificationWearLauncher;
private Binding<TransitNowWearBaseWearableListenerService> supertype;

/**
 * Creates a new binding to {@code TransitNowWearWearableListenerService}, injecting its member
 * fields.
 */
public TransitNowWearWearableListenerService$$InjectAdapter() {
// The provide key and the "members/" key must both match this class's fully-qualified name.
super("com.evtania.transitnow.service.TransitNowWearWearableListenerService", "members/com.evtania.transitnow.service.TransitNowWearWearableListenerService", false, TransitNowWearWearableListenerService.class);
}

/**
 * Requests the bindings of the injected fields and of the super class from the linker.
 *
 * @param linker the linker to use during attachment.
 */
@Override
@SuppressWarnings("unchecked") // Explicitly cast object.
public void attach(Linker linker) {
// The key string must track the launcher's fully-qualified name. Renaming the class without
// changing the string breaks linking.
this.predictionNotificationWearLauncher = (Binding<PredictionNotificationWearLauncher>)linker.requestBinding("com.evtania.transitnow.predictions.PredictionNotificationWearLauncher", TransitNowWearWearableListenerService.class,
this.getClass().getClassLoader());
// The base class's own fields are injected through its members binding, requested with the flags
// as labelled.
this.supertype = (Binding<TransitNowWearBaseWearableListenerService>)linker.requestBinding("members/com.evtania.transitnow.dagger.service.TransitNowWearBaseWearableListenerService", TransitNowWearWearableListenerService.class,
this.getClass().getClassLoader(),
/* mustHaveInjections */ false, /* library */ true);
}

/**
 * Add this binding's dependencies to the given set. Dependencies must be only
 * added if they were requested in {@link #attach}.
 *
 * @param getBindings the binding set for method dependencies.
 * @param injectMembersBindings the binding set for member dependencies.
 */
@Override
public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
// Both are member dependencies. This set must list exactly what attach requested.
injectMembersBindings.add(this.predictionNotificationWearLauncher);
injectMembersBindings.add(this.supertype);
}

/**
 * Returns a fully-injected instance of {@code TransitNowWearWearableListenerService}.
 *
 * @return a fully-injected instance of {@code TransitNowWearWearableListenerService}.
 */
@Override
public TransitNowWearWearableListenerService get() {
// A new service is built and fully injected on every call.
final TransitNowWearWearableListenerService result = new TransitNowWearWearableListenerService();
injectMembers(result);
return result;
}

/**
 * Injects the member fields of the given object.
 *
 * @param object the object whose members are to be injected.
 */
@Override
public void injectMembers(TransitNowWearWearableListenerService object) {
// The subclass field is assigned before the base class's members are injected.
object.predictionNotificationWearLauncher = predictionNotificationWearLauncher.get();
supertype.injectMembers(object);
}
}
