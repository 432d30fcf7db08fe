package com.evtania.transitnow.service;

import com.evtania.transitnow.dagger.service.TransitNowWearBaseIntentService;
import com.evtania.transitnow.predictions.PredictionNotificationWearLauncher;
import com.evtania.transitnow.wearcommunication.messages.ToPhoneMessenger;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<PredictionNotificationMessengerService>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the dependencies of PredictionNotificationMessengerService
 * <li>Delegating to the super class's binding for
 *   injecting its dependencies
 * </ul>
 */
public final class PredictionNotificationMessengerService$$InjectAdapter extends Binding<PredictionNotificationMessengerService> {
private Binding<ToPhoneMessenger> phoneMessageSender;
private Binding<PredictionNotificationWearLauncher> predictionNotificationWearLauncher;
private Binding<TransitNowWearBaseIntentService> supertype;

/**
 * Creates a new binding to {@code PredictionNotificationMessengerService}, injecting its member
 * fields.
 */
public PredictionNotificationMessengerService$$InjectAdapter() {
// The first key is the provide key and the second, with the "members/" prefix, is the
// members-injection key. Both must match the class's fully-qualified name.
super("com.evtania.transitnow.service.PredictionNotificationMessengerService", "members/com.evtania.transitnow.service.PredictionNotificationMessengerService", false, PredictionNotificationMessengerService.class);
}

/**
 * Requests the bindings of the injected fields and of the super class from the linker.
 *
 * @param linker the linker to use during attachment.
 */
@Override
@SuppressWarnings("unchecked") // Explicitly cast object.
public void attach(Linker linker) {
// Bindings are looked up by these key strings. If an injected type is renamed or moved, the string
// must change too, or linking fails.
this.phoneMessageSender = (Binding<ToPhoneMessenger>)linker.requestBinding("com.evtania.transitnow.wearcommunication.messages.ToPhoneMessenger", PredictionNotificationMessengerService.class,
this.getClass().getClassLoader());
this.predictionNotificationWearLauncher = (Binding<PredictionNotificationWearLauncher>)linker.requestBinding("com.evtania.transitnow.predictions.PredictionNotificationWearLauncher", PredictionNotificationMessengerService.class,
this.getClass().getClassLoader());
// The base class is requested by its members key, so its own fields are injected through its
// binding. The flags are passed as labelled.
this.supertype = (Binding<TransitNowWearBaseIntentService>)linker.requestBinding("members/com.evtania.transitnow.dagger.service.TransitNowWearBaseIntentService", PredictionNotificationMessengerService.class,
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
// All three go in the member set because they are field injections. Only bindings requested in
// attach may be added here.
injectMembersBindings.add(this.phoneMessageSender);
injectMembersBindings.add(this.predictionNotificationWearLauncher);
injectMembersBindings.add(this.supertype);
}

/**
 * Returns a fully-injected instance of {@code PredictionNotificationMessengerService}.
 *
 * @return a fully-injected instance of {@code PredictionNotificationMessengerService}.
 */
@Override
public PredictionNotificationMessengerService get() {
// Each call builds a new service and injects it, so no instance is shared between callers.
final PredictionNotificationMessengerService result = new PredictionNotificationMessengerService();
injectMembers(result);
return result;
}

/**
 * Injects the member fields of the given object.
 *
 * @param object the object whose members are to be injected.
 */
@Override
public void injectMembers(PredictionNotificationMessengerService object) {
// This class's fields are set before the base class's fields are injected.
object.phoneMessageSender = phoneMessageSender.get();
object.predictionNotificationWearLauncher = predictionNotificationWearLauncher.get();
supertype.injectMembers(object);
}
}
