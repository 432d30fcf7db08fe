/*
 * Sets up and drives a two-tab stops screen, with a list page and a map page in a ViewPager linked
 * to a TabLayout, and keeps the floating buttons, the navigation drawer and the shared activity
 * state in step with the selected tab. initView must run first: it binds the views, builds the
 * pager, attaches the tabs and registers the tab listener. After that, each tab change goes
 * through the listener into selectListView or selectMapView. That includes a tap and a page change
 * made by goToList, goToMap or toggleTabs. Those two methods record the tab in StopsActivityState,
 * swap the buttons and lock or unlock the drawer.
 */
package com.evtania.transitnow.activity.stops.tabs;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.StopListState;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.list.NearbyListFragment;
import com.evtania.transitnow.activity.stops.map.NearbyMapFragment;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager;
import com.evtania.transitnow.util.Logg;

/**
 * Mostly hands off the work and state of the tab views to this class
 */
public class StopsTabsController {
	private final FragmentActivity activity;
	private final StopsActivityState stopsActivityState;
	private final AppConfig appConfig;
	private final RemoteAppConfig remoteAppConfig;
	/**
	 * Fixed at construction, so later remote config changes do not affect button visibility for
	 * this controller.
	 */
	private final boolean showingListFab;

	/**
	 * Each index is both the pager position and the index into TAB_ICONS.
	 */
	public enum Tab {
		LIST(0),
		MAP(1);
		private final int index;

		Tab(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}
	}

	private static final String TAG = "StopsTabsController";

	// Views are bound by StopsTabsController$$ViewBinder
	ViewPager viewPager;

	TabLayout tabLayout;

	AppBarLayout appBarLayout;

	FloatingActionButton mapFab;

	FloatingActionButton listFab;

	DrawerLayout drawerLayout;

	NavigationView navigationViewMenu;

	private static final int[] TAB_ICONS = new int[]{
		R.drawable.ic_view_list_white_24dp,
		R.drawable.ic_map_white_24dp,
	};

	public StopsTabsController(FragmentActivity activity, StopsActivityState stopsActivityState, AppConfig appConfig, RemoteAppConfig remoteAppConfig) {
		this.activity = activity;
		this.stopsActivityState = stopsActivityState;
		this.appConfig = appConfig;
		this.remoteAppConfig = remoteAppConfig;
		// The list button shows when remote config does not put stop-list search in the toolbar,
		// or when isTTCOperatorModeEnabled is true. For example, search in the toolbar with that
		// mode off gives false, and the button stays hidden.
		this.showingListFab = !remoteAppConfig.isStopListSearchInToolbar() || appConfig.isTTCOperatorModeEnabled();
	}

	/**
	 * Gives the passed tab's icon full opacity (255) and every other tab's icon half (127),
	 * comparing by object identity. Each tab must already have an icon, as setupTabIcons sets.
	 */
	private void colorTabs(TabLayout.Tab tab, TabLayout tabs) {
		int tabCount = tabs.getTabCount();
		for (int i = 0; i < tabCount; i++) {
			int alpha = 255;
			if (tabs.getTabAt(i) != tab) {
				alpha = 127;
			}

			tabs.getTabAt(i).getIcon().setAlpha(alpha);
		}
	}

	private void selectListView() {
		Logg.d(TAG, "selecting list view from tab manager");
		setState(Tab.LIST);
		showListFab();
		// The drawer can be opened only on the list tab; selectMapView locks it closed.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, navigationViewMenu);
	}

	private void selectMapView() {
		Logg.d(TAG, "selecting map view from tab manager");
		setState(Tab.MAP);
		showMapFab();
		// Expands the app bar with animation whenever the map tab is chosen.
		appBarLayout.setExpanded(true, true);
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, navigationViewMenu);
	}

	/**
	 * An exception or error from setting visibility is reported to CrashReporter and swallowed, so
	 * tab handling carries on.
	 */
	private void setMapFabVisibility(final int visibility) {
		try {
			mapFab.setVisibility(visibility);
		}
		catch (Exception e) {
			CrashReporter.report(e);
		} catch (Error e) {
			CrashReporter.report(e);
		}
	}

	/**
	 * Records the tab, then checks the drawer item that matches the stored stop list state. The
	 * FAVOURITES case also marks all favourites as shown. Any other state value leaves the menu as
	 * it is.
	 */
	private void setState(Tab tab) {
		stopsActivityState.setCurrentTab(tab);

		StopListState stopListState = appConfig.getStopListState();
		switch (stopListState) {
			case NEARBY:
				navigationViewMenu.setCheckedItem(R.id.nav_item_nearby_list);
				break;
			case FAVOURITES:
				navigationViewMenu.setCheckedItem(R.id.nav_item_favourites);
				stopsActivityState.setAllFavouritesShown(true);
				break;
		}
	}

	/**
	 * Looks up each tab by its Tab index and uses the same index into TAB_ICONS, so the enum and
	 * the array must stay in the same order.
	 */
	private void setupTabIcons(TabLayout tabLayout) {
		tabLayout.getTabAt(Tab.LIST.index).setIcon(TAB_ICONS[Tab.LIST.index]);
		tabLayout.getTabAt(Tab.MAP.index).setIcon(TAB_ICONS[Tab.MAP.index]);
	}

	/**
	 * Each call creates new list and map fragments and a new adapter. Each fragment is added at
	 * its Tab index, which is the position the tab listener compares against.
	 */
	private void setupViewPager(ViewPager viewPager) {
		StopsFragmentPageAdapter adapter = new StopsFragmentPageAdapter(activity.getSupportFragmentManager());
		Logg.w(TAG, "Creating new fragments!");
		NearbyListFragment listFragment = new NearbyListFragment();
		NearbyMapFragment mapFragment = new NearbyMapFragment();

		adapter.addFragment(listFragment, activity.getString(R.string.fragment_name_list), Tab.LIST.index);
		adapter.addFragment(mapFragment, activity.getString(R.string.fragment_name_map), Tab.MAP.index);
		viewPager.setAdapter(adapter);
	}

	/**
	 * The map button is always hidden, but the list button appears only when showingListFab allows
	 * it.
	 */
	private void showListFab() {
		mapFab.hide();

		if (showingListFab) {
			listFab.show();
		}
	}

	private void showMapFab() {
		listFab.hide();

		// When the map fetches automatically on pan, the map button stays hidden, although the
		// list button has already been hidden.
		if (remoteAppConfig.isNearbyMapAutoFetchOnPanEnabled()) {
			return;
		}

		mapFab.show();
		// Undoes the INVISIBLE set in initView, through the guarded setter.
		setMapFabVisibility(View.VISIBLE);
	}

	public int getCurrentTab() {
		return tabLayout.getSelectedTabPosition();
	}

	/**
	 * Returns the icon of the tab that is not selected: the map icon while the list is selected,
	 * and the list icon otherwise.
	 */
	public int getCurrentTabIcon() {
		if (tabLayout.getSelectedTabPosition() == Tab.LIST.index) {
			return TAB_ICONS[Tab.MAP.index];
		}

		return TAB_ICONS[Tab.LIST.index];
	}

	public void goToList() {
		viewPager.setCurrentItem(Tab.LIST.index);
	}

	public void goToMap() {
		viewPager.setCurrentItem(Tab.MAP.index);
	}

	public void initView() {
		// Binding must come first, because every later step uses the bound views.
		ButterKnife.bind(this, activity);
		setupViewPager(viewPager);
		tabLayout.setupWithViewPager(viewPager);
		setupTabIcons(tabLayout);
		// The map button starts invisible and becomes visible only through showMapFab.
		setMapFabVisibility(View.INVISIBLE);
		// Sets the start state to LIST directly rather than through selectListView, so the buttons
		// and drawer are not touched here.
		setState(Tab.LIST);

		// The base listener moves the pager to the chosen tab. The override then refreshes the
		// options menu, applies that tab's setup and asks a Coachable activity for a tutorial
		// message.
		tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				super.onTabSelected(tab);

				activity.invalidateOptionsMenu();

				if (tab.getPosition() == Tab.MAP.index) {
					selectMapView();
				} else if (tab.getPosition() == Tab.LIST.index) {
					selectListView();
				}

				if (activity instanceof TutorialCoachManager.Coachable) {
					((TutorialCoachManager.Coachable)activity).onRequestCoachMessage();
				}
			}
		});

		// Jumps without animation. The page change selects the map tab, which runs the listener
		// above and so reaches selectMapView.
		if (AppConfig.isMapDefault(activity)) {
			viewPager.setCurrentItem(Tab.MAP.index, false);
		}

		// Hides the list button at start when it should not show; showListFab checks the same flag
		// later.
		if (!showingListFab) {
			listFab.hide();
		}
	}

	public boolean isShowingListFab() {
		return showingListFab;
	}

	/**
	 * Any position other than LIST, including -1 when no tab is selected, goes to the list.
	 */
	public void toggleTabs() {
		if (tabLayout.getSelectedTabPosition() == Tab.LIST.index) {
			goToMap();
		}
		else {
			goToList();
		}
	}
}
