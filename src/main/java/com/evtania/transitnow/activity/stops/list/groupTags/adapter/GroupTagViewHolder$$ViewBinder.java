/*
 * Ties a GroupTagViewHolder's groupTag field to the view with id group_tag_textview when
 * ButterKnife binds it, and nulls the field on unbind.
 */
package com.evtania.transitnow.activity.stops.list.groupTags.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtania.transitnow.R;

public class GroupTagViewHolder$$ViewBinder<T extends GroupTagViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView requires the id to exist in the bound layout, so groupTag is set once
        // binding completes.
        target.groupTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.group_tag_textview, "field 'groupTag'"), R.id.group_tag_textview, "field 'groupTag'");
    }

    @Override
    public void unbind(T target) {
        target.groupTag = null;
    }

}
