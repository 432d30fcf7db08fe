package com.evtania.transitnow.activity.stopdetails.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evtania.transitnow.R;

/**
 * This is a class used by butter knife to wire up all the view elements back here.
 */
public class StopDetailsListController$$ViewBinder<T extends StopDetailsListController> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Fails when stop_details_list is missing from the bound layout, and assigns the field
        // that onCreate uses.
        target.stopDetailsRecyclerView = (RecyclerView)finder.castView((View) finder.findRequiredView(source, R.id.stop_details_list, "field 'stopDetailsRecyclerView'"), R.id.stop_details_list, "field 'stopDetailsRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the field releases the view after unbinding.
        target.stopDetailsRecyclerView = null;
    }
}
