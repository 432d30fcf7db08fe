package com.evtania.transitnow.dagger.activity;

import com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding adapter to allow to instantiate and inject TransitNowBaseActionBarActivity object in dagger
 * 
 *
 */
public final class TransitNowBaseActionBarActivity$$InjectAdapter extends Binding<TransitNowBaseActionBarActivity> {

	private Binding<InterstitialActivityController> interstitialActivityController;
	private Binding<com.evtania.transitnow.dagger.activity.BaseActionBarActivity> supertype;

	/**
	 * Constructor
	 */
	public TransitNowBaseActionBarActivity$$InjectAdapter() {
		// The members/ key with a null provide key means this binding only fills fields of an
		// existing activity and never constructs one.
		super(null, "members/com.evtania.transitnow.dagger.activity.TransitNowBaseActionBarActivity",
				false, TransitNowBaseActionBarActivity.class);
	}

	/**
	 *
	 * Attaches the adapter with the target
	 * 
	 * @param : Linker a Linker object instance to attach the binding adapter
	 */
	@SuppressWarnings("unchecked")
	@Override public void attach(Linker linker) {
		// The key string must match the fully qualified name of InterstitialActivityController, or
		// linking fails.
		this.interstitialActivityController = (Binding<InterstitialActivityController>) linker.requestBinding(
				"com.evtania.transitnow.firebase.ads.interstitial.InterstitialActivityController",
				TransitNowBaseActionBarActivity.class, getClass().getClassLoader());

		// The supertype binding is requested so that BaseActionBarActivity members are injected as
		// well. The key must match that class's name.
		this.supertype = (Binding<com.evtania.transitnow.dagger.activity.BaseActionBarActivity>) linker.requestBinding(
				"members/com.evtania.transitnow.dagger.activity.BaseActionBarActivity",
				TransitNowBaseActionBarActivity.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * 
	 * Adds all binding instances into the collection set
	 * 
	 * @param : getBindings - a Set<Binding<?> set
	 * @param : injectMembersBindings  - a Set<Binding<?> set 
	 */
	@Override public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		// Both are declared as members-injection dependencies, so the linker resolves them before
		// injectMembers runs.
		injectMembersBindings.add(this.interstitialActivityController);

		injectMembersBindings.add(this.supertype);
	}

	/**
	 * 
	 * Injects the members of the binding instance into TransitNowBaseActionBarActivity object
	 * 
	 * @param : object - a TransitNowBaseActionBarActivity object
	 *
	 */
	@Override public void injectMembers(TransitNowBaseActionBarActivity object) {
		// This class's field is set first, and then the supertype's members are injected into the
		// same object.
		object.interstitialActivityController = this.interstitialActivityController.get();
		this.supertype.injectMembers(object);
	}

}
