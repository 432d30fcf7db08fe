/*
 * Controls the horizontal row of favourite group tag chips above the stop list. onActivityCreated
 * binds the row, sets a horizontal layout, and registers this object both for fetched stop data
 * and as the adapter's click listener; onDetach removes the data registration. Each fetched
 * StopListData shows or hides the row and reloads the adapter only when the tag order has changed.
 * A tap or long tap updates the active tag set held in StopsActivityState, refreshes the affected
 * chips, and asks StopListController to fetch nearby stops again.
 */
package com.evtania.transitnow.activity.stops.list.groupTags;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evtania.transitnow.activity.stops.StopListState;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.list.groupTags.adapter.GroupTagsAdapter;
import com.evtania.transitnow.activity.stops.list.stops.StopListController;
import com.evtania.transitnow.activity.stops.list.stops.model.StopListData;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherListener;
import com.evtania.transitnow.activity.stops.list.stops.retrieval.fetch.StopListDataFetcherNotifier;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.uicommon.ItemClickListener;
import com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.VibratorHelper;
import com.evtania.transitnow.util.devtools.DebuggerTools;

import dagger.Lazy;

import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class GroupTagsController implements StopListDataFetcherListener, ItemClickListener {
	private static final String TAG = "GroupTagsController";

	// bound by GroupTagsController$$ViewBinder
	RecyclerView groupTagsRecyclerView;

	private final Activity activity;
	private final AppConfig appConfig;
	private final StopsActivityState stopsActivityState;
	private final StopListDataFetcherNotifier stopListDataFetcherNotifier;
	private final GroupTagsAdapter groupTagsAdapter;
	private final StopListController stopListController;
	/**
	 * Lazy defers creating the vibrator helper until the first long tap.
	 */
	private final Lazy<VibratorHelper> vibratorHelperLazy;

	public GroupTagsController(final Activity activity,
							   final AppConfig appConfig,
							   final StopsActivityState stopsActivityState,
							   final StopListDataFetcherNotifier stopListDataFetcherNotifier,
							   final GroupTagsAdapter groupTagsAdapter,
							   final StopListController stopListController,
							   Lazy<VibratorHelper> vibratorHelperLazy) {
		super();

		this.appConfig = appConfig;
		this.stopsActivityState = stopsActivityState;
		this.activity = activity;
		this.stopListDataFetcherNotifier = stopListDataFetcherNotifier;
		this.groupTagsAdapter = groupTagsAdapter;
		this.stopListController = stopListController;
		this.vibratorHelperLazy = vibratorHelperLazy;
	}

	/**
	 * Returns true only when the new tags, in their iteration order, match the adapter items
	 * position by position. For example, adapter [A, B] against new tags iterating B, A gives
	 * false. A null set on either side also gives false, which forces a reload.
	 */
	private boolean areEqualByOrder(Set<String> newTags) {
		if (newTags == null || groupTagsAdapter.getOriginalGroupTags() == null) {
			return false;
		}

		if (newTags.size() != groupTagsAdapter.getOriginalGroupTags().size()) {
			return false;
		}

		int i = 0;
		for (String tag : newTags) {
			if (!tag.equals(groupTagsAdapter.getItem(i))) {
				return false;
			}

			i++;
		}

		return true;
	}

	private void bindGroupTagFilters(final StopListData newData) {
		// All four conditions must hold: stops exist, the list is in FAVOURITES state, and the
		// favourite tags are non-null and non-empty. In any other list state the row is hidden
		// even when tags exist.
		boolean isVisible = !newData.getAllStopListItems().isEmpty()
				&& appConfig.getStopListState() == StopListState.FAVOURITES
				&& newData.getAllFavouriteGroupTags() != null
				&& !newData.getAllFavouriteGroupTags().isEmpty();

		groupTagsRecyclerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);

		// A hidden row leaves the adapter's old tags untouched.
		if (!isVisible) {
			return;
		}

		// skip the adapter update when the tags are unchanged
		if (areEqualByOrder(newData.getAllFavouriteGroupTags())) {
			Logg.i(TAG, "Tags have not updated. Skipping adapter update.");
			return;
		}

		// an empty adapter is set anew, otherwise it is only notified
		if (groupTagsAdapter.getItemCount() < 1) {
			groupTagsAdapter.initTags(newData.getAllFavouriteGroupTags());
			groupTagsRecyclerView.setAdapter(groupTagsAdapter);

			DebuggerTools.makeToastAndLog(activity, TAG, "Adapter was reset.");
		} else {
			groupTagsAdapter.initTags(newData.getAllFavouriteGroupTags());
			groupTagsAdapter.notifyDataSetChanged();

			DebuggerTools.makeToastAndLog(activity, TAG, "Adapter was notified");
		}
	}

	private void clearAllTagsExceptCurrent(String ignoreTag) {
		// The item count is read once, before the loop.
		for (int i = 0, tagsCount = groupTagsAdapter.getItemCount(); i < tagsCount; i++) {
			final String tag = groupTagsAdapter.getItem(i);
			// Null items are skipped, and the comparison ignores case, so any case variant of the
			// tapped tag stays active. Every other chip is removed and redrawn, whether or not it
			// was active.
			if (tag != null && !tag.equalsIgnoreCase(ignoreTag)) {
				// removes tag from the set
				stopsActivityState.getActiveGroupTags().remove(tag);
				// resets tags' visual state on the carousel
				groupTagsAdapter.notifyItemChanged(i);
			}
		}
	}

	private void onGroupTagChipClicked(final int selectedTagPosition, final String tag) {
		// After clearAllTagsExceptCurrent, the active set holds at most the tapped tag before it
		// is toggled.
		stopsActivityState.toggleActiveGroupTag(tag);
		groupTagsAdapter.notifyItemChanged(selectedTagPosition);

		// Refetching makes the stop list reflect the new tag filter.
		stopListController.fetchNearbyStopsIfPossible();
	}

	private void showGroupTagTip(String tag) {
		// The tip is enabled only once; later taps find it already enabled. The cast requires the
		// activity to implement Coachable.
		if (StringUtils.isNotBlank(tag) && !TutorialCoachManager.CoachMessage.STOP_LIST_GROUP_TAGS.isEnabled()) {
			TutorialCoachManager.CoachMessage.STOP_LIST_GROUP_TAGS.enable();
			((TutorialCoachManager.Coachable) activity).onRequestCoachMessage();
		}
	}

	public void onActivityCreated(View rootView) {
		// Binding must come before the RecyclerView field is used, and rootView must contain the
		// tag list id.
		ButterKnife.bind(this, rootView);

		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
		groupTagsRecyclerView.setLayoutManager(linearLayoutManager);

		// Listeners are registered only after the RecyclerView is set up, because both callbacks
		// touch it.
		stopListDataFetcherNotifier.register(this);
		groupTagsAdapter.setItemClickListener(this);
	}

	public void onDetach() {
		stopListDataFetcherNotifier.unregister(this);
	}

	@Override
	public void onItemClick(int position, View view) {
		final String tag = groupTagsAdapter.getItem(position);
		// A position without a tag is ignored, with no state change or analytics event.
		if (tag == null) {
			return;
		}

		clearAllTagsExceptCurrent(tag);
		onGroupTagChipClicked(position, tag);
		showGroupTagTip(tag);

		GoogleAnalyticsHelper.trackEvent("filter_by_group_tag");
	}

	@Override
	public void onItemLongClick(int position, View view) {
		final String tag = groupTagsAdapter.getItem(position);
		if (tag == null) {
			return;
		}

		// The first long tap creates the VibratorHelper through the Lazy.
		vibratorHelperLazy.get().vibrateQuick();
		// unlike single tap we don't clear all other tags
		onGroupTagChipClicked(position, tag);

		GoogleAnalyticsHelper.trackEvent("filter_by_group_tag_long_tap");
	}

	@Override
	public void onStopListDataFetched(StopListData stopListData) {
		bindGroupTagFilters(stopListData);
	}

	@Override
	public void onStopListDataFetchedFailed(boolean hasValidData) {
		// We don't care
	}

	@Override
	public void onStopListDataFetchedFailedUnrecoverable() {
		// We don't care
	}
}
