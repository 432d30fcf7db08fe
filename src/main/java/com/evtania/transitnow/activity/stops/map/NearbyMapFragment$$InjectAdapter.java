/*
 * Wires the dependencies of NearbyMapFragment using Dagger 1's runtime Binding and Linker classes.
 * attach asks the Linker for one binding per injected field of the fragment, plus a members
 * binding for the TransitNowFragment parent class. getDependencies reports all of them as
 * members-injection dependencies. injectMembers copies each binding's value into the fragment's
 * package-visible fields, then lets the supertype binding inject the parent's fields. get builds a
 * new fragment and injects it, so attach must run before get or injectMembers, or the binding
 * fields are still null.
 */
package com.evtania.transitnow.activity.stops.map;

import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.list.stops.StopListController;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherNotifier;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherUI;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh.StopListDataRefresherUI;
import com.evtania.transitnow.activity.stops.newLocation.SearchLocationNotifier;
import com.evtania.transitnow.dagger.activity.TransitNowFragment;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.location.LocationHelperAsyncImpl;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager;
import com.evtania.transitnow.util.InvokeLimiter;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * The type parameter is the provided type; there is one Binding field per injected field of the
 * fragment, plus supertype for the parent class.
 */
public final class NearbyMapFragment$$InjectAdapter extends Binding<NearbyMapFragment> {
    private Binding<LocationHelperAsyncImpl> locationHelperAsync;
    private Binding<StopsActivityState> stopsActivityState;
    private Binding<InvokeLimiter> invokeLimiter;
    private Binding<NearbyMapMarkerGenerator> nearbyMapMarkerGenerator;
    private Binding<StopListDataFetcherUI> stopListDataFetcherUI;
    private Binding<StopListDataRefresherUI> stopListDataRefresherUI;
    private Binding<SearchLocationNotifier> searchLocationNotifier;
    private Binding<Lazy<StopListController>> stopListControllerLazy;
    private Binding<TutorialCoachManager> tutorialCoachManager;
    private Binding<ActivityNavigator> navigator;
    private Binding<StopListDataFetcherNotifier> stopListDataFetcherNotifier;
    private Binding<RemoteAppConfig> remoteAppConfig;
    /**
     * Members-only binding for TransitNowFragment, used to fill the fields declared in the parent
     * class.
     */
    private Binding<TransitNowFragment> supertype;

    public NearbyMapFragment$$InjectAdapter() {
        // The first key provides instances and the second injects members of existing ones; false
        // marks the binding as not a singleton, so every get builds a new fragment.
        super("com.evtania.transitnow.activity.stops.map.NearbyMapFragment", "members/com.evtania.transitnow.activity.stops.map.NearbyMapFragment", false, NearbyMapFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each key string must equal the field's fully qualified type, generics included, as in
        // the Lazy key below.
        locationHelperAsync = (Binding<LocationHelperAsyncImpl>) linker.requestBinding("com.evtania.transitnow.location.LocationHelperAsyncImpl", NearbyMapFragment.class, getClass().getClassLoader());
        stopsActivityState = (Binding<StopsActivityState>) linker.requestBinding("com.evtania.transitnow.activity.stops.StopsActivityState", NearbyMapFragment.class, getClass().getClassLoader());
        invokeLimiter = (Binding<InvokeLimiter>) linker.requestBinding("com.evtania.transitnow.util.InvokeLimiter", NearbyMapFragment.class, getClass().getClassLoader());
        nearbyMapMarkerGenerator = (Binding<NearbyMapMarkerGenerator>) linker.requestBinding("com.evtania.transitnow.activity.stops.map.NearbyMapMarkerGenerator", NearbyMapFragment.class, getClass().getClassLoader());
        stopListDataFetcherUI = (Binding<StopListDataFetcherUI>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherUI", NearbyMapFragment.class, getClass().getClassLoader());
        stopListDataRefresherUI = (Binding<StopListDataRefresherUI>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.refresh.StopListDataRefresherUI", NearbyMapFragment.class, getClass().getClassLoader());
        searchLocationNotifier = (Binding<SearchLocationNotifier>) linker.requestBinding("com.evtania.transitnow.activity.stops.newLocation.SearchLocationNotifier", NearbyMapFragment.class, getClass().getClassLoader());
        // The key asks for a Lazy wrapper, so the StopListController itself is only created when
        // the fragment first calls get() on it.
        stopListControllerLazy = (Binding<Lazy<StopListController>>) linker.requestBinding("dagger.Lazy<com.evtania.transitnow.activity.stops.list.stops.StopListController>", NearbyMapFragment.class, getClass().getClassLoader());
        tutorialCoachManager = (Binding<TutorialCoachManager>) linker.requestBinding("com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager", NearbyMapFragment.class, getClass().getClassLoader());
        navigator = (Binding<ActivityNavigator>) linker.requestBinding("com.evtania.transitnow.navigation.ActivityNavigator", NearbyMapFragment.class, getClass().getClassLoader());
        stopListDataFetcherNotifier = (Binding<StopListDataFetcherNotifier>) linker.requestBinding("com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherNotifier", NearbyMapFragment.class, getClass().getClassLoader());
        remoteAppConfig = (Binding<RemoteAppConfig>) linker.requestBinding("com.evtania.transitnow.firebase.config.RemoteAppConfig", NearbyMapFragment.class, getClass().getClassLoader());
        // The members/ prefix requests field injection into an existing object rather than a
        // provider; this is the only request that passes the two extra flags.
        supertype = (Binding<TransitNowFragment>) linker.requestBinding("members/com.evtania.transitnow.dagger.activity.TransitNowFragment", NearbyMapFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into injectMembersBindings and none into getBindings, because get
        // uses the no-argument constructor and needs the bindings only to fill fields.
        injectMembersBindings.add(locationHelperAsync);
        injectMembersBindings.add(stopsActivityState);
        injectMembersBindings.add(invokeLimiter);
        injectMembersBindings.add(nearbyMapMarkerGenerator);
        injectMembersBindings.add(stopListDataFetcherUI);
        injectMembersBindings.add(stopListDataRefresherUI);
        injectMembersBindings.add(searchLocationNotifier);
        injectMembersBindings.add(stopListControllerLazy);
        injectMembersBindings.add(tutorialCoachManager);
        injectMembersBindings.add(navigator);
        injectMembersBindings.add(stopListDataFetcherNotifier);
        injectMembersBindings.add(remoteAppConfig);
        injectMembersBindings.add(supertype);
    }

    @Override
    public NearbyMapFragment get() {
        NearbyMapFragment result = new NearbyMapFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(NearbyMapFragment object) {
        // Whether each get() returns a new or a shared instance depends on that binding's own
        // scope, not on this adapter.
        object.locationHelperAsync = locationHelperAsync.get();
        object.stopsActivityState = stopsActivityState.get();
        object.invokeLimiter = invokeLimiter.get();
        object.nearbyMapMarkerGenerator = nearbyMapMarkerGenerator.get();
        object.stopListDataFetcherUI = stopListDataFetcherUI.get();
        object.stopListDataRefresherUI = stopListDataRefresherUI.get();
        object.searchLocationNotifier = searchLocationNotifier.get();
        // Assigns the Lazy wrapper itself, not a controller.
        object.stopListControllerLazy = stopListControllerLazy.get();
        object.tutorialCoachManager = tutorialCoachManager.get();
        object.navigator = navigator.get();
        object.stopListDataFetcherNotifier = stopListDataFetcherNotifier.get();
        object.remoteAppConfig = remoteAppConfig.get();
        // Parent-class fields are injected last, after this class's own fields.
        supertype.injectMembers(object);
    }
}
