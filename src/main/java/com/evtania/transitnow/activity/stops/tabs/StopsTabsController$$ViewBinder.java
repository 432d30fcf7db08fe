/*
 * Fills the view fields of a StopsTabsController from a source by resource id, for
 * ButterKnife.bind to use. bind looks up each id as a required view, casts it to the field's type
 * and assigns it. unbind sets the same seven fields back to null so the controller no longer holds
 * the views.
 */
package com.evtania.transitnow.activity.stops.tabs;

import android.view.View;

import butterknife.ButterKnife;

import com.evtania.transitnow.R;

public class StopsTabsController$$ViewBinder<T extends StopsTabsController> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is not present in the source, and the description
		// string names the field in that failure.
		view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
		target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
		view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
		target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
		view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
		target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
		view = finder.findRequiredView(source, R.id.fab_set_new_location, "field 'mapFab'");
		target.mapFab = finder.castView(view, R.id.fab_set_new_location, "field 'mapFab'");
		view = finder.findRequiredView(source, R.id.fab_search_stop, "field 'listFab'");
		target.listFab = finder.castView(view, R.id.fab_search_stop, "field 'listFab'");
		view = finder.findRequiredView(source, R.id.drawer, "field 'drawerLayout'");
		target.drawerLayout = finder.castView(view, R.id.drawer, "field 'drawerLayout'");
		view = finder.findRequiredView(source, R.id.nav_view_menu, "field 'navigationViewMenu'");
		target.navigationViewMenu = finder.castView(view, R.id.nav_view_menu, "field 'navigationViewMenu'");
	}

	@Override
	public void unbind(T target) {
		target.viewPager = null;
		target.tabLayout = null;
		target.appBarLayout = null;
		target.mapFab = null;
		target.listFab = null;
		target.drawerLayout = null;
		target.navigationViewMenu = null;
	}
}
