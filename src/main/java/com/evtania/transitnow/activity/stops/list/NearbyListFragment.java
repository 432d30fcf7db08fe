/*
 * Fragment for the nearby stops list, which passes its lifecycle on to two injected controllers.
 * onCreateView inflates the layout and keeps it, and onActivityCreated then gives that view to
 * both controllers, so the inflate step must come first. onStart and onStop go to the stop list
 * controller. Visibility changes from setMenuVisibility, or from onStart while the LIST tab is
 * current, reach that controller through onFragmentVisible or onFragmentHidden. Only the visible
 * path sends an analytics event.
 */
package com.evtania.transitnow.activity.stops.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.list.groupTags.GroupTagsController;
import com.evtania.transitnow.activity.stops.list.stops.StopListController;
import com.evtania.transitnow.activity.stops.tabs.StopsTabsController;
import com.evtania.transitnow.dagger.activity.TransitNowFragment;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.util.Logg;

import javax.inject.Inject;

public class NearbyListFragment extends TransitNowFragment {
	private static final String TAG = "NearbyListFragment";

	@Inject
	StopListController stopListController;
	@Inject
	GroupTagsController groupTagsController;
	@Inject
	StopsActivityState stopsActivityState;

	private View view;

	public NearbyListFragment() {
		super();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// initialize our controllers
		stopListController.onActivityCreated(view);
		// The group tag controller binds its chip list from this view and registers for fetched
		// data here; onDetach undoes the registration.
		groupTagsController.onActivityCreated(view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// NOTE: Could instead hold a reference to this view and reuse it if possible
		view = inflater.inflate(R.layout.fragment_nearby_list, container, false);
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Errors are reported rather than rethrown, but if the first onDetach throws, the second
		// controller is never detached.
		try {
			// The null checks let detach run even when injection never filled the fields.
			if (stopListController != null) {
				stopListController.onDetach();
			}
			if (groupTagsController != null) {
				groupTagsController.onDetach();
			}
		}
		catch (Exception e) {
			CrashReporter.report(e);
		}
	}

	public void onFragmentHidden() {
		// While the controller is still null, the hidden signal is dropped.
		if (stopListController != null) {
			stopListController.onFragmentHidden();
		}
	}

	public void onFragmentVisible() {
		// A visible signal arriving before injection is ignored, and no analytics event is sent.
		if (stopListController != null) {
			stopListController.onFragmentVisible();
			GoogleAnalyticsHelper.trackEvent("view_content", "click", "view_nearby_stops_list", null);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();

		stopListController.onStart();

		// On the LIST tab, start also counts as becoming visible, so onFragmentVisible can run
		// both here and from setMenuVisibility(true).
		if(stopsActivityState.getCurrentTab() == StopsTabsController.Tab.LIST) {
			onFragmentVisible();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		stopListController.onStop();
	}

	@Override
	public void setMenuVisibility(boolean visible) {
		// The menu-visibility flag is used as the fragment's visibility signal: true maps to
		// onFragmentVisible, false to onFragmentHidden.
		super.setMenuVisibility(visible);

		if (visible) {
			Logg.i(TAG, "fragment is visible");
			onFragmentVisible();
		} else {
			Logg.i(TAG, "fragment is NOT visible");
			onFragmentHidden();
		}
	}
}
