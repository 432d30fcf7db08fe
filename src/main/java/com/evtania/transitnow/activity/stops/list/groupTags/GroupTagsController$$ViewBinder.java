/*
 * Fills GroupTagsController's groupTagsRecyclerView from the group_tag_filters_list view found
 * under the given source, and clears it again on unbind.
 */
package com.evtania.transitnow.activity.stops.list.groupTags;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evtania.transitnow.R;

/**
 * A binder for {@link GroupTagsController}
 */
@SuppressWarnings("unchecked")
public class GroupTagsController$$ViewBinder<T extends GroupTagsController> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A required lookup, so a layout without this id fails at bind time.
		view = finder.findRequiredView(source, R.id.group_tag_filters_list, "field 'groupTagsRecyclerView'");
		target.groupTagsRecyclerView = (RecyclerView) finder.castView(view, R.id.group_tag_filters_list, "field 'groupTagsRecyclerView'");
	}

	@Override
	public void unbind(T target) {
		target.groupTagsRecyclerView = null;
	}
}
