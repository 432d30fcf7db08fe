/*
 * Dagger binding that creates and fills a NearbyListFragment. attach looks up the bindings for the
 * fragment's three injected controllers and for the members of its TransitNowFragment parent. get
 * builds a fragment with the no-argument constructor and hands it to injectMembers, which sets the
 * three fields and then lets the parent binding fill the inherited ones. attach must run before
 * get or injectMembers, since both read the bindings it stores.
 */
package com.evtania.transitnow.activity.stops.list;

import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.list.groupTags.GroupTagsController;
import com.evtania.transitnow.activity.stops.list.stops.StopListController;
import com.evtania.transitnow.dagger.activity.TransitNowFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} for {@link NearbyListFragment}
 */
public final class NearbyListFragment$$InjectAdapter extends Binding<NearbyListFragment> {
	private Binding<StopListController> stopListController;
	private Binding<GroupTagsController> groupTagsController;
	private Binding<StopsActivityState> stopsActivityState;
	private Binding<TransitNowFragment> supertype;

	public NearbyListFragment$$InjectAdapter() {
		// The false flag marks the binding as not a singleton, so each get call returns a fresh
		// fragment.
		super("com.evtania.transitnow.activity.stops.list.NearbyListFragment", "members/com.evtania.transitnow.activity.stops.list.NearbyListFragment", false, NearbyListFragment.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@SuppressWarnings("unchecked")
	@Override public void attach(Linker linker) {
		// Keys are full class names, and the binding is resolved through this adapter's class
		// loader.
		stopListController = (Binding<StopListController>)linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.StopListController", NearbyListFragment.class, getClass().getClassLoader());
		groupTagsController = (Binding<GroupTagsController>)linker.requestBinding("com.evtania.transitnow.activity.stops.list.groupTags.GroupTagsController", NearbyListFragment.class, getClass().getClassLoader());
		stopsActivityState = (Binding<StopsActivityState>)linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", NearbyListFragment.class, getClass().getClassLoader());
		// The "members/" key asks for the parent's field injector rather than a provider; the
		// false flag does not require TransitNowFragment to declare any @Inject members.
		supertype = (Binding<TransitNowFragment>)linker.requestBinding("members/com.evtania.transitnow.dagger.activity.TransitNowFragment", NearbyListFragment.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Returns a new, injected instance of {@link NearbyListFragment}.
	 */
	@Override public NearbyListFragment get() {
		NearbyListFragment result = new NearbyListFragment();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any member fields on the given instance with
	 * appropriate bindings.
	 */
	@Override public void injectMembers(NearbyListFragment object) {
		object.stopListController = stopListController.get();
		object.groupTagsController = groupTagsController.get();
		object.stopsActivityState = stopsActivityState.get();
		// The fragment's own fields are set first, then the inherited TransitNowFragment fields.
		supertype.injectMembers(object);
	}

	/**
	 * Adds dependencies for this binding
	 */
	@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All four go into the members set and none into the get set, because each is used for
		// field injection, not as a constructor argument.
		injectMembersBindings.add(stopListController);
		injectMembersBindings.add(groupTagsController);
		injectMembersBindings.add(stopsActivityState);
		injectMembersBindings.add(supertype);
	}
}
